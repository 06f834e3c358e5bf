/*
 * Builds a ShelfLibrarySyncHandler for each ShelfFragment passed to create. It asks its two
 * injected providers for a sync manager and a subscription provider at that moment, not when the
 * factory is injected. Every value goes through checkNotNull, so a null anywhere ends in a
 * NullPointerException whose message gives the argument's position.
 */
package com.mirivio.android.library;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the library sync handling of a shelf fragment.
 */
final class ShelfLibrarySyncHandlerFactory {
    private final Provider<LibrarySyncManager> librarySyncManagerProvider;
    private final Provider<SubscriptionProvider> subscriptionProviderProvider;

    @Inject
    ShelfLibrarySyncHandlerFactory(Provider<LibrarySyncManager> librarySyncManagerProvider, Provider<SubscriptionProvider> subscriptionProviderProvider) {
        this.librarySyncManagerProvider = checkNotNull(librarySyncManagerProvider, 1);
        this.subscriptionProviderProvider = checkNotNull(subscriptionProviderProvider, 2);
    }

    ShelfLibrarySyncHandler create(ShelfFragment fragment) {
        // Indices 1, 2 and 3 follow the handler constructor's order: fragment, sync manager,
        // subscription provider.
        return new ShelfLibrarySyncHandler(checkNotNull(fragment, 1), checkNotNull(librarySyncManagerProvider.get(), 2), checkNotNull(subscriptionProviderProvider.get(), 3));
    }

    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
