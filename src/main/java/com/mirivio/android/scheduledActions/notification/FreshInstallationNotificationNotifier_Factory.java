/*
 * Builds a FreshInstallationNotificationNotifier from two injected providers: one supplies the
 * notification and the other the NotificationManager. The constructor and the static create method
 * only store the providers. Nothing is resolved until get runs, and each get call asks both
 * providers again.
 */
package com.mirivio.android.scheduledActions.notification;

import android.app.NotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreshInstallationNotificationNotifier_Factory implements Factory<FreshInstallationNotificationNotifier> {
  private final Provider<AbstractFreshInstallationNotification> abstractFreshInstallationNotificationProvider;
  private final Provider<NotificationManager> notificationManagerProvider;

  public FreshInstallationNotificationNotifier_Factory(
      Provider<AbstractFreshInstallationNotification> abstractFreshInstallationNotificationProvider, 
      Provider<NotificationManager> notificationManagerProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored as is and only fails later, inside get.
    assert abstractFreshInstallationNotificationProvider != null;
    this.abstractFreshInstallationNotificationProvider = abstractFreshInstallationNotificationProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public FreshInstallationNotificationNotifier get() {
    // Whether the notifier receives shared or fresh instances depends on how the providers are
    // scoped, not on this factory.
    return new FreshInstallationNotificationNotifier(abstractFreshInstallationNotificationProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<FreshInstallationNotificationNotifier> create(
      Provider<AbstractFreshInstallationNotification> abstractFreshInstallationNotificationProvider, 
      Provider<NotificationManager> notificationManagerProvider) {
    return new FreshInstallationNotificationNotifier_Factory(abstractFreshInstallationNotificationProvider, notificationManagerProvider);
  }
}
