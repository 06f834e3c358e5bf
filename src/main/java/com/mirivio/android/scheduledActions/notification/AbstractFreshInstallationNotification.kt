/*
 * Base class for the notification factories. It holds the context and navigation helper and builds
 * the PendingIntents that subclasses attach to the four notification kinds. Sign-up taps open
 * account creation and then the first-time flow, find-content taps open the web store, and
 * dismissals broadcast to LocalNotificationDismissReceiver with an anonymous flag. Each create
 * method may return null, and the notifier treats null as nothing to show.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.mirivio.android.helpers.navigation.Navigation

abstract class AbstractFreshInstallationNotification(val context: Context,
                                                     private val navigation: Navigation) {

    companion object

    protected fun createSignUpPendingIntent(): PendingIntent {
        val intents = navigation.createCreateAccountThenFTEActivityIntents(context)
        // getActivities starts the whole intent array as a back stack. With request code 1 and
        // FLAG_UPDATE_CURRENT, a matching existing PendingIntent gets the new extras instead of a
        // second one being made.
        return PendingIntent.getActivities(context, 1, intents, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    protected fun createFindContentPendingIntent(): PendingIntent {
        val intent = navigation.createLaunchWebStoreIntent(context, null)
        // Always false here, because only the find-new-content notifications use this intent, and
        // the presenter sends those only on its logged-in path.
        intent.putExtra("is_anonymous", false)
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    protected fun createDeletePendingIntent(isAnonymous: Boolean): PendingIntent {
        val intent = Intent(context, LocalNotificationDismissReceiver::class.java)
        intent.putExtra("is_anonymous", isAnonymous)
        // Request code 2 is shared by both flag values, so FLAG_UPDATE_CURRENT makes the latest
        // isAnonymous overwrite the extra of any earlier matching delete intent.
        return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    abstract fun createSignUpNotificationForEligibleCreditUser(): Notification?

    abstract fun createSignUpNotification(): Notification?

    abstract fun createFindNewContentNotificationForEligibleCreditUser(): Notification?

    abstract fun createFindNewContentNotification(): Notification?
}
