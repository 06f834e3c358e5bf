/*
 * Dagger Factory for SubscriptionAnalyticsEventFactory: each get() builds a fresh instance with
 * the no-argument constructor, while create() hands back the single static INSTANCE, which holds
 * no state.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class SubscriptionAnalyticsEventFactory_Factory implements Factory<SubscriptionAnalyticsEventFactory> {
  private static final SubscriptionAnalyticsEventFactory_Factory INSTANCE = new SubscriptionAnalyticsEventFactory_Factory();

  @Override
  public SubscriptionAnalyticsEventFactory get() {
    return new SubscriptionAnalyticsEventFactory();
  }

  public static Factory<SubscriptionAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
