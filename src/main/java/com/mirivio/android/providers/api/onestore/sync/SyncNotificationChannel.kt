package com.mirivio.android.providers.api.onestore.sync

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.mirivio.android.di.StartableModule
import com.mirivio.android.walmart.R

import javax.inject.Inject

/**
 * Creates the sync notification channel, so Android will put any notifications sent on this
 * channel into their own group under the app's notification settings.
 */
class SyncNotificationChannel @Inject constructor(
        private val context: Context,
        private val notificationManager: NotificationManager
) : StartableModule {

    /**
     * Channels need Android 8.0 or later, so this must only run there. Recreating an existing
     * channel is a no-op, so calling start on every launch is fine. Low importance means
     * notifications make no sound.
     */
    override fun start() {
        NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.notification_channel_sync),
                NotificationManager.IMPORTANCE_LOW
        ).let { notificationManager.createNotificationChannel(it) }
    }

    companion object {

        /**
         * Notifications must use this same ID to land in this channel.
         */
        const val CHANNEL_ID = "Sync"

    }
}
