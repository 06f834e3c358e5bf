package com.mirivio.android.download.notifications

import android.app.Notification
import android.app.NotificationManager
import com.mirivio.android.download.notifications.builders.NotificationFactory
import com.mirivio.android.util.rxError
import io.reactivex.disposables.SerialDisposable
import javax.inject.Inject

/**
 * Class responsible for showing and dismissing all types of download notifications.
 */
class DownloadNotificationView @Inject
internal constructor(private val notificationFactory: NotificationFactory,
                     private val notificationManager: NotificationManager) {
    private val mSerialDisposable: SerialDisposable = SerialDisposable()

    // Cancels whichever download notification is showing, since all of them use the same id, and
    // one still being built, which would show after the cancel.
    internal fun clearNotifications() {
        mSerialDisposable.set(null)
        // All download notifications share the same notification id
        notificationManager.cancel(10)
    }

    // Setting the serial disposable disposes the previous pending build, so a slow earlier
    // notification cannot overwrite a newer one.
    internal fun showMulti(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createMulti(notificationData)
                .subscribe(this::show, rxError("Error displaying multi notification")))
    }

    internal fun showActive(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createActive(notificationData)
                .subscribe(this::show, rxError("Error displaying active notification")))
    }

    internal fun showComplete(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createComplete(notificationData)
                .subscribe(this::show, rxError("Error displaying completed notification")))
    }

    internal fun showFailed(notificationData: DownloadNotificationData) {
        mSerialDisposable.set(notificationFactory.createFailed(notificationData)
                .subscribe(this::show, rxError("Error displaying failed notification")))
    }

    private fun show(notification: Notification) {
        // Reusing id 10 replaces the current download notification instead of adding another.
        notificationManager.notify(10, notification)
    }
}
