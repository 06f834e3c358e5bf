/*
 * Builds a credit purchase transaction per call from an item id plus the store API and library
 * sync manager, both fetched fresh from their providers, and rejects null at either step.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the transaction that buys an audiobook with a credit.
 */
public final class AudiobookPurchaseTransactionFactory {
    private final Provider<OneStore> oneStoreProvider;
    private final Provider<LibrarySyncManager> syncManagerProvider;

    @Inject
    public AudiobookPurchaseTransactionFactory(Provider<OneStore> oneStoreProvider, Provider<LibrarySyncManager> syncManagerProvider) {
        this.oneStoreProvider = checkNotNull(oneStoreProvider, 1);
        this.syncManagerProvider = checkNotNull(syncManagerProvider, 2);
    }

    public AudiobookPurchaseTransaction create(String contentId) {
        // Null positions in create are: id 1, store 2, sync manager 3.
        return new AudiobookPurchaseTransaction(checkNotNull(contentId, 1), checkNotNull(oneStoreProvider.get(), 2), checkNotNull(syncManagerProvider.get(), 3));
    }

    /**
     * Returns the reference so it can be wrapped around each argument inline.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
