/*
 * Because canHandleAction returns true for every id, start always reaches startInternally here.
 * For a data message, it posts a notification built from the data, with a home-screen click intent
 * and the shared dismiss intent. For a Firebase notification, it opens the home screen at once and
 * records both a sent and an opened event, in that order, against the id stored by start.
 */
package com.mirivio.android.fcm.actions

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.fcm.FcmNotificationBuilder
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.util.LogoutStatusEmitter
import javax.inject.Inject

/**
 * Fallback handler for any campaign: shows a notification built from the
 * title and body in the data and opens the home screen.
 */
class GenericActionHandler @Inject constructor(context: Context,
                                               private val navigation: Navigation,
                                               notificationManager: NotificationManager,
                                               analytics: Analytics,
                                               logoutStatusEmitter: LogoutStatusEmitter) :
        FcmActions(context, notificationManager, analytics, logoutStatusEmitter) {

    /**
     * The id is ignored, so even the empty id from a missing campaign_id is accepted.
     */
    override fun canHandleAction(campignId: String): Boolean {
        return true
    }

    override fun startInternally(data: Map<String, String?>, firebaseNotification: Boolean) {
        if (!firebaseNotification) {
            notify(buildNotification(data))
            // Only the sent event is tracked here. Any opened event for a tap is not recorded by
            // this class.
            trackNotificationSent()
        } else {
            // Sent is tracked before the launch and opened after it, since there is no
            // notification for the user to tap.
            trackNotificationSent()
            context.startActivity(createContentIntent())
            trackNotificationOpened()
        }
    }

    private fun buildNotification(data: Map<String, String?>): Notification {
        return FcmNotificationBuilder(context)
                .defaultConfig(extractValueFromData(data, KEY_TITLE), extractValueFromData(data, KEY_BODY))
                .setContentIntent(createContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent())
                .build()
    }

    private fun createContentIntent(): Intent {
        // The campaign extra is added so the home screen receives the id under PUSH_NOTIFICATION.
        val intent = navigation.createMainNavIntent(context, MainNavType.HOME)
        addCampaignDataToIntent(intent)
        return intent
    }

    private fun createContentPendingIntent(): PendingIntent {
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so repeated notifications
        // refresh one pending intent's extras.
        return PendingIntent.getActivity(context, CLICKED_REQUEST_ID, createContentIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        private val CLICKED_REQUEST_ID = 0

        /**
         * Keys read from the message data to get the notification's text.
         */
        private val KEY_TITLE = "title"
        private val KEY_BODY = "body"
    }
}
