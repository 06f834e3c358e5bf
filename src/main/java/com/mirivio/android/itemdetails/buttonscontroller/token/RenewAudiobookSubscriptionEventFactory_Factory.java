/*
 * Supplies RenewAudiobookSubscriptionEventFactory objects to Dagger. The static create method
 * wraps a provider of the analytics service and a provider of the audiobook event factory. get
 * passes those providers through unchanged to a new RenewAudiobookSubscriptionEventFactory, which
 * decides when to ask them for their values.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RenewAudiobookSubscriptionEventFactory_Factory implements Factory<RenewAudiobookSubscriptionEventFactory> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  public RenewAudiobookSubscriptionEventFactory_Factory(Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    // The assert statements only check for null when assertions are enabled at runtime; with them
    // off, a null provider is kept.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert audiobooksAnalyticsEventFactoryProvider != null;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  @Override
  public RenewAudiobookSubscriptionEventFactory get() {
    return new RenewAudiobookSubscriptionEventFactory(serviceProvider, audiobooksAnalyticsEventFactoryProvider);
  }

  public static Factory<RenewAudiobookSubscriptionEventFactory> create(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    return new RenewAudiobookSubscriptionEventFactory_Factory(serviceProvider, audiobooksAnalyticsEventFactoryProvider);
  }
}
