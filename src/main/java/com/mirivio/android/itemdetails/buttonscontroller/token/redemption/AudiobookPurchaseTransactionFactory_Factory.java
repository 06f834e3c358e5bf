/*
 * Supplies AudiobookPurchaseTransactionFactory objects to Dagger from a OneStore provider and a
 * LibrarySyncManager provider. get creates a new factory on each call and passes both providers on
 * unchanged, so the store and sync manager are fetched whenever that factory asks for them, not
 * here.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AudiobookPurchaseTransactionFactory_Factory implements Factory<AudiobookPurchaseTransactionFactory> {
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<LibrarySyncManager> syncManagerProvider;

  public AudiobookPurchaseTransactionFactory_Factory(Provider<OneStore> oneStoreProvider,
      Provider<LibrarySyncManager> syncManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is accepted.
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public AudiobookPurchaseTransactionFactory get() {
    return new AudiobookPurchaseTransactionFactory(oneStoreProvider, syncManagerProvider);
  }

  public static Factory<AudiobookPurchaseTransactionFactory> create(Provider<OneStore> oneStoreProvider,
      Provider<LibrarySyncManager> syncManagerProvider) {
    return new AudiobookPurchaseTransactionFactory_Factory(oneStoreProvider, syncManagerProvider);
  }
}
