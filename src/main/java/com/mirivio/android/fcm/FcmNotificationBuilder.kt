/*
 * Builds notifications on the "Reminders" channel with a shared colour, icon and auto-cancel.
 * Title and text come from either string resources or raw strings. Because setContentText is
 * overridden, the text set by either defaultConfig call also becomes a BigTextStyle, so long text
 * can expand. Both configs return this, so more builder calls can be chained before build().
 */
package com.mirivio.android.fcm

import android.content.Context
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.mirivio.android.walmart.R

class FcmNotificationBuilder(context: Context) : NotificationCompat.Builder(context, "Reminders") {
    fun defaultConfig(titleId: Int, contentId: Int): FcmNotificationBuilder {
        // mContext is the context held by NotificationCompat.Builder, which this class reuses for
        // resource lookups.
        setColor(ContextCompat.getColor(mContext, R.color.primary_color))
        setSmallIcon(R.drawable.system_notification)
        setAutoCancel(true)
        setContentTitle(mContext.resources.getString(titleId))
        setContentText(mContext.resources.getString(contentId))
        return this
    }

    fun defaultConfig(titleId: String, contentId: String): FcmNotificationBuilder {
        setColor(ContextCompat.getColor(mContext, R.color.primary_color))
        setSmallIcon(R.drawable.system_notification)
        setAutoCancel(true)
        setContentTitle(titleId)
        setContentText(contentId)
        return this
    }

    /**
     * Any caller of setContentText also replaces the current style with BigTextStyle, so a style
     * set earlier is overwritten.
     */
    override fun setContentText(text: CharSequence?): NotificationCompat.Builder {
        setStyle(NotificationCompat.BigTextStyle().bigText(text))
        return super.setContentText(text)
    }

}
