/*
 * Dagger Factory for ContentRatingAnalyticsEventFactory: each get() builds a fresh instance with
 * the no-argument constructor, while create() hands back the single static INSTANCE, which holds
 * no state.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class ContentRatingAnalyticsEventFactory_Factory implements Factory<ContentRatingAnalyticsEventFactory> {
  private static final ContentRatingAnalyticsEventFactory_Factory INSTANCE = new ContentRatingAnalyticsEventFactory_Factory();

  @Override
  public ContentRatingAnalyticsEventFactory get() {
    return new ContentRatingAnalyticsEventFactory();
  }

  public static Factory<ContentRatingAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
