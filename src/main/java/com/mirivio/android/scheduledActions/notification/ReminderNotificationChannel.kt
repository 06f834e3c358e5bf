/*
 * A startable module that registers the "Reminders" channel used by LocalNotificationBuilder, but
 * only when ScheduleJobs reports notifications enabled. The channel name comes from a string
 * resource, and its importance is the default level.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.mirivio.android.di.StartableModule
import com.mirivio.android.scheduledActions.ScheduleJobs
import com.mirivio.android.walmart.R

import javax.inject.Inject

class ReminderNotificationChannel @Inject constructor(private val context: Context,
                                                      private val notificationManager: NotificationManager,
                                                      private val scheduleJobs: ScheduleJobs) : StartableModule {

    companion object {}

    override fun start() {
        if (scheduleJobs.isNotificationEnabled()) {
            val name = context.getString(R.string.notification_channel_localNotification)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The ID must match the builder's channel ID. Creating a channel that already exists
            // with this ID updates its name rather than adding a second one.
            val mChannel = NotificationChannel("Reminders", name, importance)
            notificationManager.createNotificationChannel(mChannel)
        }
    }
}
