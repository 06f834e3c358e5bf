/*
 * Dagger factory that creates a new AudiobookPlayerFilesLoader on each get(), from the manifest
 * provider, content loader and audiobook directory providers.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerFilesLoader_Factory implements Factory<AudiobookPlayerFilesLoader> {
  private final Provider<AudiobookManifestProvider> audiobookManifestProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<AudiobookDir> audiobookDirProvider;

  public AudiobookPlayerFilesLoader_Factory(
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookDir> audiobookDirProvider) {
    // These asserts guard against null providers only when assertions are enabled.
    assert audiobookManifestProvider != null;
    this.audiobookManifestProvider = audiobookManifestProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert audiobookDirProvider != null;
    this.audiobookDirProvider = audiobookDirProvider;
  }

  @Override
  public AudiobookPlayerFilesLoader get() {
    // The loader caches its lookup per instance, so each get() here yields a loader with its own
    // file lookup, not yet run. Callers who need one shared lookup must reuse the same loader.
    return new AudiobookPlayerFilesLoader(
        audiobookManifestProvider.get(),
        contentLoaderProvider.get(),
        audiobookDirProvider.get());
  }

  public static Factory<AudiobookPlayerFilesLoader> create(
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookDir> audiobookDirProvider) {
    // create() simply forwards its three providers to the constructor.
    return new AudiobookPlayerFilesLoader_Factory(
        audiobookManifestProvider,
        contentLoaderProvider,
        audiobookDirProvider);
  }
}
