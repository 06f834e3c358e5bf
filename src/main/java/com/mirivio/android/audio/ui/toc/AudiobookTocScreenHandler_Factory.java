/*
 * Dagger factory for AudiobookTocScreenHandler. It keeps one Provider per constructor argument and
 * asks each of them again on every get() call, so every call builds a new handler. Whether the
 * dependencies it receives are shared or new depends on how each provider is bound.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocScreenHandler_Factory implements Factory<AudiobookTocScreenHandler> {
  private final Provider<DeviceUtil> deviceUtilProvider;
  private final Provider<AudiobookTocHandler> tocHandlerProvider;
  private final Provider<AudiobookTocShower> tocShowerProvider;
  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;
  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public AudiobookTocScreenHandler_Factory(Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider,
      Provider<AudiobookTocShower> tocShowerProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    // These null checks run only when assertions are enabled. Without them, a null provider is
    // kept and only surfaces when get() calls it.
    assert deviceUtilProvider != null;
    this.deviceUtilProvider = deviceUtilProvider;
    assert tocHandlerProvider != null;
    this.tocHandlerProvider = tocHandlerProvider;
    assert tocShowerProvider != null;
    this.tocShowerProvider = tocShowerProvider;
    assert chapterPublisherProvider != null;
    this.chapterPublisherProvider = chapterPublisherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AudiobookTocScreenHandler get() {
    // The argument order must match the handler constructor: device util, TOC handler, shower,
    // chapter publisher, then analytics.
    return new AudiobookTocScreenHandler(
        deviceUtilProvider.get(),
        tocHandlerProvider.get(),
        tocShowerProvider.get(),
        chapterPublisherProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static entry point that wraps the five providers in a new factory without resolving any of
   * them.
   */
  public static Factory<AudiobookTocScreenHandler> create(Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider,
      Provider<AudiobookTocShower> tocShowerProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    return new AudiobookTocScreenHandler_Factory(
        deviceUtilProvider, tocHandlerProvider, tocShowerProvider, chapterPublisherProvider, analyticsProvider);
  }
}
