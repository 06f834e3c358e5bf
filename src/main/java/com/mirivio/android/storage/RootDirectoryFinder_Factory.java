/*
 * Dagger factory that builds a new RootDirectoryFinder from a Context and a StorageUtils on each
 * get() call. It resolves both from the providers given at construction.
 */
package com.mirivio.android.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootDirectoryFinder_Factory implements Factory<RootDirectoryFinder> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public RootDirectoryFinder_Factory(
      Provider<Context> contextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storageUtilsProvider != null;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public RootDirectoryFinder get() {
    // Which Context arrives here depends entirely on the bound provider; the factory passes on
    // whatever it returns.
    return new RootDirectoryFinder(contextProvider.get(), storageUtilsProvider.get());
  }

  public static Factory<RootDirectoryFinder> create(
      Provider<Context> contextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    return new RootDirectoryFinder_Factory(contextProvider, storageUtilsProvider);
  }
}
