/*
 * Dagger Factory for JpSearchAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpSearchAnalyticsEventFactory_Factory implements Factory<JpSearchAnalyticsEventFactory> {
  private static final JpSearchAnalyticsEventFactory_Factory INSTANCE = new JpSearchAnalyticsEventFactory_Factory();

  @Override
  public JpSearchAnalyticsEventFactory get() {
    return new JpSearchAnalyticsEventFactory();
  }

  public static Factory<JpSearchAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
