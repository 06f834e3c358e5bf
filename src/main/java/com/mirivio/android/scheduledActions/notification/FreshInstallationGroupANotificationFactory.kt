/*
 * A group A factory that returns null from all four create methods. The notifier therefore posts
 * nothing and returns false, and the presenter logs only the qualified event, never the sent one.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.content.Context

import com.mirivio.android.helpers.navigation.Navigation

import javax.inject.Inject

class FreshInstallationGroupANotificationFactory @Inject constructor(context: Context, navigation: Navigation) : AbstractFreshInstallationNotification(context, navigation) {
    override fun createSignUpNotificationForEligibleCreditUser(): Notification? {
        return null
    }

    override fun createSignUpNotification(): Notification? {
        return null
    }

    override fun createFindNewContentNotificationForEligibleCreditUser(): Notification? {
        return null
    }

    override fun createFindNewContentNotification(): Notification? {
        return null
    }

}
