/*
 * Dagger Factory for JpPurchaseAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpPurchaseAnalyticsEventFactory_Factory implements Factory<JpPurchaseAnalyticsEventFactory> {
  private static final JpPurchaseAnalyticsEventFactory_Factory INSTANCE = new JpPurchaseAnalyticsEventFactory_Factory();

  @Override
  public JpPurchaseAnalyticsEventFactory get() {
    return new JpPurchaseAnalyticsEventFactory();
  }

  public static Factory<JpPurchaseAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
