/*
 * Dagger Factory for ReadingExperienceAnalyticsEventFactory: each get() builds a fresh instance
 * with the no-argument constructor, while create() hands back the single static INSTANCE, which
 * holds no state.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class ReadingExperienceAnalyticsEventFactory_Factory implements Factory<ReadingExperienceAnalyticsEventFactory> {
  private static final ReadingExperienceAnalyticsEventFactory_Factory INSTANCE = new ReadingExperienceAnalyticsEventFactory_Factory();

  @Override
  public ReadingExperienceAnalyticsEventFactory get() {
    return new ReadingExperienceAnalyticsEventFactory();
  }

  public static Factory<ReadingExperienceAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
