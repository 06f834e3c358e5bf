/*
 * Supplies AnalyticsOptInWhitelist instances to Dagger from four event-factory providers, one each
 * for settings, big-data, reading-experience and audiobook events. The constructor stores the
 * providers. Each get() call takes one instance from every provider and builds a new whitelist,
 * and create() is a static shorthand for the constructor.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsOptInWhitelist_Factory implements Factory<AnalyticsOptInWhitelist> {
  private final Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider;
  private final Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;
  private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;
  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  public AnalyticsOptInWhitelist_Factory(
      Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {  
    // Null providers are rejected only with assertions enabled; a null that gets past them throws
    // a NullPointerException later, inside get().
    assert settingsAnalyticsEventFactoryProvider != null;
    this.settingsAnalyticsEventFactoryProvider = settingsAnalyticsEventFactoryProvider;
    assert bigDataAnalyticsEventFactoryProvider != null;
    this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
    assert readingExperienceAnalyticsEventFactoryProvider != null;
    this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
    assert audiobooksAnalyticsEventFactoryProvider != null;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  /**
   * All four dependencies are requested when the whitelist is built, in constructor-argument
   * order. Whether repeated calls share those instances depends on how each provider is scoped.
   */
  @Override
  public AnalyticsOptInWhitelist get() {    
    return new AnalyticsOptInWhitelist(
        settingsAnalyticsEventFactoryProvider.get(),
        bigDataAnalyticsEventFactoryProvider.get(),
        readingExperienceAnalyticsEventFactoryProvider.get(),
        audiobooksAnalyticsEventFactoryProvider.get());
  }

  /**
   * Takes the same four providers as the constructor, in the same order, and returns the factory
   * typed as Factory, so callers see only get().
   */
  public static Factory<AnalyticsOptInWhitelist> create(
      Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {  
    return new AnalyticsOptInWhitelist_Factory(settingsAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, readingExperienceAnalyticsEventFactoryProvider, audiobooksAnalyticsEventFactoryProvider);
  }
}
