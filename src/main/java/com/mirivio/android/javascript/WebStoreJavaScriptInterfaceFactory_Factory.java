/*
 * Dagger Factory that builds a new WebStoreJavaScriptInterfaceFactory on every get() call. The
 * factory needs no dependencies.
 */
package com.mirivio.android.javascript;

import dagger.internal.Factory;

public final class WebStoreJavaScriptInterfaceFactory_Factory implements Factory<WebStoreJavaScriptInterfaceFactory> {
	/**
	 * One stateless shared factory is enough, since get() takes no inputs.
	 */
	private static final WebStoreJavaScriptInterfaceFactory_Factory INSTANCE = new WebStoreJavaScriptInterfaceFactory_Factory();

	@Override
	public WebStoreJavaScriptInterfaceFactory get() {
		return new WebStoreJavaScriptInterfaceFactory();
	}

	public static Factory<WebStoreJavaScriptInterfaceFactory> create() {
		return INSTANCE;
	}
}
