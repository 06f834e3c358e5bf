/*
 * Builds the set of notification channel modules to start, chosen by platform version. When
 * deviceFactory reports Oreo or later, all six given channels go into a new HashSet; otherwise an
 * empty set is returned.
 */
package com.mirivio.android.notification;

import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NotificationChannelsModule {

  /**
   * The HashSet keeps one entry per distinct instance, so the same object passed twice appears
   * once. Collections.emptySet is immutable, so on older devices callers cannot add to the
   * returned set.
   */
  Set<StartableModule> channels(DeviceFactory deviceFactory,
                                AudioNotificationChannel audioChannel,
                                RecommendationsNotificationChannel recommendationsChannel,
                                DownloadNotificationChannel downloadNotificationChannel,
                                FileTransferNotificationChannel fileTransferNotificationChannel,
                                ReminderNotificationChannel reminderNotificationChannel,
                                SyncNotificationChannel syncNotificationChannel) {
    Set<StartableModule> channels;
    if (deviceFactory.isOreoOrLater()) {
      channels = new HashSet<>();
      channels.add(audioChannel);
      channels.add(recommendationsChannel);
      channels.add(downloadNotificationChannel);
      channels.add(fileTransferNotificationChannel);
      channels.add(reminderNotificationChannel);
      channels.add(syncNotificationChannel);
    } else {
      channels = Collections.emptySet();
    }
    return channels;
  }

}
