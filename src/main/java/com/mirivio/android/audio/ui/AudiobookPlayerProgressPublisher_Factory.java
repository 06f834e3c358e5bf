/*
 * Builds an AudiobookPlayerProgressPublisher for dependency injection, taking a fresh AudioPlayer
 * from the held provider on each get call.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.player.AudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerProgressPublisher_Factory
    implements Factory<AudiobookPlayerProgressPublisher> {
  private final Provider<AudioPlayer> audioPlayerProvider;
  
  public AudiobookPlayerProgressPublisher_Factory(
      Provider<AudioPlayer> audioPlayerProvider) {  
    // The assert runs only when assertions are enabled at runtime. With them off, a null provider
    // is stored and fails only when get dereferences it.
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
  }
  
  @Override
  public AudiobookPlayerProgressPublisher get() {  
    return new AudiobookPlayerProgressPublisher(
        audioPlayerProvider.get());
  }
  
  public static Factory<AudiobookPlayerProgressPublisher> create(
      Provider<AudioPlayer> audioPlayerProvider) {  
    return new AudiobookPlayerProgressPublisher_Factory(audioPlayerProvider);
  }
}
