/*
 * Supplies SyncNotificationChannel instances to Dagger. Each get call builds a new channel from
 * the Context and NotificationManager that the two providers return at that moment. The static
 * create method wraps the providers in a new factory.
 */
package com.mirivio.android.providers.api.onestore.sync;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncNotificationChannel_Factory implements Factory<SyncNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public SyncNotificationChannel_Factory(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // These asserts take effect only with Java assertions enabled. Otherwise a null provider shows
    // up only later, when get calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public SyncNotificationChannel get() {
    return new SyncNotificationChannel(
        contextProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<SyncNotificationChannel> create(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new SyncNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }
}
