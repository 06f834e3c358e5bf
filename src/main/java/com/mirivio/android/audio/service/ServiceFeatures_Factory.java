/*
 * Dagger Factory that builds ServiceFeatures from eleven feature providers. Each get call wraps
 * every provider in DoubleCheck.lazy and passes the resulting Lazy objects to a new
 * ServiceFeatures, so no feature is constructed here. A feature is first built when
 * ServiceFeatures.init calls get on its Lazy. Features that init skips, such as notifications
 * during preview, are never built at all.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.service.notification.AudioPlayerNotificationController;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFeatures_Factory implements Factory<ServiceFeatures> {
  /**
   * Provider fields follow the order of the ServiceFeatures constructor parameters, which get
   * passes them to by position.
   */
  private final Provider<AudiobookPlayerBookmarkHandler> bookmarkFeatureProvider;

  private final Provider<AudioPlayerNotificationController> notificationFeatureProvider;

  private final Provider<NoisyAudioReceiver> noisyAudioFeatureProvider;

  private final Provider<NotificationMetadataPublisher> notificationMetadataFeatureProvider;

  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherFeatureProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherFeatureProvider;

  private final Provider<AudioServicePlaybackController> audioPlayerFeatureProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsFeatureProvider;

  private final Provider<MediaSessionHandler> mediaSessionFeatureProvider;

  private final Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider;

  private final Provider<AudioPlayerPlaybackDataPublisher> playbackDataPublisherProvider;

  public ServiceFeatures_Factory(Provider<AudiobookPlayerBookmarkHandler> bookmarkFeatureProvider,
      Provider<AudioPlayerNotificationController> notificationFeatureProvider,
      Provider<NoisyAudioReceiver> noisyAudioFeatureProvider,
      Provider<NotificationMetadataPublisher> notificationMetadataFeatureProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherFeatureProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherFeatureProvider,
      Provider<AudioServicePlaybackController> audioPlayerFeatureProvider,
      Provider<AudiobookServiceAnalytics> analyticsFeatureProvider,
      Provider<MediaSessionHandler> mediaSessionFeatureProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudioPlayerPlaybackDataPublisher> playbackDataPublisherProvider) {
    // These checks run only when assertions are enabled. With assertions off, a null provider is
    // accepted and fails only when its Lazy is first resolved.
    assert bookmarkFeatureProvider != null;
    this.bookmarkFeatureProvider = bookmarkFeatureProvider;
    assert notificationFeatureProvider != null;
    this.notificationFeatureProvider = notificationFeatureProvider;
    assert noisyAudioFeatureProvider != null;
    this.noisyAudioFeatureProvider = noisyAudioFeatureProvider;
    assert notificationMetadataFeatureProvider != null;
    this.notificationMetadataFeatureProvider = notificationMetadataFeatureProvider;
    assert chapterPublisherFeatureProvider != null;
    this.chapterPublisherFeatureProvider = chapterPublisherFeatureProvider;
    assert progressPublisherFeatureProvider != null;
    this.progressPublisherFeatureProvider = progressPublisherFeatureProvider;
    assert audioPlayerFeatureProvider != null;
    this.audioPlayerFeatureProvider = audioPlayerFeatureProvider;
    assert analyticsFeatureProvider != null;
    this.analyticsFeatureProvider = analyticsFeatureProvider;
    assert mediaSessionFeatureProvider != null;
    this.mediaSessionFeatureProvider = mediaSessionFeatureProvider;
    assert sleepTimerFeatureProvider != null;
    this.sleepTimerFeatureProvider = sleepTimerFeatureProvider;
    assert playbackDataPublisherProvider != null;
    this.playbackDataPublisherProvider = playbackDataPublisherProvider;
  }

  @Override
  public ServiceFeatures get() {
    // DoubleCheck.lazy caches the first value from each provider inside its Lazy, so repeated get
    // calls on one Lazy return the same feature. New wrappers are made on every call here, so two
    // ServiceFeatures instances hold separate Lazy objects and share a feature only if its
    // provider itself returns a shared instance.
    return new ServiceFeatures(
        DoubleCheck.lazy(bookmarkFeatureProvider),
        DoubleCheck.lazy(notificationFeatureProvider),
        DoubleCheck.lazy(noisyAudioFeatureProvider),
        DoubleCheck.lazy(notificationMetadataFeatureProvider),
        DoubleCheck.lazy(chapterPublisherFeatureProvider),
        DoubleCheck.lazy(progressPublisherFeatureProvider),
        DoubleCheck.lazy(audioPlayerFeatureProvider),
        DoubleCheck.lazy(analyticsFeatureProvider),
        DoubleCheck.lazy(mediaSessionFeatureProvider),
        DoubleCheck.lazy(sleepTimerFeatureProvider),
        DoubleCheck.lazy(playbackDataPublisherProvider));
  }

  /**
   * Static entry point equivalent to the public constructor.
   */
  public static Factory<ServiceFeatures> create(
      Provider<AudiobookPlayerBookmarkHandler> bookmarkFeatureProvider,
      Provider<AudioPlayerNotificationController> notificationFeatureProvider,
      Provider<NoisyAudioReceiver> noisyAudioFeatureProvider,
      Provider<NotificationMetadataPublisher> notificationMetadataFeatureProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherFeatureProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherFeatureProvider,
      Provider<AudioServicePlaybackController> audioPlayerFeatureProvider,
      Provider<AudiobookServiceAnalytics> analyticsFeatureProvider,
      Provider<MediaSessionHandler> mediaSessionFeatureProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudioPlayerPlaybackDataPublisher> playbackDataPublisherProvider) {
    // Arguments pass through unchanged and in declaration order.
    return new ServiceFeatures_Factory(bookmarkFeatureProvider, notificationFeatureProvider, noisyAudioFeatureProvider, notificationMetadataFeatureProvider, chapterPublisherFeatureProvider, progressPublisherFeatureProvider, audioPlayerFeatureProvider, analyticsFeatureProvider, mediaSessionFeatureProvider, sleepTimerFeatureProvider, playbackDataPublisherProvider);
  }
}
