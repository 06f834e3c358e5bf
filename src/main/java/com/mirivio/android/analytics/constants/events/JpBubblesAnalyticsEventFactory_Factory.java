/*
 * Dagger Factory for JpBubblesAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpBubblesAnalyticsEventFactory_Factory implements Factory<JpBubblesAnalyticsEventFactory> {
  private static final JpBubblesAnalyticsEventFactory_Factory INSTANCE = new JpBubblesAnalyticsEventFactory_Factory();

  @Override
  public JpBubblesAnalyticsEventFactory get() {
    return new JpBubblesAnalyticsEventFactory();
  }

  public static Factory<JpBubblesAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
