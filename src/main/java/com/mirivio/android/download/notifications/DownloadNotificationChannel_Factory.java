/*
 * Builds a DownloadNotificationChannel from a Context and a NotificationManager. Both are read
 * from their providers on each get call, so every channel object is new.
 */
package com.mirivio.android.download.notifications;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadNotificationChannel_Factory implements Factory<DownloadNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public DownloadNotificationChannel_Factory(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public DownloadNotificationChannel get() {
    // The Context goes first and the notification manager second, matching the constructor.
    // Swapping the two would not compile, since their types differ.
    return new DownloadNotificationChannel(contextProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<DownloadNotificationChannel> create(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new DownloadNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }
}
