/*
 * Builds a new AudiobookImageLoader on each get call from the current content loader, image
 * provider and config factory values; create is a static shortcut to the constructor.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookImageLoader_Factory implements Factory<AudiobookImageLoader> {
  private final Provider<AudiobookContentLoader> contentLoaderProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<ImageConfigFactory> configFactoryProvider;

  public AudiobookImageLoader_Factory(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<ImageProvider> imageProvider,
      Provider<ImageConfigFactory> configFactoryProvider) {
    // Each assert rejects a null provider only when assertions are enabled.
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert configFactoryProvider != null;
    this.configFactoryProvider = configFactoryProvider;
  }

  @Override
  public AudiobookImageLoader get() {
    // Each instance made here caches its own image chain. Two instances that share one content
    // loader reuse the content fetch but fetch and save the image separately.
    return new AudiobookImageLoader(
        contentLoaderProvider.get(), imageProvider.get(), configFactoryProvider.get());
  }

  public static Factory<AudiobookImageLoader> create(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<ImageProvider> imageProvider,
      Provider<ImageConfigFactory> configFactoryProvider) {
    return new AudiobookImageLoader_Factory(
        contentLoaderProvider, imageProvider, configFactoryProvider);
  }
}
