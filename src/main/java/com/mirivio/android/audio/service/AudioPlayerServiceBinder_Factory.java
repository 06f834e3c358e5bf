/*
 * Builds binder instances for dependency injection. Each get call takes a playback controller from
 * the provider, constructs a new binder with it, and then lets the members injector fill any
 * injectable fields. The providers are checked for null only when assertions are enabled.
 */
package com.mirivio.android.audio.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudioPlayerServiceBinder_Factory implements Factory<AudioPlayerServiceBinder> {
  private final MembersInjector<AudioPlayerServiceBinder> audioPlayerServiceBinderMembersInjector;

  private final Provider<AudioServicePlaybackController> audioPlayerProvider;

  public AudioPlayerServiceBinder_Factory(
      MembersInjector<AudioPlayerServiceBinder> audioPlayerServiceBinderMembersInjector,
      Provider<AudioServicePlaybackController> audioPlayerProvider) {
    assert audioPlayerServiceBinderMembersInjector != null;
    this.audioPlayerServiceBinderMembersInjector = audioPlayerServiceBinderMembersInjector;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public AudioPlayerServiceBinder get() {
    // Member injection runs after the constructor returns, so injected fields are already set on
    // the instance this method returns.
    return MembersInjectors.injectMembers(
        audioPlayerServiceBinderMembersInjector,
        new AudioPlayerServiceBinder(audioPlayerProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor with these two providers.
   */
  public static Factory<AudioPlayerServiceBinder> create(
      MembersInjector<AudioPlayerServiceBinder> audioPlayerServiceBinderMembersInjector,
      Provider<AudioServicePlaybackController> audioPlayerProvider) {
    return new AudioPlayerServiceBinder_Factory(
        audioPlayerServiceBinderMembersInjector, audioPlayerProvider);
  }
}
