/*
 * Dagger Factory for JpSocialAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpSocialAnalyticsEventFactory_Factory implements Factory<JpSocialAnalyticsEventFactory> {
  private static final JpSocialAnalyticsEventFactory_Factory INSTANCE = new JpSocialAnalyticsEventFactory_Factory();

  @Override
  public JpSocialAnalyticsEventFactory get() {
    return new JpSocialAnalyticsEventFactory();
  }

  public static Factory<JpSocialAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
