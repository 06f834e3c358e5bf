/*
 * Dagger Factory for RecommendationsAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE, which holds
 * no state.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class RecommendationsAnalyticsEventFactory_Factory implements Factory<RecommendationsAnalyticsEventFactory> {
  private static final RecommendationsAnalyticsEventFactory_Factory INSTANCE = new RecommendationsAnalyticsEventFactory_Factory();

  @Override
  public RecommendationsAnalyticsEventFactory get() {
    return new RecommendationsAnalyticsEventFactory();
  }

  public static Factory<RecommendationsAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
