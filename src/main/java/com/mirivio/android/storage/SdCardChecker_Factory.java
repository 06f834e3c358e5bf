/*
 * Dagger factory that builds a new SdCardChecker on each get() call. It takes a StoragePrefs, a
 * RootDirectoryFinder and a StorageDirectories from the three providers given at construction, in
 * that order.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdCardChecker_Factory implements Factory<SdCardChecker> {
  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public SdCardChecker_Factory(
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    // Checked only with assertions enabled; without them a null provider surfaces as a
    // NullPointerException in get().
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert rootDirectoryFinderProvider != null;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    assert storageDirectoriesProvider != null;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public SdCardChecker get() {
    // The order here follows the SdCardChecker constructor. It differs from the order
    // ContentMover_Factory uses for the same kinds of dependency, so copy with care.
    return new SdCardChecker(
        storagePrefsProvider.get(),
        rootDirectoryFinderProvider.get(),
        storageDirectoriesProvider.get());
  }

  public static Factory<SdCardChecker> create(
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new SdCardChecker_Factory(
        storagePrefsProvider,
        rootDirectoryFinderProvider,
        storageDirectoriesProvider);
  }
}
