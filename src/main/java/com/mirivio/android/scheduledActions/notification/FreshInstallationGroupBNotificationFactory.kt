/*
 * The group B factory. Each of its four notifications gets the builder defaults, the group B title
 * and body strings, a tap intent and a delete intent. The sign-up variants open account creation
 * and mark dismissals as anonymous. The find-new-content variants open the web store and mark them
 * not anonymous. The credit-eligible variants differ only in their string resources.
 */
package com.mirivio.android.scheduledActions.notification

import android.app.Notification
import android.content.Context

import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.walmart.R

import javax.inject.Inject

class FreshInstallationGroupBNotificationFactory @Inject constructor(context: Context, navigation: Navigation) : AbstractFreshInstallationNotification(context, navigation) {
    /**
     * defaultConfig must come first in the chain, because it exists only on
     * LocalNotificationBuilder and returns that type. The setters after it return the base
     * NotificationCompat.Builder.
     */
    override fun createSignUpNotificationForEligibleCreditUser(): Notification? {
        return LocalNotificationBuilder(context)
                .defaultConfig(R.string.local_notification_title_sign_up_eligible_for_credit_group_b, R.string.local_notification_content_sign_up_eligible_for_credit_group_b)
                .setContentIntent(createSignUpPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(true))
                .build()
    }

    /**
     * Used for anonymous users outside the credit-eligible case. The dismiss flag is true,
     * matching the presenter's anonymous path.
     */
    override fun createSignUpNotification(): Notification? {
        return LocalNotificationBuilder(context)
                .defaultConfig(R.string.local_notification_title_sign_up_group_b, R.string.local_notification_content_sign_up_group_b)
                .setContentIntent(createSignUpPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(true))
                .build()
    }

    /**
     * The dismiss flag is false because the presenter shows find-new-content notifications only to
     * logged-in users.
     */
    override fun createFindNewContentNotificationForEligibleCreditUser(): Notification? {
        return LocalNotificationBuilder(context)
                .defaultConfig(R.string.local_notification_title_find_new_content_eligible_for_credit_group_b, R.string.local_notification_content_find_new_content_eligible_for_credit_group_b)
                .setContentIntent(createFindContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(false))
                .build()

    }

    /**
     * The same chain as above, with defaultConfig on the builder's line, so it still runs before
     * the base setters.
     */
    override fun createFindNewContentNotification(): Notification? {
        return LocalNotificationBuilder(context).defaultConfig(R.string.local_notification_title_find_new_content_group_b, R.string.local_notification_content_find_new_content_group_b)
                .setContentIntent(createFindContentPendingIntent())
                .setDeleteIntent(createDeletePendingIntent(false))
                .build()

    }

}
