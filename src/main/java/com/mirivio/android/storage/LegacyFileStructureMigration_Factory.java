/*
 * Dagger factory that builds a new LegacyFileStructureMigration on each get() call from a
 * RootDirectoryFinder and a StoragePrefs. Both come from providers stored at construction.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyFileStructureMigration_Factory implements Factory<LegacyFileStructureMigration> {
  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  public LegacyFileStructureMigration_Factory(
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StoragePrefs> storagePrefsProvider) {
    assert rootDirectoryFinderProvider != null;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
  }

  @Override
  public LegacyFileStructureMigration get() {
    // Both providers are asked anew on every call, so a second get() returns a separate migration
    // object.
    return new LegacyFileStructureMigration(rootDirectoryFinderProvider.get(), storagePrefsProvider.get());
  }

  public static Factory<LegacyFileStructureMigration> create(
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StoragePrefs> storagePrefsProvider) {
    // Adds nothing beyond the constructor; a new factory is returned per call.
    return new LegacyFileStructureMigration_Factory(rootDirectoryFinderProvider, storagePrefsProvider);
  }
}
