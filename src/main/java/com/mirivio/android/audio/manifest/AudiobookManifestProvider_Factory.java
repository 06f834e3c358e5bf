/*
 * Dagger factory for AudiobookManifestProvider. Each get() pulls both database providers and
 * constructs a fresh AudiobookManifestProvider with them; get() caches nothing itself.
 */
package com.mirivio.android.audio.manifest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookManifestProvider_Factory implements Factory<AudiobookManifestProvider> {
  private final Provider<AudiobookPartDbProvider> audiobookPartDbProvider;
  private final Provider<AudiobookNavigationDbProvider>
      audiobookNavigationDbProvider;

  public AudiobookManifestProvider_Factory(
      Provider<AudiobookPartDbProvider> audiobookPartDbProvider,
      Provider<AudiobookNavigationDbProvider> audiobookNavigationDbProvider) {
    // These asserts are checked only when assertions are enabled; otherwise a null provider fails
    // at the first get().
    assert audiobookPartDbProvider != null;
    this.audiobookPartDbProvider = audiobookPartDbProvider;
    assert audiobookNavigationDbProvider != null;
    this.audiobookNavigationDbProvider = audiobookNavigationDbProvider;
  }

  @Override
  public AudiobookManifestProvider get() {
    return new AudiobookManifestProvider(
        audiobookPartDbProvider.get(), audiobookNavigationDbProvider.get());
  }

  public static Factory<AudiobookManifestProvider> create(
      Provider<AudiobookPartDbProvider> audiobookPartDbProvider,
      Provider<AudiobookNavigationDbProvider> audiobookNavigationDbProvider) {
    return new AudiobookManifestProvider_Factory(
        audiobookPartDbProvider, audiobookNavigationDbProvider);
  }
}
