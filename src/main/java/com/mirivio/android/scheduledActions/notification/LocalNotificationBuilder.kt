/*
 * A notification builder bound to the "Reminders" channel, the same ID that
 * ReminderNotificationChannel registers. defaultConfig applies the shared icon, color, auto-cancel
 * and text for a title and a body string resource, then returns itself for chaining.
 */
package com.mirivio.android.scheduledActions.notification

import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.text.Html

import com.mirivio.android.walmart.R

class LocalNotificationBuilder(context: Context) : NotificationCompat.Builder(context, "Reminders") {

    fun defaultConfig(titleId: Int, contentId: Int): LocalNotificationBuilder {
        setColor(ContextCompat.getColor(mContext, R.color.primary_color))
        setSmallIcon(R.drawable.system_notification)
        // Auto-cancel removes the notification when the user taps it.
        setAutoCancel(true)

        // The title resource is parsed as HTML: the mode-taking overload is used from API 24 (N)
        // and the single-argument one below it.
        this.setContentTitle(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(mContext.resources.getString(titleId), Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(mContext.resources.getString(titleId)))

        val contentString = mContext.resources.getString(contentId)

        // The body stays plain text. BigTextStyle shows it in full when expanded, and
        // setContentText supplies the collapsed line.
        this.setStyle(NotificationCompat.BigTextStyle().bigText(contentString))
        this.setContentText(contentString)

        return this
    }
}
