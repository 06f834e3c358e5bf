/*
 * Supplies StorageMigrationHandler instances to Dagger: it holds one provider per constructor
 * dependency and, on each get(), pulls a SaxLiveContentProvider and a StoragePrefs and passes them
 * to the constructor in that order.
 */
package com.mirivio.android.storage;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageMigrationHandler_Factory implements Factory<StorageMigrationHandler> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  public StorageMigrationHandler_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<StoragePrefs> storagePrefsProvider) {
    // Asserts run only when Java assertions are enabled. Otherwise a null provider is stored here
    // and fails with NullPointerException at the first get().
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
  }

  @Override
  public StorageMigrationHandler get() {
    return new StorageMigrationHandler(
        contentProvider.get(), storagePrefsProvider.get());
  }

  public static Factory<StorageMigrationHandler> create(Provider<SaxLiveContentProvider> contentProvider,
      Provider<StoragePrefs> storagePrefsProvider) {
    return new StorageMigrationHandler_Factory(contentProvider, storagePrefsProvider);
  }
}
