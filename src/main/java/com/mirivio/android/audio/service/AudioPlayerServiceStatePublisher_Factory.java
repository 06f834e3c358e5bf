/*
 * Creates state publishers for injection. One shared, stateless factory instance serves every
 * caller, while each get call builds a new publisher.
 */
package com.mirivio.android.audio.service;

import dagger.internal.Factory;

public final class AudioPlayerServiceStatePublisher_Factory
    implements Factory<AudioPlayerServiceStatePublisher> {
  private static final AudioPlayerServiceStatePublisher_Factory INSTANCE =
      new AudioPlayerServiceStatePublisher_Factory();

  @Override
  public AudioPlayerServiceStatePublisher get() {
    return new AudioPlayerServiceStatePublisher();
  }

  public static Factory<AudioPlayerServiceStatePublisher> create() {
    return INSTANCE;
  }
}
