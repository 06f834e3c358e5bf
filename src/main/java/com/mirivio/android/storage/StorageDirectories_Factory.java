/*
 * Dagger factory that builds a new StorageDirectories on each get() call. It takes four
 * dependencies from the providers given at construction and passes them on in constructor order.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageDirectories_Factory implements Factory<StorageDirectories> {
  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  /**
   * Resolved on each get(); NoMediaFile_Factory, if bound here, yields a fresh NoMediaFile every
   * time.
   */
  private final Provider<NoMediaFile> noMediaFileProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public StorageDirectories_Factory(
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<NoMediaFile> noMediaFileProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert rootDirectoryFinderProvider != null;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    assert noMediaFileProvider != null;
    this.noMediaFileProvider = noMediaFileProvider;
    assert storageUtilsProvider != null;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public StorageDirectories get() {
    // All four providers are called per get(), so any unscoped dependency is built again for each
    // new StorageDirectories.
    return new StorageDirectories(
        storagePrefsProvider.get(),
        rootDirectoryFinderProvider.get(),
        noMediaFileProvider.get(),
        storageUtilsProvider.get());
  }

  public static Factory<StorageDirectories> create(
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<NoMediaFile> noMediaFileProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    return new StorageDirectories_Factory(
        storagePrefsProvider,
        rootDirectoryFinderProvider,
        noMediaFileProvider,
        storageUtilsProvider);
  }
}
