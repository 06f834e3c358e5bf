/*
 * Builds MediaSessionHandler instances for Dagger. The constructor stores one Provider per
 * dependency. Each get() call then pulls a value from every provider and passes them, in
 * constructor order, to a new MediaSessionHandler. The static create method is only a shorthand
 * for the constructor. The stored providers are the only state kept between get() calls, so
 * whether a dependency such as the MediaSessionCompat is reused depends on how its provider is
 * scoped.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaSessionHandler_Factory implements Factory<MediaSessionHandler> {
  /**
   * The eight provider fields map one-to-one onto the MediaSessionHandler constructor parameters,
   * and get() reads each of them exactly once per call.
   */
  private final Provider<MediaSessionCompat> mediaSessionProvider;

  private final Provider<AudioPlayerPlaybackDataPublisher>
      audioPlayerPlaybackDataPublisherProvider;

  private final Provider<NotificationMetadataPublisher> metadataPublisherProvider;

  private final Provider<PlaybackStateCompatCreator> playbackStateCreatorProvider;

  private final Provider<MediaMetadataCompatCreator> metaDataCreatorProvider;

  private final Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

  public MediaSessionHandler_Factory(
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<AudioPlayerPlaybackDataPublisher> audioPlayerPlaybackDataPublisherProvider,
      Provider<NotificationMetadataPublisher> metadataPublisherProvider,
      Provider<PlaybackStateCompatCreator> playbackStateCreatorProvider,
      Provider<MediaMetadataCompatCreator> metaDataCreatorProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored as
    // it is and fails with a NullPointerException at the first get().
    assert mediaSessionProvider != null;
    this.mediaSessionProvider = mediaSessionProvider;
    assert audioPlayerPlaybackDataPublisherProvider != null;
    this.audioPlayerPlaybackDataPublisherProvider = audioPlayerPlaybackDataPublisherProvider;
    assert metadataPublisherProvider != null;
    this.metadataPublisherProvider = metadataPublisherProvider;
    assert playbackStateCreatorProvider != null;
    this.playbackStateCreatorProvider = playbackStateCreatorProvider;
    assert metaDataCreatorProvider != null;
    this.metaDataCreatorProvider = metaDataCreatorProvider;
    assert audioPlayerServiceStatePublisherProvider != null;
    this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert subscriptionDialogContextFactoryProvider != null;
    this.subscriptionDialogContextFactoryProvider = subscriptionDialogContextFactoryProvider;
  }

  @Override
  public MediaSessionHandler get() {
    return new MediaSessionHandler(
        mediaSessionProvider.get(),
        audioPlayerPlaybackDataPublisherProvider.get(),
        metadataPublisherProvider.get(),
        playbackStateCreatorProvider.get(),
        metaDataCreatorProvider.get(),
        audioPlayerServiceStatePublisherProvider.get(),
        subscriptionProvider.get(),
        subscriptionDialogContextFactoryProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with the same eight
   * providers. It does no work of its own and resolves nothing until get() is called.
   */
  public static Factory<MediaSessionHandler> create(
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<AudioPlayerPlaybackDataPublisher> audioPlayerPlaybackDataPublisherProvider,
      Provider<NotificationMetadataPublisher> metadataPublisherProvider,
      Provider<PlaybackStateCompatCreator> playbackStateCreatorProvider,
      Provider<MediaMetadataCompatCreator> metaDataCreatorProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider) {
    return new MediaSessionHandler_Factory(
        mediaSessionProvider,
        audioPlayerPlaybackDataPublisherProvider,
        metadataPublisherProvider,
        playbackStateCreatorProvider,
        metaDataCreatorProvider,
        audioPlayerServiceStatePublisherProvider,
        subscriptionProvider,
        subscriptionDialogContextFactoryProvider);
  }
}
