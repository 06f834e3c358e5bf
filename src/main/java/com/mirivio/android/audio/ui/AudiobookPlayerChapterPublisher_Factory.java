/*
 * Dagger factory that builds a new AudiobookPlayerChapterPublisher on each get(), using the
 * progress publisher and TOC handler from its two providers.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerChapterPublisher_Factory implements Factory<AudiobookPlayerChapterPublisher> {
  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookTocHandler> tocHandlerProvider;

  public AudiobookPlayerChapterPublisher_Factory(
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider) {
    // These null checks are asserts, so they run only when assertions are enabled; otherwise a
    // null provider fails later, inside get().
    assert progressPublisherProvider != null;
    this.progressPublisherProvider = progressPublisherProvider;
    assert tocHandlerProvider != null;
    this.tocHandlerProvider = tocHandlerProvider;
  }

  @Override
  public AudiobookPlayerChapterPublisher get() {
    // Both providers are read when get() is called, not at construction, so whether the publisher
    // and TOC handler are shared or new depends on their own bindings.
    return new AudiobookPlayerChapterPublisher(
        progressPublisherProvider.get(), tocHandlerProvider.get());
  }

  public static Factory<AudiobookPlayerChapterPublisher> create(
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider) {
    return new AudiobookPlayerChapterPublisher_Factory(progressPublisherProvider, tocHandlerProvider);
  }
}
