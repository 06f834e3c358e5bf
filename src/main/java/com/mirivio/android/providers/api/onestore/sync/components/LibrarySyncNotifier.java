/*
 * Shows a notification with a fixed id while the library sync runs and removes it on stop(). All
 * setup happens in the constructor, and only when it is asked for: it gets the
 * NotificationManager, builds the notification and posts it immediately. When it is not asked for,
 * both fields stay null, and the null checks in the show and hide helpers make stop() do nothing.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.mirivio.android.Application;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

/**
 * Class responsible for showing a notification to the user while the sync is running, if
 * notifications are allowed.
 */
final class LibrarySyncNotifier {

  /**
   * The same id is used by notify and cancel, so stop() removes the notification the constructor
   * posted, and posting again replaces it instead of adding a second one.
   */
  private static final int NOTIFICATION_ID = 100;

  private Notification mNotification;
  private NotificationManager mNotificationManager;

  LibrarySyncNotifier(boolean shouldSendNotification) {
    // The manager must be set before showNotification(), whose null check would otherwise skip
    // posting.
    if (shouldSendNotification) {
      mNotificationManager = (NotificationManager) Application.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
      createSyncNotification();
      showNotification();
    }
  }

  void stop() {
    hideNotification();
  }

  private void showNotification() {
    if (mNotification != null && mNotificationManager != null) {
      mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }
  }

  private void hideNotification() {
    // A null manager means no notification was posted, so there is nothing to cancel.
    if (mNotificationManager != null) {
      mNotificationManager.cancel(NOTIFICATION_ID);
    }
  }

  private void createSyncNotification() {
    MainNavType sectionToOpen = MainNavType.MY_BOOKS;
    Intent resultIntent = Application.getAppComponent().navigationHelper()
        .createMainNavIntent(Application.getContext(), sectionToOpen);

    // NEW_TASK allows the activity to start from outside an activity context, and CLEAR_TOP brings
    // an existing instance forward, closing the activities above it.
    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Used as the PendingIntent request code, so each section gets its own code; an ordinal of 2
    // would give 200.
    int sectionNumber = sectionToOpen.ordinal() * 100;

    // Built for the "Sync" channel, with an empty body. Tapping the notification fires the
    // MY_BOOKS intent through PendingIntent.getActivity with flags 0.
    mNotification = new NotificationCompat.Builder(Application.getContext(), "Sync")
        .setTicker(StringUtil.INSTANCE.getStringWithAppName(R.string.library_sync_noti_ticker))
        .setContentTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.library_sync_noti_summary))
        .setContentText("")
        .setContentIntent(PendingIntent.getActivity(
            Application.getContext(), sectionNumber, resultIntent, 0))
        .setSmallIcon(R.drawable.sync_notification)
        .setColor(Application.getContext().getResources().getColor(R.color.primary_color))
        .build();
  }

}
