/*
 * Posts and removes the file transfer notification. For each state it asks
 * FileTransferNotificationFactory for a Notification and posts it under one fixed id.
 */
package com.mirivio.android.storage.filetransfer.notification

import android.app.Notification
import android.app.NotificationManager
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import javax.inject.Inject

/**
 * Every state uses this one id, so each notify replaces the previous state's notification rather
 * than adding another, and cancel removes whichever one is showing.
 */
private const val NOTIFICATION_ID = 500

class FileTransferNotificationView @Inject constructor(
        private val notificationManager: NotificationManager,
        private val notificationFactory: FileTransferNotificationFactory) {

    fun clearNotifications() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    internal fun showActive(statusData: FileTransferStatusData) {
        show(notificationFactory.createActive(statusData))
    }

    internal fun showComplete(statusData: FileTransferStatusData) {
        show(notificationFactory.createComplete(statusData))
    }

    internal fun showFailed(statusData: FileTransferStatusData) {
        show(notificationFactory.createFailed(statusData))
    }

    internal fun showPreparing(statusData: FileTransferStatusData) {
        show(notificationFactory.createPreparing(statusData))
    }

    internal fun showCanceling(statusData: FileTransferStatusData) {
        show(notificationFactory.createCanceling(statusData))
    }

    internal fun showCanceled(statusData: FileTransferStatusData) {
        show(notificationFactory.createCanceled(statusData))
    }

    /**
     * Posting under an id that is already shown updates that notification in place; for example,
     * Active is replaced by Complete.
     */
    private fun show(notification: Notification) {
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
}
