/*
 * Dagger Factory for RxAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class RxAnalyticsEventFactory_Factory implements Factory<RxAnalyticsEventFactory> {
  private static final RxAnalyticsEventFactory_Factory INSTANCE = new RxAnalyticsEventFactory_Factory();

  @Override
  public RxAnalyticsEventFactory get() {
    return new RxAnalyticsEventFactory();
  }

  public static Factory<RxAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
