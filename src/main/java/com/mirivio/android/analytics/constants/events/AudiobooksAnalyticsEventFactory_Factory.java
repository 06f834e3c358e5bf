/*
 * Dagger Factory for AudiobooksAnalyticsEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class AudiobooksAnalyticsEventFactory_Factory implements Factory<AudiobooksAnalyticsEventFactory> {
  private static final AudiobooksAnalyticsEventFactory_Factory INSTANCE = new AudiobooksAnalyticsEventFactory_Factory();

  @Override
  public AudiobooksAnalyticsEventFactory get() {
    return new AudiobooksAnalyticsEventFactory();
  }

  public static Factory<AudiobooksAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
