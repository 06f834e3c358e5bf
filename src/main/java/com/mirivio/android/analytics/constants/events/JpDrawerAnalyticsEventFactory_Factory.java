/*
 * Dagger Factory for JpDrawerAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpDrawerAnalyticsEventFactory_Factory implements Factory<JpDrawerAnalyticsEventFactory> {
  private static final JpDrawerAnalyticsEventFactory_Factory INSTANCE = new JpDrawerAnalyticsEventFactory_Factory();

  @Override
  public JpDrawerAnalyticsEventFactory get() {
    return new JpDrawerAnalyticsEventFactory();
  }

  public static Factory<JpDrawerAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
