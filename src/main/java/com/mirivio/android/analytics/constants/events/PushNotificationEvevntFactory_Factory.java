/*
 * Dagger Factory for PushNotificationEvevntFactory: get() returns a new instance from the
 * no-argument constructor on each call, and create() returns the one shared INSTANCE.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class PushNotificationEvevntFactory_Factory implements Factory<PushNotificationEvevntFactory> {
  private static final PushNotificationEvevntFactory_Factory INSTANCE = new PushNotificationEvevntFactory_Factory();

  @Override
  public PushNotificationEvevntFactory get() {
    return new PushNotificationEvevntFactory();
  }

  public static Factory<PushNotificationEvevntFactory> create() {
    return INSTANCE;
  }
}
