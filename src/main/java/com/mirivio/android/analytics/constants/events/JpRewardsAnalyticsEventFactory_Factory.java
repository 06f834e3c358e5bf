/*
 * Dagger Factory for JpRewardsAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpRewardsAnalyticsEventFactory_Factory implements Factory<JpRewardsAnalyticsEventFactory> {
  private static final JpRewardsAnalyticsEventFactory_Factory INSTANCE = new JpRewardsAnalyticsEventFactory_Factory();

  @Override
  public JpRewardsAnalyticsEventFactory get() {
    return new JpRewardsAnalyticsEventFactory();
  }

  public static Factory<JpRewardsAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
