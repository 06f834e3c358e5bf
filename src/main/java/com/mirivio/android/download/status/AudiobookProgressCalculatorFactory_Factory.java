/*
 * Dagger factory that creates a new AudiobookProgressCalculatorFactory on each get(), wired with
 * the manifest-provider Provider it was given.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link AudiobookProgressCalculatorFactory}.
 */
public final class AudiobookProgressCalculatorFactory_Factory
    implements Factory<AudiobookProgressCalculatorFactory> {
  private final Provider<AudiobookManifestProvider> manifestProvider;

  public AudiobookProgressCalculatorFactory_Factory(
      Provider<AudiobookManifestProvider> manifestProvider) {
    // Only checked when the JVM runs with assertions enabled; otherwise a null is stored silently.
    assert manifestProvider != null;
    this.manifestProvider = manifestProvider;
  }

  @Override
  public AudiobookProgressCalculatorFactory get() {
    // The Provider is handed over unresolved, so the manifest provider is obtained later by the
    // created factory rather than here.
    return new AudiobookProgressCalculatorFactory(manifestProvider);
  }

  public static Factory<AudiobookProgressCalculatorFactory> create(
      Provider<AudiobookManifestProvider> manifestProvider) {
    return new AudiobookProgressCalculatorFactory_Factory(manifestProvider);
  }
}
