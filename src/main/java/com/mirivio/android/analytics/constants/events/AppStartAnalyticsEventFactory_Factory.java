/*
 * Dagger Factory for AppStartAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class AppStartAnalyticsEventFactory_Factory implements Factory<AppStartAnalyticsEventFactory> {
  private static final AppStartAnalyticsEventFactory_Factory INSTANCE = new AppStartAnalyticsEventFactory_Factory();

  @Override
  public AppStartAnalyticsEventFactory get() {
    return new AppStartAnalyticsEventFactory();
  }

  public static Factory<AppStartAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
