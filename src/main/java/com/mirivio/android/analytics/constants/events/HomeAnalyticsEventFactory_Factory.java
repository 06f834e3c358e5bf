/*
 * Dagger Factory for HomeAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class HomeAnalyticsEventFactory_Factory implements Factory<HomeAnalyticsEventFactory> {
  private static final HomeAnalyticsEventFactory_Factory INSTANCE = new HomeAnalyticsEventFactory_Factory();

  @Override
  public HomeAnalyticsEventFactory get() {
    return new HomeAnalyticsEventFactory();
  }

  public static Factory<HomeAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
