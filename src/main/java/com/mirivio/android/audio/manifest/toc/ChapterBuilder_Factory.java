/*
 * Supplies ChapterBuilder instances to Dagger. Each get() call builds a new builder around the
 * AudiobookManifestProvider the provider returns at that moment. A new instance matters because
 * ChapterBuilder keeps the TOC entries and part ranges of its last build in fields.
 */
package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChapterBuilder_Factory implements Factory<ChapterBuilder> {
  private final Provider<AudiobookManifestProvider> audiobookManifestProvider;

  public ChapterBuilder_Factory(Provider<AudiobookManifestProvider> audiobookManifestProvider) {
    assert audiobookManifestProvider != null;
    this.audiobookManifestProvider = audiobookManifestProvider;
  }

  @Override
  public ChapterBuilder get() {
    return new ChapterBuilder(audiobookManifestProvider.get());
  }

  public static Factory<ChapterBuilder> create(
      Provider<AudiobookManifestProvider> audiobookManifestProvider) {
    return new ChapterBuilder_Factory(audiobookManifestProvider);
  }
}
