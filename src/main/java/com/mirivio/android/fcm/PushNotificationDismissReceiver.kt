/*
 * Reports to analytics when a push notification is dismissed, passing along its
 * "PUSH_NOTIFICATION" extra.
 */
package com.mirivio.android.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mirivio.android.Application

class PushNotificationDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.apply {
            // The extra may be absent, in which case null is passed to tracking.
            val extraInfo = getStringExtra("PUSH_NOTIFICATION")
            Application.getAppComponent().analytics().trackPushNotificationDismissed(extraInfo)
        }
    }
}
