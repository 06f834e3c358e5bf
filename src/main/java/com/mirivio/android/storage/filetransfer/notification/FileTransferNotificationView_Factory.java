/*
 * Supplies FileTransferNotificationView instances, each built from the NotificationManager and a
 * FileTransferNotificationFactory pulled from providers at get() time. When the notification
 * factory provider is FileTransferNotificationFactory_Factory, each get() here also queries all
 * six notification builder providers.
 */
package com.mirivio.android.storage.filetransfer.notification;

import android.app.NotificationManager;

import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferNotificationView_Factory implements Factory<FileTransferNotificationView> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<FileTransferNotificationFactory> notificationFactoryProvider;

  public FileTransferNotificationView_Factory(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FileTransferNotificationFactory> notificationFactoryProvider) {
    // Both checks are Java assertions and are skipped when assertions are disabled. A null then
    // goes unnoticed until get() dereferences it.
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert notificationFactoryProvider != null;
    this.notificationFactoryProvider = notificationFactoryProvider;
  }

  @Override
  public FileTransferNotificationView get() {
    return new FileTransferNotificationView(
        notificationManagerProvider.get(), notificationFactoryProvider.get());
  }

  public static Factory<FileTransferNotificationView> create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FileTransferNotificationFactory> notificationFactoryProvider) {
    return new FileTransferNotificationView_Factory(notificationManagerProvider, notificationFactoryProvider);
  }
}
