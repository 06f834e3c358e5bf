/*
 * Dagger Factory for FteAnalyticsEventFactory: get() returns a new instance from the no-argument
 * constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class FteAnalyticsEventFactory_Factory implements Factory<FteAnalyticsEventFactory> {
  private static final FteAnalyticsEventFactory_Factory INSTANCE = new FteAnalyticsEventFactory_Factory();

  @Override
  public FteAnalyticsEventFactory get() {
    return new FteAnalyticsEventFactory();
  }

  public static Factory<FteAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
