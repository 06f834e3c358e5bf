/*
 * Builds an AudiobookServiceAnalytics for Dagger from ten providers, one for each constructor
 * argument, kept in fields in the same order as the constructor's parameters. Each get() call asks
 * every provider for a value and passes the results straight to the constructor. The factory keeps
 * no instance of its own, so whether repeated get() calls share objects depends only on what the
 * providers return. The static create method is the usual way to obtain the factory, and it just
 * wraps the given providers.
 */
package com.mirivio.android.audio.service.analytics;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AudiobookServiceAnalytics_Factory implements Factory<AudiobookServiceAnalytics> {
  /**
   * Each provider field is set once in the constructor and is read only in get().
   */
  private final Provider<AnalyticsService> analyticsProvider;

  private final Provider<AudioPlayer> playerProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider;

  private final Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> analyticsEventFactoryProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider;

  public AudiobookServiceAnalytics_Factory(
      Provider<AnalyticsService> analyticsProvider,
      Provider<AudioPlayer> playerProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudiobooksAnalyticsEventFactory> analyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider) {  
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored as is and surfaces as a NullPointerException the first time get() dereferences it.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert progressPublisherProvider != null;
    this.progressPublisherProvider = progressPublisherProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert deviceUtilProvider != null;
    this.deviceUtilProvider = deviceUtilProvider;
    assert bookmarkHandlerProvider != null;
    this.bookmarkHandlerProvider = bookmarkHandlerProvider;
    assert sleepTimerFeatureProvider != null;
    this.sleepTimerFeatureProvider = sleepTimerFeatureProvider;
    assert analyticsEventFactoryProvider != null;
    this.analyticsEventFactoryProvider = analyticsEventFactoryProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    assert storedPlaybackSpeedProvider != null;
    this.storedPlaybackSpeedProvider = storedPlaybackSpeedProvider;
  }

  @Override
  public AudiobookServiceAnalytics get() {  
    // Argument order must match the AudiobookServiceAnalytics constructor; each call invokes all
    // ten providers, even if the new object never uses some of them.
    return new AudiobookServiceAnalytics(
        analyticsProvider.get(), 
        playerProvider.get(), 
        progressPublisherProvider.get(), 
        contentLoaderProvider.get(), 
        deviceUtilProvider.get(), 
        bookmarkHandlerProvider.get(), 
        sleepTimerFeatureProvider.get(), 
        analyticsEventFactoryProvider.get(), 
        libraryAnalyticsEventFactoryProvider.get(), 
        storedPlaybackSpeedProvider.get());
  }

  /**
   * Creates a new factory on each call; nothing is shared between factories beyond the providers
   * passed in.
   */
  public static Factory<AudiobookServiceAnalytics> create(
      Provider<AnalyticsService> analyticsProvider,
      Provider<AudioPlayer> playerProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudiobooksAnalyticsEventFactory> analyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider) {  
    return new AudiobookServiceAnalytics_Factory(analyticsProvider, playerProvider, progressPublisherProvider, contentLoaderProvider, deviceUtilProvider, bookmarkHandlerProvider, sleepTimerFeatureProvider, analyticsEventFactoryProvider, libraryAnalyticsEventFactoryProvider, storedPlaybackSpeedProvider);
  }
}
