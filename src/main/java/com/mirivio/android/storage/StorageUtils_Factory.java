/*
 * Creates StorageUtils for Dagger, fetching a DebugPrefs and a UniqueIdProvider from the stored
 * providers each time get() runs.
 */
package com.mirivio.android.storage;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageUtils_Factory implements Factory<StorageUtils> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public StorageUtils_Factory(Provider<DebugPrefs> debugPrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    // These null checks are Java assertions, so they do nothing unless assertions are enabled. The
    // create() path performs no other check.
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert uniqueIdProvider != null;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public StorageUtils get() {
    return new StorageUtils(
        debugPrefsProvider.get(), uniqueIdProvider.get());
  }

  /**
   * Static helper with the same effect as calling the constructor with the same two providers.
   */
  public static Factory<StorageUtils> create(Provider<DebugPrefs> debugPrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    return new StorageUtils_Factory(debugPrefsProvider, uniqueIdProvider);
  }
}
