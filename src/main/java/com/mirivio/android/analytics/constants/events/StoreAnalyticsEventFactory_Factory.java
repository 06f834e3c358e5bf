/*
 * Dagger Factory for StoreAnalyticsEventFactory: get() returns a new instance from the no-argument
 * constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class StoreAnalyticsEventFactory_Factory implements Factory<StoreAnalyticsEventFactory> {
  private static final StoreAnalyticsEventFactory_Factory INSTANCE = new StoreAnalyticsEventFactory_Factory();

  @Override
  public StoreAnalyticsEventFactory get() {
    return new StoreAnalyticsEventFactory();
  }

  public static Factory<StoreAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
