/*
 * Implements UserTrackingVendor by mapping each app event to a fixed Facebook App Events name and
 * logging it through one lazily created AppEventsLogger. Most methods go through track(), which
 * logs only when the analytics opt-in setting is on and the device is not in demo mode.
 * trackPurchaseBook calls logPurchase directly instead. No method uses its productId or userId
 * argument, and trackOptIn and trackLookupAction do nothing.
 */
package com.mirivio.android.analytics.user

import android.content.Context

import com.facebook.appevents.AppEventsLogger
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.walmart.R

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class UserTrackingFacebook @Inject constructor(private val appContext: Context, private val deviceFactory: DeviceFactory) : UserTrackingVendor {

    /**
     * Created on first use with the app id read from a string resource. When the first use comes
     * from track(), it happens only after an event has passed the opt-in and demo-mode checks.
     */
    private val appEventsLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(appContext, appContext.getString(R.string.facebook_app_logger_id))
    }

    /**
     * Plain event names used by the last four subscription-related methods; the other tracked
     * methods pass their fb_mobile strings inline.
     */
    companion object {
        private const val EVENT_NAME_DONATE: String = "Donate"
        private const val EVENT_NAME_CONTACT: String = "Contact"
        private const val EVENT_NAME_START_TRIAL: String = "StartTrial"
        private const val EVENT_NAME_SUBSCRIBE: String = "Subscribe"
    }

    override fun trackOptIn(trackingEnabled : Boolean) {}

    override fun trackLogin(userId : String) {
        track("fb_mobile_tutorial_completion")
    }

    override fun trackRegisterUser(userId : String) {
        track("fb_mobile_complete_registration")
    }

    override fun trackPurchaseBook(productId : String) {
        // Logs a purchase of amount zero in the currency of Locale.CANADA straight to the logger
        // rather than through track(), so the opt-in and demo-mode checks are not applied.
        appEventsLogger.logPurchase(BigDecimal.ZERO, Currency.getInstance(Locale.CANADA));
    }

    override fun trackFirstTimeBookPurchase(productId : String) {
        track("fb_mobile_level_achieved")
    }

    override fun trackAcquireAudiobook(productId : String) {
        track("fb_mobile_spent_credits")
    }

    override fun trackFirstTimeAudiobookPurchase(productId : String) {
        track("fb_mobile_achievement_unlocked")
    }

    override fun trackOverviewButtonPreview(productId : String) {
        track("fb_mobile_add_to_cart")
    }

    override fun trackOverviewButtonDownload(productId: String) {
        track("fb_mobile_add_to_wishlist")
    }

    override fun trackUpgradeToSuperPointsVip() {
        track("fb_mobile_content_view")
    }

    override fun trackSubscribedKoboPlusEbookOnly() {
        track("fb_mobile_search")
    }

    override fun trackAddKoboPlusEbook(productId : String) {
        track("fb_mobile_rate")
    }

    override fun trackAudiobookSubscriptionTrial(){
        track("fb_mobile_initiated_checkout")
    }

    override fun trackGetMoreAudiobookCredits(){
        track("fb_mobile_add_payment_info")
    }

    override fun trackSubscribedKoboPlusAudiobookOnly(){
        track( EVENT_NAME_START_TRIAL)
    }

    override fun trackSubscribedKoboPlusEbookAudiobookCombined(){
        track(EVENT_NAME_SUBSCRIBE)
    }

    override fun trackUpgradedKoboPlusToEbookAudiobookCombined(){
        track(EVENT_NAME_DONATE)
    }

    override fun trackAddKoboPlusAudiobook(productId: String){
        track(EVENT_NAME_CONTACT)
    }

    override fun trackLookupAction(searchTerm : String, contentId : String,
                          type : AbsLookupActivity.LookupType,
                          path : String) {}

    private fun track(fbEvent : String) {
        // The !! requires the preference to return a non-null value; a null would throw a
        // NullPointerException before anything is logged.
        val isOptIn = SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()!!
        // Both conditions must hold; if opt-in is off or demo mode is on, the event is dropped
        // without any log line.
        if (isOptIn && !deviceFactory.isDemoModeEnabled()) {
            appEventsLogger.logEvent(fbEvent);
            // The debug line is written only after logEvent returns, and only for events that
            // passed both checks.
            Log.d("UserTracking", "Tracking: " + fbEvent )
        }
    }
}
