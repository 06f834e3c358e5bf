/*
 * Dagger Factory for SyncAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class SyncAnalyticsEventFactory_Factory implements Factory<SyncAnalyticsEventFactory> {
  private static final SyncAnalyticsEventFactory_Factory INSTANCE = new SyncAnalyticsEventFactory_Factory();

  @Override
  public SyncAnalyticsEventFactory get() {
    return new SyncAnalyticsEventFactory();
  }

  public static Factory<SyncAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
