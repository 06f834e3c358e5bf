/*
 * Dagger Factory for SharingAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class SharingAnalyticsEventFactory_Factory implements Factory<SharingAnalyticsEventFactory> {
  private static final SharingAnalyticsEventFactory_Factory INSTANCE = new SharingAnalyticsEventFactory_Factory();

  @Override
  public SharingAnalyticsEventFactory get() {
    return new SharingAnalyticsEventFactory();
  }

  public static Factory<SharingAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
