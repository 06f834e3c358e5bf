/*
 * Dagger Factory for JpStoreAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpStoreAnalyticsEventFactory_Factory implements Factory<JpStoreAnalyticsEventFactory> {
  private static final JpStoreAnalyticsEventFactory_Factory INSTANCE = new JpStoreAnalyticsEventFactory_Factory();

  @Override
  public JpStoreAnalyticsEventFactory get() {
    return new JpStoreAnalyticsEventFactory();
  }

  public static Factory<JpStoreAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
