/*
 * Supplies GetMoreCreditsEventFactory objects to Dagger. create wraps the two providers. Each get
 * call then builds a new GetMoreCreditsEventFactory and hands it the providers themselves, not
 * values taken from them, so when the analytics service and the event factory are actually looked
 * up is decided by that class.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class GetMoreCreditsEventFactory_Factory implements Factory<GetMoreCreditsEventFactory> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  public GetMoreCreditsEventFactory_Factory(Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert audiobooksAnalyticsEventFactoryProvider != null;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  @Override
  public GetMoreCreditsEventFactory get() {
    return new GetMoreCreditsEventFactory(serviceProvider, audiobooksAnalyticsEventFactoryProvider);
  }

  public static Factory<GetMoreCreditsEventFactory> create(
      Provider<AnalyticsService> serviceProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    return new GetMoreCreditsEventFactory_Factory(serviceProvider, audiobooksAnalyticsEventFactoryProvider);
  }
}
