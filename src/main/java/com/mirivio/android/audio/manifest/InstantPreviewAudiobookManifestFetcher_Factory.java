/*
 * Supplies InstantPreviewAudiobookManifestFetcher instances to Dagger. Each get() call asks the
 * provider for a OneStore at that moment and builds a new fetcher with it.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstantPreviewAudiobookManifestFetcher_Factory implements Factory<InstantPreviewAudiobookManifestFetcher> {
  private final Provider<OneStore> oneStoreProvider;

  public InstantPreviewAudiobookManifestFetcher_Factory(Provider<OneStore> oneStoreProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public InstantPreviewAudiobookManifestFetcher get() {
    return new InstantPreviewAudiobookManifestFetcher(oneStoreProvider.get());
  }

  public static Factory<InstantPreviewAudiobookManifestFetcher> create(Provider<OneStore> oneStoreProvider) {
    return new InstantPreviewAudiobookManifestFetcher_Factory(oneStoreProvider);
  }
}
