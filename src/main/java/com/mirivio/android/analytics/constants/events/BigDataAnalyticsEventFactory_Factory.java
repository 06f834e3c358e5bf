/*
 * Dagger Factory for BigDataAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class BigDataAnalyticsEventFactory_Factory implements Factory<BigDataAnalyticsEventFactory> {
  private static final BigDataAnalyticsEventFactory_Factory INSTANCE = new BigDataAnalyticsEventFactory_Factory();

  @Override
  public BigDataAnalyticsEventFactory get() {
    return new BigDataAnalyticsEventFactory();
  }

  public static Factory<BigDataAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
