/*
 * Builds a ReminderNotificationChannel from three injected providers, for the Context, the
 * NotificationManager and the ScheduleJobs. Construction and create only store the providers, and
 * every get call resolves all three again.
 */
package com.mirivio.android.scheduledActions.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.mirivio.android.scheduledActions.ScheduleJobs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderNotificationChannel_Factory implements Factory<ReminderNotificationChannel> {
  private final Provider<Context> contextProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<ScheduleJobs> scheduleJobsProvider;

  public ReminderNotificationChannel_Factory(Provider<Context> contextProvider, 
      Provider<NotificationManager> notificationManagerProvider, 
      Provider<ScheduleJobs> scheduleJobsProvider) {
    // The asserts check only when assertions are enabled, so with them off a null provider
    // surfaces later as a failure inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert scheduleJobsProvider != null;
    this.scheduleJobsProvider = scheduleJobsProvider;
  }

  @Override
  public ReminderNotificationChannel get() {
    // The arguments are passed by position, so this order must match the
    // ReminderNotificationChannel constructor's parameter order.
    return new ReminderNotificationChannel(contextProvider.get(), notificationManagerProvider.get(), scheduleJobsProvider.get());
  }

  public static Factory<ReminderNotificationChannel> create(Provider<Context> contextProvider, 
      Provider<NotificationManager> notificationManagerProvider, 
      Provider<ScheduleJobs> scheduleJobsProvider) {
    return new ReminderNotificationChannel_Factory(contextProvider, notificationManagerProvider, scheduleJobsProvider);
  }
}
