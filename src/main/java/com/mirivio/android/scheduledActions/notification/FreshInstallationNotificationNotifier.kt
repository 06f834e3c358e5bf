/*
 * Posts fresh-installation notifications built by whichever factory is injected, so the group in
 * use is set by the dependency graph. Each public method asks the factory for one notification
 * kind, passes it to show, and returns whether anything was posted.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.app.NotificationManager

import javax.inject.Inject

class FreshInstallationNotificationNotifier @Inject constructor(private val abstractFreshInstallationNotification: AbstractFreshInstallationNotification,
                                                                private val notificationManager: NotificationManager) {

    companion object

    fun showSignUpNotification(): Boolean {
        return show(abstractFreshInstallationNotification.createSignUpNotification())
    }

    fun showSignUpNotificationForEligibleCreditUser(): Boolean {
        return show(abstractFreshInstallationNotification.createSignUpNotificationForEligibleCreditUser())
    }

    fun showFindNewContentNotification(): Boolean {
        return show(abstractFreshInstallationNotification.createFindNewContentNotification())
    }

    fun showFindNewContentNotificationForEligibleCreditUser(): Boolean {
        return show(abstractFreshInstallationNotification.createFindNewContentNotificationForEligibleCreditUser())
    }

    /**
     * Returns false when the factory returns null, as every group A method does.
     */
    private fun show(notification: Notification?): Boolean {
        return if (notification != null) {
            // All kinds share ID 5, so a new one replaces any earlier notification still on screen
            // rather than stacking beside it.
            notificationManager.notify(5, notification)
            true
        } else {
            false
        }
    }
}
