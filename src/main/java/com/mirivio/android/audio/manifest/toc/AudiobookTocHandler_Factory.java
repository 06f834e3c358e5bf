/*
 * Supplies AudiobookTocHandler instances to Dagger. Each get() call pulls a ChapterBuilder and an
 * AudiobookContentLoader from their providers and builds a new handler. That handler's constructor
 * sets up a fresh cached chapter loader, so handlers from separate get() calls do not share
 * chapters.
 */
package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.audio.ui.AudiobookContentLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocHandler_Factory implements Factory<AudiobookTocHandler> {
  private final Provider<ChapterBuilder> chapterBuilderProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  public AudiobookTocHandler_Factory(
      Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    // Both asserts run only when Java assertions are enabled.
    assert chapterBuilderProvider != null;
    this.chapterBuilderProvider = chapterBuilderProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
  }

  @Override
  public AudiobookTocHandler get() {
    return new AudiobookTocHandler(chapterBuilderProvider.get(), contentLoaderProvider.get());
  }

  public static Factory<AudiobookTocHandler> create(
      Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    return new AudiobookTocHandler_Factory(chapterBuilderProvider, contentLoaderProvider);
  }
}
