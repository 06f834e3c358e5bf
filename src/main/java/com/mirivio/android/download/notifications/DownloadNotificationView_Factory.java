/*
 * Builds a DownloadNotificationView from a notification factory and the NotificationManager.
 * create wraps the two providers, and get reads both again on each call.
 */
package com.mirivio.android.download.notifications;

import android.app.NotificationManager;
import com.mirivio.android.download.notifications.builders.NotificationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadNotificationView_Factory implements Factory<DownloadNotificationView> {
  private final Provider<NotificationFactory> notificationFactoryProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public DownloadNotificationView_Factory(
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    assert notificationFactoryProvider != null;
    this.notificationFactoryProvider = notificationFactoryProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public DownloadNotificationView get() {
    // Every call returns a new view, so two callers that each obtain one through this factory do
    // not share it.
    return new DownloadNotificationView(notificationFactoryProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<DownloadNotificationView> create(
      Provider<NotificationFactory> notificationFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // No provider is read here, so a missing binding shows only once get runs.
    return new DownloadNotificationView_Factory(notificationFactoryProvider, notificationManagerProvider);
  }
}
