/*
 * Dagger factory that builds a new PlaybackStateCompatCreator on each get(), wrapping the
 * AudioPlayer from its provider. create() is a static shorthand for the constructor.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.player.AudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackStateCompatCreator_Factory
    implements Factory<PlaybackStateCompatCreator> {
  private final Provider<AudioPlayer> playerProvider;

  public PlaybackStateCompatCreator_Factory(Provider<AudioPlayer> playerProvider) {
    // The assert runs only when assertions are enabled, so a null provider otherwise fails at
    // get().
    assert playerProvider != null;
    this.playerProvider = playerProvider;
  }

  @Override
  public PlaybackStateCompatCreator get() {
    return new PlaybackStateCompatCreator(playerProvider.get());
  }

  public static Factory<PlaybackStateCompatCreator> create(Provider<AudioPlayer> playerProvider) {
    return new PlaybackStateCompatCreator_Factory(playerProvider);
  }
}
