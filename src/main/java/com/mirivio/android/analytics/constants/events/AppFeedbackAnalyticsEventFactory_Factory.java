/*
 * Dagger Factory for AppFeedbackAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class AppFeedbackAnalyticsEventFactory_Factory implements Factory<AppFeedbackAnalyticsEventFactory> {
  private static final AppFeedbackAnalyticsEventFactory_Factory INSTANCE = new AppFeedbackAnalyticsEventFactory_Factory();

  @Override
  public AppFeedbackAnalyticsEventFactory get() {
    return new AppFeedbackAnalyticsEventFactory();
  }

  public static Factory<AppFeedbackAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
