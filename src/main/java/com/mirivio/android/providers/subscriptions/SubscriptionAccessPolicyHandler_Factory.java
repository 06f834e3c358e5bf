/*
 * Builds SubscriptionAccessPolicyHandler for injection by calling its constructor with values from
 * the three providers. The constructor subscribes to library sync events, so each handler that
 * get() creates sets up its own subscription to those events.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.library.sync.LibrarySyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionAccessPolicyHandler_Factory implements
		Factory<SubscriptionAccessPolicyHandler> {
	private final Provider<SubscriptionDbProvider> dbProvider;
	private final Provider<DebugPrefs> debugPrefsProvider;
	private final Provider<LibrarySyncManager> librarySyncManagerProvider;

	public SubscriptionAccessPolicyHandler_Factory(
			Provider<SubscriptionDbProvider> dbProvider,
			Provider<DebugPrefs> debugPrefsProvider,
			Provider<LibrarySyncManager> librarySyncManagerProvider) {  
		// These asserts only run when Java assertions are enabled; otherwise null providers are
		// stored as given.
		assert dbProvider != null;
		this.dbProvider = dbProvider;
		assert debugPrefsProvider != null;
		this.debugPrefsProvider = debugPrefsProvider;
		assert librarySyncManagerProvider != null;
		this.librarySyncManagerProvider = librarySyncManagerProvider;
	}

	@Override
	public SubscriptionAccessPolicyHandler get() {
		// Arguments are passed in constructor order: database provider, debug prefs, then the sync
		// manager.
		return new SubscriptionAccessPolicyHandler(dbProvider.get(),
				debugPrefsProvider.get(), librarySyncManagerProvider.get());
	}

	/**
	 * Static counterpart of the constructor that returns the factory typed as its Factory
	 * interface.
	 */
	public static Factory<SubscriptionAccessPolicyHandler> create(
			Provider<SubscriptionDbProvider> dbProvider,
			Provider<DebugPrefs> debugPrefsProvider,
			Provider<LibrarySyncManager> librarySyncManagerProvider) {
		return new SubscriptionAccessPolicyHandler_Factory(dbProvider,
				debugPrefsProvider, librarySyncManagerProvider);
	}
}
