/*
 * Reports user events to Google AdWords conversion tracking as one implementation of
 * UserTrackingVendor. Each reporting method ignores its argument and passes one fixed conversion
 * label from the companion object to track. track sends that label only when the analytics opt-in
 * preference is on and the device is not in demo mode. Several interface methods, including
 * trackOptIn and trackLookupAction, have empty bodies and report nothing.
 */
package com.mirivio.android.analytics.user

import android.content.Context

import com.google.ads.conversiontracking.AdWordsConversionReporter
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.settings.SettingsProvider

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserTrackingGoogle @Inject constructor(
    private val appContext: Context,
    private val deviceFactory: DeviceFactory
) : UserTrackingVendor {

    /**
     * There are thirteen labels, and each one is used by exactly one reporting method below. Each
     * label is sent together with the single AD_WORDS_ID.
     */
    private companion object {
        private const val AD_WORDS_ID = "YOUR_AD_WORDS_CONVERSION_ID"
        private const val LOGIN = "35WNCLu-xWEQ5LinvgM"
        private const val REGISTRATION = "tOXZCO2xxWEQ5LinvgM"
        private const val PURCHASE = "AiZmCMe-xWEQ5LinvgM"
        private const val LEVEL_ACHIEVED = "KNRGCLjzy2EQ5LinvgM"
        private const val SPENT_CREDITS = "uNHOCMaPmnUQ5LinvgM"
        private const val ACHIEVEMENT_UNLOCKED = "VWdOCM_SlHUQ5LinvgM"
        private const val ADD_TO_CART = "nOfhCN--xWEQ5LinvgM"
        private const val ADD_TO_WISHLIST = "Ua1lCKT9y2EQ5LinvgM"
        private const val CONTENT_VIEW = "Zb4LCK2amnUQ5LinvgM"
        private const val SEARCH = "bCaVCIjugXUQ5LinvgM"
        private const val RATED = "ErbOCNDogXUQ5LinvgM"
        private const val CHECKOUT_INITIATED = "Sph6CKHsgXUQ5LinvgM"
        private const val ADDED_PAYMENT_INFO = "QzIwCKqRmnUQ5LinvgM"
    }

    /**
     * Nothing is reported here. track reads the opt-in preference itself on every call, so a
     * change applies from the next event onward.
     */
    override fun trackOptIn(trackingEnabled: Boolean) {
    }

    /**
     * The user id is not reported, only the fixed label. The methods below that take a product id
     * also drop it in the same way.
     */
    override fun trackLogin(userId: String) = track(LOGIN)

    override fun trackRegisterUser(userId: String) = track(REGISTRATION)

    override fun trackPurchaseBook(productId: String) = track(PURCHASE)

    override fun trackFirstTimeBookPurchase(productId: String) = track(LEVEL_ACHIEVED)

    override fun trackAcquireAudiobook(productId: String) = track(SPENT_CREDITS)

    override fun trackFirstTimeAudiobookPurchase(productId: String) = track(ACHIEVEMENT_UNLOCKED)

    override fun trackOverviewButtonPreview(productId: String) = track(ADD_TO_CART)

    override fun trackOverviewButtonDownload(productId: String) = track(ADD_TO_WISHLIST)

    override fun trackUpgradeToSuperPointsVip() = track(CONTENT_VIEW)

    override fun trackSubscribedKoboPlusEbookOnly() = track(SEARCH)

    override fun trackSubscribedKoboPlusAudiobookOnly() {
    }

    override fun trackSubscribedKoboPlusEbookAudiobookCombined() {
    }

    override fun trackAddKoboPlusEbook(productId: String) = track(RATED)

    override fun trackAddKoboPlusAudiobook(productId: String) {
    }

    override fun trackUpgradedKoboPlusToEbookAudiobookCombined() {
    }

    override fun trackAudiobookSubscriptionTrial() = track(CHECKOUT_INITIATED)

    override fun trackGetMoreAudiobookCredits() = track(ADDED_PAYMENT_INFO)

    override fun trackLookupAction(searchTerm: String, contentId: String, type: AbsLookupActivity.LookupType, path: String) {
    }

    /**
     * Both checks run on every call. Toggling opt-in or demo mode therefore takes effect for the
     * next event without recreating this singleton.
     */
    private fun track(googleLabel: String) {
        if (SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()!! && !deviceFactory.isDemoModeEnabled) {
            // The value is always the string 0.00. The final true lets the same conversion be
            // reported more than once.
            AdWordsConversionReporter.reportWithConversionId(appContext, AD_WORDS_ID, googleLabel, "0.00", true)
            Log.d("UserTracking", "Tracking: $googleLabel")
        }
    }
}
