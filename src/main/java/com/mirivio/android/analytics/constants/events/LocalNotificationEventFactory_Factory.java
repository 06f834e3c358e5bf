/*
 * Dagger Factory for LocalNotificationEventFactory: each get() builds a fresh instance with the
 * no-argument constructor, while create() hands back the single static INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class LocalNotificationEventFactory_Factory implements Factory<LocalNotificationEventFactory> {
  private static final LocalNotificationEventFactory_Factory INSTANCE = new LocalNotificationEventFactory_Factory();

  @Override
  public LocalNotificationEventFactory get() {
    return new LocalNotificationEventFactory();
  }

  public static Factory<LocalNotificationEventFactory> create() {
    return INSTANCE;
  }
}
