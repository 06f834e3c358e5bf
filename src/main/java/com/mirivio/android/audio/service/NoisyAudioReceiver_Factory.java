/*
 * Dagger Factory for NoisyAudioReceiver. get constructs the receiver from three providers, runs
 * the members injector on the new instance and returns the injected receiver. A new receiver is
 * built on each call to get.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NoisyAudioReceiver_Factory implements Factory<NoisyAudioReceiver> {
  private final MembersInjector<NoisyAudioReceiver> noisyAudioReceiverMembersInjector;

  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<AudioServicePlaybackController> audioPlayerProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public NoisyAudioReceiver_Factory(
      MembersInjector<NoisyAudioReceiver> noisyAudioReceiverMembersInjector,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AudioServicePlaybackController> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    // These assertions are checked only when the JVM runs with assertions enabled; otherwise null
    // inputs are stored and fail later.
    assert noisyAudioReceiverMembersInjector != null;
    this.noisyAudioReceiverMembersInjector = noisyAudioReceiverMembersInjector;
    assert audioPlayerServiceProvider != null;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NoisyAudioReceiver get() {
    // Constructor injection happens first, and field and method injection is then applied to that
    // same object before it is returned.
    return MembersInjectors.injectMembers(
        noisyAudioReceiverMembersInjector,
        new NoisyAudioReceiver(
            audioPlayerServiceProvider.get(), audioPlayerProvider.get(), analyticsProvider.get()));
  }

  public static Factory<NoisyAudioReceiver> create(
      MembersInjector<NoisyAudioReceiver> noisyAudioReceiverMembersInjector,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AudioServicePlaybackController> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    // Same as the public constructor, with the arguments in the same order.
    return new NoisyAudioReceiver_Factory(
        noisyAudioReceiverMembersInjector,
        audioPlayerServiceProvider,
        audioPlayerProvider,
        analyticsProvider);
  }
}
