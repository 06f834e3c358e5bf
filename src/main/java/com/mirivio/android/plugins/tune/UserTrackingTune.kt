/*
 * Translates the app's user-tracking callbacks into TUNE event names and sends them through the
 * injected Tune tracker. Each reporting callback maps to one fixed event name, and product ids are
 * never passed on. Every send goes through the private track helper, which checks the analytics
 * opt-in preference and demo mode at send time. Login and registration also set the Tune user id
 * before measuring.
 */
package com.mirivio.android.plugins.tune

import android.content.Context
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.user.UserTrackingVendor
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.settings.SettingsProvider
import com.tune.Tune
import javax.inject.Inject
import javax.inject.Singleton

/**
 * TUNE user tracking implementation.
 */
@Singleton
class UserTrackingTune @Inject
constructor(private val appContext: Context, private val tuneTracker: Tune, private val deviceFactory: DeviceFactory) : UserTrackingVendor {

    override fun trackOptIn(trackingEnabled: Boolean) {
        // not tracking this event for TUNE
    }

    override fun trackLogin(userId: String) {
        // The id is set before track so the login event carries it. It is set even when opt-in is
        // off or demo mode is on, because that check lives only in track.
        tuneTracker.setUserId(userId)
        track("login")
    }

    override fun trackRegisterUser(userId: String) {
        tuneTracker.setUserId(userId)
        track("registration")
    }

    override fun trackPurchaseBook(productId: String) {
        track("purchase")
    }

    override fun trackFirstTimeBookPurchase(productId: String) {
        track("level_achieved")
    }

    override fun trackAcquireAudiobook(productId: String) {
        track("spent_credits")
    }

    override fun trackFirstTimeAudiobookPurchase(productId: String) {
        track("achievement_unlocked")
    }

    override fun trackOverviewButtonPreview(productId: String) {
        track("add_to_cart")
    }

    override fun trackOverviewButtonDownload(productId: String) {
        track("add_to_wishlist")
    }

    override fun trackUpgradeToSuperPointsVip() {
        track("content_view")
    }

    override fun trackSubscribedKoboPlusEbookOnly() {
        track("search")
    }

    override fun trackAddKoboPlusEbook(productId: String) {
        track("rated")
    }

    override fun trackAudiobookSubscriptionTrial() {
        track("checkout_initiated")
    }

    override fun trackGetMoreAudiobookCredits() {
        track("added_payment_info")
    }

    override fun trackSubscribedKoboPlusAudiobookOnly() {
        track("share")
    }

    override fun trackSubscribedKoboPlusEbookAudiobookCombined() {
        track("reservation")
    }

    override fun trackUpgradedKoboPlusToEbookAudiobookCombined() {
        track("tutorial_complete")
    }

    override fun trackAddKoboPlusAudiobook(productId: String) {
        track("invite")
    }

    override fun trackLookupAction(searchTerm: String, contentId: String, type: AbsLookupActivity.LookupType, path: String) {
        // not tracking this event for TUNE
    }

    private fun track(tuneEvent: String) {
        // The preference is read on every call rather than cached, so changing the opt-in setting
        // applies to the very next event.
        val isOptIn: Boolean = SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
        // Both must hold: opt-in is true and demo mode is off. Otherwise the event is dropped and
        // nothing is logged.
        if (isOptIn && !deviceFactory.isDemoModeEnabled()) {
            tuneTracker.measureEvent(tuneEvent)
            Log.d("UserTracking", "Tracking: " + tuneEvent)
        }
    }
}
