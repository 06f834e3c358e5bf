/*
 * Dagger factory that builds a new AudiobookPlayerCoverImageHandler on each get(), from four
 * providers: the player view, the image loader, the image helper and the content loader.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ImageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerCoverImageHandler_Factory implements Factory<AudiobookPlayerCoverImageHandler> {
  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<AudiobookImageLoader> imageLoaderProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  public AudiobookPlayerCoverImageHandler_Factory(
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookImageLoader> imageLoaderProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    // Each null check is an assert, active only when assertions are enabled, so in normal runs a
    // null provider fails later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert imageHelperProvider != null;
    this.imageHelperProvider = imageHelperProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
  }

  @Override
  public AudiobookPlayerCoverImageHandler get() {
    // Every dependency is fetched when get() is called, so each handler gets whatever instance
    // each provider's binding yields at that moment, shared or new.
    return new AudiobookPlayerCoverImageHandler(
        viewProvider.get(),
        imageLoaderProvider.get(),
        imageHelperProvider.get(),
        contentLoaderProvider.get());
  }

  public static Factory<AudiobookPlayerCoverImageHandler> create(
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookImageLoader> imageLoaderProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    // create() is a static shortcut with the same effect as calling the constructor with the same
    // four providers.
    return new AudiobookPlayerCoverImageHandler_Factory(
        viewProvider,
        imageLoaderProvider,
        imageHelperProvider,
        contentLoaderProvider);
  }
}
