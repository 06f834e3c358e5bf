/*
 * Decides, when the fresh-installation job runs, whether to post a local notification and which
 * one. Anonymous users get a sign-up notification, but only while the app is in the background.
 * Logged-in users get a find-new-content notification only if they have bought nothing, the app is
 * in the background, and the first player state event is not AUDIO_PLAYING. In both paths, the
 * global app with credit and audiobooks in the user's geo selects the credit-eligible variant.
 * Analytics logs a qualified event before each attempt and a sent event only when the notifier
 * reports a post.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob

import android.annotation.SuppressLint

import com.mirivio.android.Application
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher
import com.mirivio.android.audio.service.ServiceState
import com.mirivio.android.audio.service.ServiceStateEvent
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier
import com.mirivio.android.util.AppBackgroundStatus
import com.mirivio.android.util.rxError

import io.reactivex.functions.Consumer

import javax.inject.Inject

class FreshInstallationJobPresenter @Inject constructor(private val userProvider: UserProvider,
                                                        private val appBackgroundStatus: AppBackgroundStatus,
                                                        private val audioPlayerServiceStatePublisher: AudioPlayerServiceStatePublisher,
                                                        private val analytics: Analytics,
                                                        private val freshInstallationNotificationNotifier: FreshInstallationNotificationNotifier) {


    fun start() {
        // The check is read fresh on each run, so a user who signed in since the last run takes
        // the logged-in path.
        if (userProvider.isAnonymousUser) {
            handleAnonymousUser()

        } else {
            handleLoggedInUser()
        }
    }

    private fun handleAnonymousUser() {
        if (appBackgroundStatus.isInBackground) {
            analytics.trackFreshInstallationNotificationQualified(userProvider.isAnonymousUser)
            val notificationSent = if (Application.IS_GLOBAL_APP && userProvider.hasCreditAndAudiobooksInGeo())
                freshInstallationNotificationNotifier.showSignUpNotificationForEligibleCreditUser()
            else
                freshInstallationNotificationNotifier.showSignUpNotification()

            // The notifier returns false when the injected factory built no notification, so no
            // sent event is logged in that case.
            if (notificationSent)
                analytics.trackFreshInstallationNotificationSent(userProvider.isAnonymousUser)
        }
    }

    private fun handleLoggedInUser() {

        // hasPurchasedContent is checked first, so the background status is not read for users who
        // have bought content.
        if (!userProvider.hasPurchasedContent() && appBackgroundStatus.isInBackground)
            subscribeToPlayerEvents()
    }

    @SuppressLint("CheckResult")
    private fun subscribeToPlayerEvents() {

        // take(1) ends the stream after the first event, so each run makes one decision. The
        // returned Disposable is not kept, which is what the CheckResult suppression covers.
        // Errors go to rxError with the given message.
        audioPlayerServiceStatePublisher.listenToEvents()
                .take(1)
                .subscribe(createPlayerConsumer(), rxError(this, "couldn't subscribe to player events"))
    }

    private fun createPlayerConsumer(): Consumer<ServiceStateEvent> {
        return Consumer { serviceEvent ->
            if (serviceEvent.serviceState != ServiceState.AUDIO_PLAYING) {
                handleThePlayerConsumer()
            }
        }
    }

    /**
     * Uses the same selection and analytics order as the anonymous path, but picks the
     * find-new-content variants. isAnonymousUser is read again for both analytics calls.
     */
    private fun handleThePlayerConsumer() {
        analytics.trackFreshInstallationNotificationQualified(userProvider.isAnonymousUser)

        val notificationSent = if (Application.IS_GLOBAL_APP && userProvider.hasCreditAndAudiobooksInGeo())
            freshInstallationNotificationNotifier.showFindNewContentNotificationForEligibleCreditUser()
        else
            freshInstallationNotificationNotifier.showFindNewContentNotification()

        if (notificationSent)
            analytics.trackFreshInstallationNotificationSent(userProvider.isAnonymousUser)
    }
}
