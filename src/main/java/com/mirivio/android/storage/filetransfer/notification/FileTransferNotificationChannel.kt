/*
 * Registers the low-importance channel that file transfer notifications post to, under CHANNEL_ID
 * with a title from a string resource. The channel is created when this StartableModule is
 * started.
 */
package com.mirivio.android.storage.filetransfer.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.mirivio.android.di.StartableModule
import com.mirivio.android.walmart.R
import javax.inject.Inject

class FileTransferNotificationChannel @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager) : StartableModule {

    companion object {
        /**
         * FileTransferNotificationBuilder posts to this same id, so changing it here alone would
         * target a channel that start does not create.
         */
        const val CHANNEL_ID: String = "file_transfer"
    }

    override fun start() {
        notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.notification_channel_filetransfer),
                        NotificationManager.IMPORTANCE_LOW))
    }
}
