/*
 * Supplies the settings shared by every file transfer notification: the channel CHANNEL_ID, a
 * determinate progress bar out of 100, a tap intent that opens AppLoading with the progress view
 * action, and auto-cancel off. Subclasses call builder and add only their title and text.
 */
package com.mirivio.android.storage.filetransfer.notification.builders

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import com.mirivio.android.notification.DefaultNotificationBuilder
import com.mirivio.android.screens.AppLoading
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData

abstract class FileTransferNotificationBuilder(
        context: Context) : DefaultNotificationBuilder(context, FileTransferNotificationChannel.CHANNEL_ID) {

    companion object {
        /**
         * The id the notification is actually posted under comes from
         * FileTransferNotificationView, not from here.
         */
        private const val NOTIFICATION_ID_UNUSED = -1
    }

    protected fun builder(fileTransferStatusData: FileTransferStatusData): NotificationCompat.Builder {
        // Because max is 100, progressPercent is read as a percentage; for example, 40 fills 40 of
        // 100. Passing false keeps the bar determinate.
        return super.builder(NOTIFICATION_ID_UNUSED)
                .setProgress(100, fileTransferStatusData.progressPercent, false)
                .setContentIntent(createAndGetContentIntent())
                .setAutoCancel(false)
    }

    private fun createAndGetContentIntent(): PendingIntent {
        val fileTransferProgressIntent = Intent(mContext, AppLoading::class.java)
        fileTransferProgressIntent.action = "com.mirivio.android.walmart.LaunchFileTransferProgressView"
        // Request code 0 with FLAG_UPDATE_CURRENT makes every state reuse one matching
        // PendingIntent, updating it rather than creating a new one.
        return PendingIntent.getActivity(mContext, 0,
                fileTransferProgressIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
