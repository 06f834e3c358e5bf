/*
 * Fills the two @Inject fields of AvailableSubscriptionsProvider from their providers, asking each
 * provider once per injected instance. It must run before any provider method that uses mOneStore
 * or mContentProvider, because both stay null until then.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableSubscriptionsProvider_MembersInjector implements
		MembersInjector<AvailableSubscriptionsProvider> {
	private final Provider<OneStore> mOneStoreProvider;
	private final Provider<SaxLiveContentProvider> mContentProvider;

	public AvailableSubscriptionsProvider_MembersInjector(
			Provider<OneStore> mOneStoreProvider,
			Provider<SaxLiveContentProvider> mContentProvider) {  
		assert mOneStoreProvider != null;
		this.mOneStoreProvider = mOneStoreProvider;
		assert mContentProvider != null;
		this.mContentProvider = mContentProvider;
	}

	public static MembersInjector<AvailableSubscriptionsProvider> create(
			Provider<OneStore> mOneStoreProvider,
			Provider<SaxLiveContentProvider> mContentProvider) {
		return new AvailableSubscriptionsProvider_MembersInjector(
				mOneStoreProvider, mContentProvider);
	}

	@Override
	public void injectMembers(AvailableSubscriptionsProvider instance) {
		// Fails at once with a clear message instead of a NullPointerException on the first field
		// write.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// A new value is fetched from each provider on every injection, so instances share these
		// objects only if the providers return the same ones.
		instance.mOneStore = mOneStoreProvider.get();
		instance.mContentProvider = mContentProvider.get();
	}
}
