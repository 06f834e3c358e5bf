/*
 * Dagger Factory for JpReviewsAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpReviewsAnalyticsEventFactory_Factory implements Factory<JpReviewsAnalyticsEventFactory> {
  private static final JpReviewsAnalyticsEventFactory_Factory INSTANCE = new JpReviewsAnalyticsEventFactory_Factory();

  @Override
  public JpReviewsAnalyticsEventFactory get() {
    return new JpReviewsAnalyticsEventFactory();
  }

  public static Factory<JpReviewsAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
