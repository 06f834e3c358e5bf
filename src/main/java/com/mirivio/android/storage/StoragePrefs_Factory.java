/*
 * Builds StoragePrefs for Dagger by resolving an Android Context and a StorageUtils from its two
 * providers on every get() call and handing them to the constructor in that order.
 */
package com.mirivio.android.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoragePrefs_Factory implements Factory<StoragePrefs> {
  private final Provider<Context> mContextProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public StoragePrefs_Factory(Provider<Context> contextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    assert contextProvider != null;
    this.mContextProvider = contextProvider;
    assert storageUtilsProvider != null;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public StoragePrefs get() {
    // A new StoragePrefs is built on every call. Whether the Context and StorageUtils are shared
    // between instances depends on how their providers are bound.
    return new StoragePrefs(
        mContextProvider.get(), storageUtilsProvider.get());
  }

  public static Factory<StoragePrefs> create(Provider<Context> contextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    return new StoragePrefs_Factory(contextProvider, storageUtilsProvider);
  }
}
