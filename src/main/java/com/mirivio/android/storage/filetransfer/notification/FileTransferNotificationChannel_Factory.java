/*
 * Produces FileTransferNotificationChannel objects for Dagger by combining a Context with the
 * system NotificationManager, both obtained from providers at get() time rather than at
 * construction.
 */
package com.mirivio.android.storage.filetransfer.notification;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferNotificationChannel_Factory implements Factory<FileTransferNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * The constructor only stores the providers and resolves nothing until get(), so building this
   * factory does not touch either Android service.
   */
  public FileTransferNotificationChannel_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public FileTransferNotificationChannel get() {
    return new FileTransferNotificationChannel(
        contextProvider.get(), notificationManagerProvider.get());
  }

  /**
   * Returns the new factory typed as Factory, so callers depend only on that interface.
   */
  public static Factory<FileTransferNotificationChannel> create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new FileTransferNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }
}
