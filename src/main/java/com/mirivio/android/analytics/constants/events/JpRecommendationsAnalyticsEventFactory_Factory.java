/*
 * Dagger Factory for JpRecommendationsAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE, which holds
 * no state.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpRecommendationsAnalyticsEventFactory_Factory implements Factory<JpRecommendationsAnalyticsEventFactory> {
  private static final JpRecommendationsAnalyticsEventFactory_Factory INSTANCE = new JpRecommendationsAnalyticsEventFactory_Factory();

  @Override
  public JpRecommendationsAnalyticsEventFactory get() {
    return new JpRecommendationsAnalyticsEventFactory();
  }

  public static Factory<JpRecommendationsAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
