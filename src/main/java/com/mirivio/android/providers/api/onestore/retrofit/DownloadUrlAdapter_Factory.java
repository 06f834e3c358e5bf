/*
 * Dagger factory for DownloadUrlAdapter. One stateless factory instance is shared, and each get
 * builds a new adapter, which the injector caches through DoubleCheck.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class DownloadUrlAdapter_Factory implements Factory<DownloadUrlAdapter>{
	private static final DownloadUrlAdapter_Factory INSTANCE = new DownloadUrlAdapter_Factory();

	@Override
	public DownloadUrlAdapter get() {
		return new DownloadUrlAdapter();
	}

	public static Factory<DownloadUrlAdapter> create() {
		return INSTANCE;
	}

	/**
	 * Proxies {@link DownloadUrlAdapter#DownloadUrlAdapter()}.
	 */
	public static DownloadUrlAdapter newDownloadUrlAdapter() {
		return new DownloadUrlAdapter();
	}
}
