/*
 * Base notification builder that applies the settings shared by all app notifications, then leaves
 * style and content to its subclasses.
 */
package com.mirivio.android.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.mirivio.android.walmart.R

abstract class DefaultNotificationBuilder(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {

    /**
     * The setters act on this same instance and return it, so the builder that comes back is this
     * object.
     */
    protected fun builder(priority: Int): NotificationCompat.Builder {
        return super.setSmallIcon(R.drawable.system_notification)
            .setColor(ContextCompat.getColor(mContext, R.color.primary_color))
            .setDeleteIntent(PendingIntent.getBroadcast(mContext, 0, Intent(NOTIFICATION_DISMISSED_ACTION), 0))
            .setWhen(System.currentTimeMillis())
            .setPriority(priority)
    }

    companion object {
        private var NOTIFICATION_DISMISSED_ACTION = "NOTIFICATION_DISMISSED_ACTION"
    }
}
