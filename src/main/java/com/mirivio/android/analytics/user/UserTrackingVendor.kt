/*
 * Declares the user events a tracking vendor receives, with one method per event. Callers report
 * through this interface without knowing which vendor handles them, and an implementation may
 * leave any method empty.
 */
package com.mirivio.android.analytics.user

import com.mirivio.android.lookup.AbsLookupActivity

interface UserTrackingVendor {
    /**
     * Reports the user's tracking choice. UserTrackingGoogle ignores it and checks the stored
     * preference on each event instead.
     */
    fun trackOptIn(trackingEnabled: Boolean)
    fun trackLogin(userId: String)
    fun trackRegisterUser(userId: String)
    fun trackPurchaseBook(productId: String)
    fun trackFirstTimeBookPurchase(productId: String)
    fun trackAcquireAudiobook(productId: String)
    fun trackFirstTimeAudiobookPurchase(productId: String)
    fun trackOverviewButtonPreview(productId: String)
    fun trackOverviewButtonDownload(productId: String)
    fun trackUpgradeToSuperPointsVip()
    fun trackSubscribedKoboPlusEbookOnly()
    fun trackSubscribedKoboPlusAudiobookOnly()
    fun trackSubscribedKoboPlusEbookAudiobookCombined()
    fun trackAddKoboPlusEbook(productId: String)
    fun trackAddKoboPlusAudiobook(productId: String)
    fun trackUpgradedKoboPlusToEbookAudiobookCombined()
    fun trackAudiobookSubscriptionTrial()
    fun trackGetMoreAudiobookCredits()
    /**
     * This is the only event that carries search and navigation context: the term, content id,
     * lookup type and path.
     */
    fun trackLookupAction(searchTerm: String, contentId: String, type: AbsLookupActivity.LookupType, path: String)
}
