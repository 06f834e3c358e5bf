/*
 * Dagger Factory that builds an AudioServicePlaybackController from four providers, one per
 * constructor argument. Each get call asks every provider for a value and constructs a new
 * controller, so whether one controller is shared depends on how callers use this factory.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.focus.AudioFocusController;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioServicePlaybackController_Factory
  implements Factory<AudioServicePlaybackController> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudioFocusController> audioFocusControllerProvider;

  private final Provider<AudioPlayerServiceStatePublisher> statePublisherProvider;

  private final Provider<StoredPlaybackSpeed> playbackSpeedProvider;

  public AudioServicePlaybackController_Factory(
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, inside get.
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert audioFocusControllerProvider != null;
    this.audioFocusControllerProvider = audioFocusControllerProvider;
    assert statePublisherProvider != null;
    this.statePublisherProvider = statePublisherProvider;
    assert playbackSpeedProvider != null;
    this.playbackSpeedProvider = playbackSpeedProvider;
  }

  @Override
  public AudioServicePlaybackController get() {
    // Provider values are fetched in constructor argument order: player, focus controller, state
    // publisher, stored speed.
    return new AudioServicePlaybackController(
        audioPlayerProvider.get(),
        audioFocusControllerProvider.get(),
        statePublisherProvider.get(),
        playbackSpeedProvider.get());
  }

  public static Factory<AudioServicePlaybackController> create(Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider) {
    // Static entry point equivalent to calling the public constructor with the same arguments.
    return new AudioServicePlaybackController_Factory(audioPlayerProvider, audioFocusControllerProvider, statePublisherProvider, playbackSpeedProvider);
  }
}
