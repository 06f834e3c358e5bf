/*
 * The group C factory, built the same way as group B but with group C strings. Sign-up
 * notifications open account creation and report dismissals as anonymous. Find-new-content
 * notifications open the web store and report them as not anonymous. Credit-eligible variants swap
 * only the title and body resources.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.content.Context

import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.walmart.R

import javax.inject.Inject

class FreshInstallationGroupCNotificationFactory @Inject constructor(context: Context, navigation: Navigation) : AbstractFreshInstallationNotification(context, navigation) {
    /**
     * Selected by the presenter for anonymous users of the global app who have credit and
     * audiobooks in geo.
     */
    override fun createSignUpNotificationForEligibleCreditUser(): Notification? {
        return LocalNotificationBuilder(context)
                .defaultConfig(R.string.local_notification_title_sign_up_eligible_for_credit_group_c, R.string.local_notification_content_sign_up_eligible_for_credit_group_c)
                .setContentIntent(createSignUpPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(true))
                .build()
    }

    /**
     * The order matters: defaultConfig returns LocalNotificationBuilder, while setContentIntent
     * and setDeleteIntent return the base builder type.
     */
    override fun createSignUpNotification(): Notification? {
        return LocalNotificationBuilder(context)
                .defaultConfig(R.string.local_notification_title_sign_up_group_c, R.string.local_notification_content_sign_up_group_c)
                .setContentIntent(createSignUpPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(true))
                .build()
    }

    /**
     * For logged-in users in the credit-eligible case. Tapping opens the web store with
     * is_anonymous set to false.
     */
    override fun createFindNewContentNotificationForEligibleCreditUser(): Notification? {
        return LocalNotificationBuilder(context)
                .defaultConfig(R.string.local_notification_title_find_new_content_eligible_for_credit_group_c, R.string.local_notification_content_find_new_content_eligible_for_credit_group_c)
                .setContentIntent(createFindContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(false))
                .build()

    }

    /**
     * Differs from the credit-eligible version above only in its group C string resources.
     */
    override fun createFindNewContentNotification(): Notification? {
        return LocalNotificationBuilder(context).defaultConfig(R.string.local_notification_title_find_new_content_group_c, R.string.local_notification_content_find_new_content_group_c)
                .setContentIntent(createFindContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(false))
                .build()

    }

}
