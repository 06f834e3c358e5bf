/*
 * Registers the low-importance downloads notification channel when the startable module is
 * started. Notifications posted with DOWNLOAD_CHANNEL_ID rely on this channel already existing.
 */
package com.mirivio.android.download.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_LOW
import android.content.Context
import com.mirivio.android.di.StartableModule
import com.mirivio.android.walmart.R
import javax.inject.Inject

/* Creates the downloads notification channel in the notification manager. */
class DownloadNotificationChannel @Inject constructor(
    private val context: Context,
    private val notificationManager: NotificationManager
) : StartableModule {

    /**
     * The name is read from resources on each call, so it reflects the locale at the moment start
     * runs.
     */
    private fun getChannelName(): String =
        context.getString(R.string.notification_channel_downloads)

    override fun start() {
        val notificationChannel = NotificationChannel(
            DOWNLOAD_CHANNEL_ID,
            getChannelName(),
            IMPORTANCE_LOW
        )
        // Creating a channel whose id already exists does not make a duplicate; the existing
        // channel is kept.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {
        const val DOWNLOAD_CHANNEL_ID = "downloads"
    }
}
