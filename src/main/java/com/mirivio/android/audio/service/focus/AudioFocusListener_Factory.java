/*
 * Builds an AudioFocusListener for Dagger from a player provider and an analytics provider. The
 * player is fetched at build time. The analytics provider is wrapped in DoubleCheck.lazy, so
 * AudiobookServiceAnalytics is requested only when the listener first calls get() on it. After
 * that first call, the same analytics instance is reused for that listener. The static create
 * method wraps both providers in a new factory.
 */
package com.mirivio.android.audio.service.focus;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AudioFocusListener_Factory implements Factory<AudioFocusListener> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public AudioFocusListener_Factory(
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {  
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AudioFocusListener get() {  
    // Each listener gets its own Lazy, so memoization is per listener, not shared across
    // listeners.
    return new AudioFocusListener(audioPlayerProvider.get(), DoubleCheck.lazy(analyticsProvider));
  }

  public static Factory<AudioFocusListener> create(
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {  
    return new AudioFocusListener_Factory(audioPlayerProvider, analyticsProvider);
  }
}
