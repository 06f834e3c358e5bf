/*
 * Creates finisher instances for dependency injection. Each get call builds a new finisher around
 * the state publisher returned by the provider. The provider is checked for null only when
 * assertions are enabled.
 */
package com.mirivio.android.audio.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerServiceFinisher_Factory
    implements Factory<AudioPlayerServiceFinisher> {
  private final Provider<AudioPlayerServiceStatePublisher> statePublisherProvider;

  public AudioPlayerServiceFinisher_Factory(
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider) {
    assert statePublisherProvider != null;
    this.statePublisherProvider = statePublisherProvider;
  }

  @Override
  public AudioPlayerServiceFinisher get() {
    return new AudioPlayerServiceFinisher(statePublisherProvider.get());
  }

  public static Factory<AudioPlayerServiceFinisher> create(
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider) {
    return new AudioPlayerServiceFinisher_Factory(statePublisherProvider);
  }
}
