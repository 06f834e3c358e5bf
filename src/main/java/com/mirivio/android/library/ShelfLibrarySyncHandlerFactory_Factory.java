/*
 * Produces a new ShelfLibrarySyncHandlerFactory on every get(). It passes the two stored Providers
 * themselves, not values resolved from them, so nothing is resolved at this point.
 */
package com.mirivio.android.library;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShelfLibrarySyncHandlerFactory_Factory implements Factory<ShelfLibrarySyncHandlerFactory> {
    private final Provider<LibrarySyncManager> librarySyncManagerProvider;

    private final Provider<SubscriptionProvider> subscriptionProvider;

    /**
     * The null checks run only when JVM assertions are enabled.
     */
    public ShelfLibrarySyncHandlerFactory_Factory(Provider<LibrarySyncManager> librarySyncManagerProvider, Provider<SubscriptionProvider> subscriptionProvider) {
        assert librarySyncManagerProvider != null;
        this.librarySyncManagerProvider = librarySyncManagerProvider;
        assert subscriptionProvider != null;
        this.subscriptionProvider = subscriptionProvider;
    }

    /**
     * Each call builds a separate factory, and no instance is cached here.
     */
    @Override
    public ShelfLibrarySyncHandlerFactory get() {
        return new ShelfLibrarySyncHandlerFactory(librarySyncManagerProvider, subscriptionProvider);
    }

    /**
     * A static entry point that wraps the same two Providers in a new instance of this class.
     */
    public static Factory<ShelfLibrarySyncHandlerFactory> create(Provider<LibrarySyncManager> librarySyncManagerProvider, Provider<SubscriptionProvider> subscriptionProvider) {
        return new ShelfLibrarySyncHandlerFactory_Factory(librarySyncManagerProvider, subscriptionProvider);
    }
}
