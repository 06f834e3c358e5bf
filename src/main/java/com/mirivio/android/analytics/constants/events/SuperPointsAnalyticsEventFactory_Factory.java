/*
 * Dagger Factory for SuperPointsAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class SuperPointsAnalyticsEventFactory_Factory implements Factory<SuperPointsAnalyticsEventFactory> {
  private static final SuperPointsAnalyticsEventFactory_Factory INSTANCE = new SuperPointsAnalyticsEventFactory_Factory();

  @Override
  public SuperPointsAnalyticsEventFactory get() {
    return new SuperPointsAnalyticsEventFactory();
  }

  public static Factory<SuperPointsAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
