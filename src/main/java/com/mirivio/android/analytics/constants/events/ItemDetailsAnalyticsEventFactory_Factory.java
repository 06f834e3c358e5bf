/*
 * Dagger Factory for ItemDetailsAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class ItemDetailsAnalyticsEventFactory_Factory implements Factory<ItemDetailsAnalyticsEventFactory> {
  private static final ItemDetailsAnalyticsEventFactory_Factory INSTANCE = new ItemDetailsAnalyticsEventFactory_Factory();

  @Override
  public ItemDetailsAnalyticsEventFactory get() {
    return new ItemDetailsAnalyticsEventFactory();
  }

  public static Factory<ItemDetailsAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
