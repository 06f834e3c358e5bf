/*
 * Builds CategoriesDbProvider instances for dependency injection: get() constructs one with a
 * Context taken from ctxProvider, then passes it through the members injector before returning it.
 */
package com.mirivio.android.providers.storecategories;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoriesDbProvider_Factory implements Factory<CategoriesDbProvider> {
	private final MembersInjector<CategoriesDbProvider> categoriesDbProviderMembersInjector;
	private final Provider<Context> ctxProvider;

	public CategoriesDbProvider_Factory(
			MembersInjector<CategoriesDbProvider> categoriesDbProviderMembersInjector,
			Provider<Context> ctxProvider) {  
		// These asserts only run when Java assertions are enabled; otherwise null arguments are
		// stored as given.
		assert categoriesDbProviderMembersInjector != null;
		this.categoriesDbProviderMembersInjector = categoriesDbProviderMembersInjector;
		assert ctxProvider != null;
		this.ctxProvider = ctxProvider;
	}

	@Override
	public CategoriesDbProvider get() {
		return MembersInjectors.injectMembers(
				categoriesDbProviderMembersInjector,
				new CategoriesDbProvider(ctxProvider.get()));
	}

	/**
	 * Static counterpart of the constructor that returns the factory typed as its Factory
	 * interface.
	 */
	public static Factory<CategoriesDbProvider> create(
			MembersInjector<CategoriesDbProvider> categoriesDbProviderMembersInjector,
			Provider<Context> ctxProvider) {
		return new CategoriesDbProvider_Factory(
				categoriesDbProviderMembersInjector, ctxProvider);
	}
}
