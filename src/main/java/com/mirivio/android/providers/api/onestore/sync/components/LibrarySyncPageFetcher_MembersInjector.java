/*
 * Fills the two @Inject fields of LibrarySyncPageFetcher from the providers it holds.
 * injectMembers() rejects a null instance and then takes one value from each provider per call.
 * The static inject methods each set a single field, with no null check on the instance.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncPageFetcher_MembersInjector
    implements MembersInjector<LibrarySyncPageFetcher> {
  /**
   * Queried on every injection; whether the fetcher shares its OneStore with others depends on how
   * this provider is scoped.
   */
  private final Provider<OneStore> mOneStoreProvider;

  private final Provider<LibrarySyncBridge> mBridgeProvider;

  public LibrarySyncPageFetcher_MembersInjector(Provider<OneStore> mOneStoreProvider, Provider<LibrarySyncBridge> mBridgeProvider) {  
    // Both asserts only run with assertions enabled; otherwise null providers fail at injection
    // time.
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mBridgeProvider != null;
    this.mBridgeProvider = mBridgeProvider;
  }

  public static MembersInjector<LibrarySyncPageFetcher> create(Provider<OneStore> mOneStoreProvider, Provider<LibrarySyncBridge> mBridgeProvider) {  
      return new LibrarySyncPageFetcher_MembersInjector(mOneStoreProvider, mBridgeProvider);
  }

  @Override
  public void injectMembers(LibrarySyncPageFetcher instance) {
    // Checked first, so neither provider is queried for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in order, so if the first provider throws, mBridge is left unset.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mBridge = mBridgeProvider.get();
  }

  /**
   * Sets only mOneStore and leaves mBridge as it was.
   */
  public static void injectMOneStore(LibrarySyncPageFetcher instance, Provider<OneStore> mOneStoreProvider) {
    instance.mOneStore = mOneStoreProvider.get();
  }

  public static void injectMBridge(LibrarySyncPageFetcher instance, Provider<LibrarySyncBridge> mBridgeProvider) {
    instance.mBridge = mBridgeProvider.get();
  }
}
