/*
 * Produces a CategoriesProvider by calling CategoriesModule.provider with values taken from four
 * providers. Each get() call asks the database, API and delegate providers for values right away.
 * The content provider is wrapped in a DoubleCheck lazy instead, so the SaxLiveContentProvider is
 * only fetched when the CategoriesProvider first needs it and is then reused. A null result from
 * the module method is rejected with an exception.
 */
package com.mirivio.android.providers.storecategories;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoriesModule_ProviderFactory implements Factory<CategoriesProvider> {
	private final CategoriesModule module;
	private final Provider<CategoriesDbProvider> dbProvider;
	private final Provider<SaxLiveContentProvider> contentProvider;
	private final Provider<OneStore> apiProvider;
	private final Provider<IRakutenMiscDelegate> delegateProvider;

	public CategoriesModule_ProviderFactory(CategoriesModule module,
			Provider<CategoriesDbProvider> dbProvider,
			Provider<SaxLiveContentProvider> contentProvider,
			Provider<OneStore> apiProvider,
			Provider<IRakutenMiscDelegate> delegateProvider) {  
		assert module != null;
		this.module = module;
		assert dbProvider != null;
		this.dbProvider = dbProvider;
		assert contentProvider != null;
		this.contentProvider = contentProvider;
		assert apiProvider != null;
		this.apiProvider = apiProvider;
		assert delegateProvider != null;
		this.delegateProvider = delegateProvider;
	}

	@Override
	public CategoriesProvider get() {
		// DoubleCheck.lazy is created per call, so each CategoriesProvider built here gets its own
		// Lazy over the same underlying provider.
		return Preconditions.checkNotNull(
				module.provider(dbProvider.get(), DoubleCheck.lazy(contentProvider), apiProvider.get(), delegateProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static counterpart of the constructor that returns the factory typed as its Factory
	 * interface.
	 */
	public static Factory<CategoriesProvider> create(CategoriesModule module,
			Provider<CategoriesDbProvider> dbProvider,
			Provider<SaxLiveContentProvider> contentProvider,
			Provider<OneStore> apiProvider,
			Provider<IRakutenMiscDelegate> delegateProvider) {
		return new CategoriesModule_ProviderFactory(module, dbProvider, contentProvider, apiProvider, delegateProvider);
	}
}
