/*
 * Supplies SubscribeForAudiobookCreditsEventFactory objects to Dagger. create and the public
 * constructor both keep the same two providers, one for the analytics service and one for the
 * audiobook event factory. Every get call passes those providers, not resolved values, into a new
 * SubscribeForAudiobookCreditsEventFactory.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SubscribeForAudiobookCreditsEventFactory_Factory implements Factory<SubscribeForAudiobookCreditsEventFactory> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  public SubscribeForAudiobookCreditsEventFactory_Factory(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    // The null checks here depend on assertions being enabled at runtime; without them, nulls pass
    // straight into the fields.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert audiobooksAnalyticsEventFactoryProvider != null;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  @Override
  public SubscribeForAudiobookCreditsEventFactory get() {
    return new SubscribeForAudiobookCreditsEventFactory(serviceProvider, audiobooksAnalyticsEventFactoryProvider);
  }

  public static Factory<SubscribeForAudiobookCreditsEventFactory> create(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    return new SubscribeForAudiobookCreditsEventFactory_Factory(serviceProvider, audiobooksAnalyticsEventFactoryProvider);
  }
}
