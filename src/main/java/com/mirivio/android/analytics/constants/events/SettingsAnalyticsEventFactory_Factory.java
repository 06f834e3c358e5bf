/*
 * Dagger Factory for SettingsAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class SettingsAnalyticsEventFactory_Factory implements Factory<SettingsAnalyticsEventFactory> {
  private static final SettingsAnalyticsEventFactory_Factory INSTANCE = new SettingsAnalyticsEventFactory_Factory();

  @Override
  public SettingsAnalyticsEventFactory get() {
    return new SettingsAnalyticsEventFactory();
  }

  public static Factory<SettingsAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
