/*
 * Dagger Factory for WidgetAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class WidgetAnalyticsEventFactory_Factory implements Factory<WidgetAnalyticsEventFactory> {
  private static final WidgetAnalyticsEventFactory_Factory INSTANCE = new WidgetAnalyticsEventFactory_Factory();

  @Override
  public WidgetAnalyticsEventFactory get() {
    return new WidgetAnalyticsEventFactory();
  }

  public static Factory<WidgetAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
