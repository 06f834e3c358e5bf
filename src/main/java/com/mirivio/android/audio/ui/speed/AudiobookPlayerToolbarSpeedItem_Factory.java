/*
 * Builds AudiobookPlayerToolbarSpeedItem for Dagger from one provider per constructor argument.
 * Each get asks every provider for a value and constructs a new instance, so instances are shared
 * only if a provider caches. create is a static shortcut to the constructor.
 */
package com.mirivio.android.audio.ui.speed;

import android.content.Context;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerToolbarSpeedItem_Factory implements Factory<AudiobookPlayerToolbarSpeedItem> {
  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;

  private final Provider<StoredPlaybackSpeed> playbackSpeedProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public AudiobookPlayerToolbarSpeedItem_Factory(
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider,
      Provider<Context> contextProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    // These checks reject null providers only when Java assertions are enabled; otherwise a null
    // provider fails later, in get.
    assert toolbarEmitterProvider != null;
    this.toolbarEmitterProvider = toolbarEmitterProvider;
    assert playbackSpeedProvider != null;
    this.playbackSpeedProvider = playbackSpeedProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AudiobookPlayerToolbarSpeedItem get() {
    // Providers are read in constructor order: emitter, stored speed, context, analytics.
    return new AudiobookPlayerToolbarSpeedItem(
        toolbarEmitterProvider.get(),
        playbackSpeedProvider.get(),
        contextProvider.get(),
        analyticsProvider.get());
  }

  public static Factory<AudiobookPlayerToolbarSpeedItem> create(
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider,
      Provider<Context> contextProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    return new AudiobookPlayerToolbarSpeedItem_Factory(
        toolbarEmitterProvider,
        playbackSpeedProvider,
        contextProvider,
        analyticsProvider);
  }
}
