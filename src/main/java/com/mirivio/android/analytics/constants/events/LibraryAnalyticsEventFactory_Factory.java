/*
 * Dagger Factory for LibraryAnalyticsEventFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class LibraryAnalyticsEventFactory_Factory implements Factory<LibraryAnalyticsEventFactory> {
  private static final LibraryAnalyticsEventFactory_Factory INSTANCE = new LibraryAnalyticsEventFactory_Factory();

  @Override
  public LibraryAnalyticsEventFactory get() {
    return new LibraryAnalyticsEventFactory();
  }

  public static Factory<LibraryAnalyticsEventFactory> create() {
    return INSTANCE;
  }
}
