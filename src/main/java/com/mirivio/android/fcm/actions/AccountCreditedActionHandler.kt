/*
 * Handles the "accountCredited" campaign. For a data message it posts a notification with the
 * store-home title and text; tapping it opens the web store on audiobooks, and dismissing it sends
 * the base class's dismiss broadcast. For a Firebase notification it opens that store screen right
 * away. The campaign id is stored by the inherited start before any of this runs, so every intent
 * and analytics call here carries it.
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
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.util.LogoutStatusEmitter
import com.mirivio.android.walmart.R
import javax.inject.Inject

class AccountCreditedActionHandler @Inject constructor(context: Context,
                                                       private val navigation: Navigation,
                                                       private val userProvider: UserProvider,
                                                       notificationManager: NotificationManager,
                                                       analytics: Analytics,
                                                       logoutStatusEmitter: LogoutStatusEmitter) : FcmActions(context, notificationManager, analytics, logoutStatusEmitter) {

    /**
     * The match is exact and case-sensitive. Any other id, including the empty id produced when
     * campaign_id is missing, leaves this handler idle.
     */
    override fun canHandleAction(campignId: String): Boolean {
        return campignId == "accountCredited"
    }

    /**
     * Both branches end by reporting the notification as sent. When the screen is launched
     * directly, no opened event is tracked here.
     */
    override fun startInternally(data: Map<String, String?>, firebaseNotification: Boolean) {
        if (!firebaseNotification) {
            notify(buildNotification())
        } else {
            context.startActivity(createContentIntent())
        }

        trackNotificationSent()
    }

    private fun buildNotification(): Notification {
        return FcmNotificationBuilder(context)
                .defaultConfig(R.string.push_notification_title_store_home, R.string.push_notification_content_store_home)
                .setContentIntent(createContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent())
                .build()

    }

    private fun createContentIntent(): Intent {
        // Adds the campaign extra after the navigation intent is built, so the store screen
        // receives the id under PUSH_NOTIFICATION.
        val intent = navigation.createLaunchWebStoreIntent(context, ProductType.audiobooks)
        addCampaignDataToIntent(intent)
        return intent
    }

    private fun createContentPendingIntent(): PendingIntent {
        // The request code is fixed and FLAG_UPDATE_CURRENT is set, so a later notification
        // refreshes the extras of the existing pending intent instead of adding another.
        return PendingIntent.getActivity(context, CLICKED_REQUEST_ID, createContentIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        /**
         * Code 0 keeps the click intent apart from the dismiss broadcast, which uses code 1 in the
         * base class.
         */
        private val CLICKED_REQUEST_ID = 0
    }
}
