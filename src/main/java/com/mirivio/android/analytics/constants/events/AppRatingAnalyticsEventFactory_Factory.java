/*
 * Dagger Factory for AppRatingAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class AppRatingAnalyticsEventFactory_Factory implements Factory<AppRatingAnalyticsEventFactory> {
  private static final AppRatingAnalyticsEventFactory_Factory INSTANCE = new AppRatingAnalyticsEventFactory_Factory();

  @Override
  public AppRatingAnalyticsEventFactory get() {
    return new AppRatingAnalyticsEventFactory();
  }

  public static Factory<AppRatingAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
