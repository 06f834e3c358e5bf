/*
 * Dagger factory for MediaSessionCallback. Each get() pulls one value from every constructor
 * provider and builds the callback. It then passes the callback through the members injector
 * before returning it. The five providers and the injector are held for the factory's lifetime and
 * never replaced.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MediaSessionCallback_Factory implements Factory<MediaSessionCallback> {
  /**
   * Applied after construction to fill any injected members of MediaSessionCallback. The
   * constructor arguments come from the providers below.
   */
  private final MembersInjector<MediaSessionCallback> mediaSessionCallbackMembersInjector;

  /**
   * Supplies the AudioServicePlaybackController that the callback's constructor stores as its
   * AudioPlayer.
   */
  private final Provider<AudioServicePlaybackController> audioPlayerProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  public MediaSessionCallback_Factory(
      MembersInjector<MediaSessionCallback> mediaSessionCallbackMembersInjector,
      Provider<AudioServicePlaybackController> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider) {
    // Assertions run only with -ea. In a normal run a null argument is stored and surfaces as a
    // NullPointerException on the first get().
    assert mediaSessionCallbackMembersInjector != null;
    this.mediaSessionCallbackMembersInjector = mediaSessionCallbackMembersInjector;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert subscriptionDialogContextFactoryProvider != null;
    this.subscriptionDialogContextFactoryProvider = subscriptionDialogContextFactoryProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert audioPlayerServiceStatePublisherProvider != null;
    this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;
  }

  @Override
  public MediaSessionCallback get() {
    // Provider order follows the constructor: controller, analytics, dialog context factory,
    // subscription provider, state publisher. injectMembers returns the instance it was given once
    // member injection is done.
    return MembersInjectors.injectMembers(
        mediaSessionCallbackMembersInjector,
        new MediaSessionCallback(
            audioPlayerProvider.get(),
            analyticsProvider.get(),
            subscriptionDialogContextFactoryProvider.get(),
            subscriptionProvider.get(),
            audioPlayerServiceStatePublisherProvider.get()));
  }

  /**
   * Static entry point that forwards its six arguments to the constructor unchanged.
   */
  public static Factory<MediaSessionCallback> create(
      MembersInjector<MediaSessionCallback> mediaSessionCallbackMembersInjector,
      Provider<AudioServicePlaybackController> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider) {
    return new MediaSessionCallback_Factory(mediaSessionCallbackMembersInjector, audioPlayerProvider, analyticsProvider, subscriptionDialogContextFactoryProvider, subscriptionProvider, audioPlayerServiceStatePublisherProvider);
  }
}
