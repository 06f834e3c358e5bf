/*
 * Receives the broadcast set as each notification's delete intent and logs a dismissal event. The
 * event carries the is_anonymous extra, which defaults to false when absent.
 */
package com.mirivio.android.scheduledActions.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.mirivio.android.Application

class LocalNotificationDismissReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is ignored and nothing is tracked.
        if (intent != null) {
            val isAnonymous = intent.extras!!.getBoolean("is_anonymous", false)
            Application.getAppComponent().analytics().trackFreshInstallationNotificationDismissed(isAnonymous)
        }
    }
}
