/*
 * Implements UserTrackingVendor so that only trackLookupAction does any work: it builds a lookup
 * event through AnalyticsServiceEventFactory and hands it to an AnalyticsManager. Every other
 * tracking method has an empty body, so calls to them are accepted and dropped. Because the class
 * is a @Singleton, one instance, and with it one lazily built manager, serves its injection scope.
 */
package com.mirivio.android.analytics.user

import android.content.Context

import com.garridex.readerlibrary.analytics.AnalyticsManager
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration
import com.mirivio.android.usertesting.AnalyticsServiceEventFactory

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class UserTrackingBigData @Inject constructor(private val appContext: Context) : UserTrackingVendor {

    /**
     * Built on first access with the application context and a new ServiceConfiguration, so no
     * manager exists until the first lookup is tracked. Kotlin's default lazy synchronizes that
     * first creation across threads.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        AnalyticsManager(appContext, ServiceConfiguration())
    }

    /**
     * Empty body: opting in or out is not recorded here, and trackLookupAction below reads no
     * opt-in setting itself.
     */
    override fun trackOptIn(trackingEnabled : Boolean) {}

    override fun trackLogin(userId : String) {}

    override fun trackRegisterUser(userId : String) {}

    override fun trackPurchaseBook(productId : String) {}

    override fun trackFirstTimeBookPurchase(productId: String) {}

    override fun trackAcquireAudiobook(productId : String) {}

    override fun trackFirstTimeAudiobookPurchase(productId : String) {}

    override fun trackOverviewButtonPreview(productId : String) {}

    override fun trackOverviewButtonDownload(productId: String) {}

    override fun trackUpgradeToSuperPointsVip() {}

    override fun trackSubscribedKoboPlusEbookOnly() {}

    override fun trackAddKoboPlusEbook(productId : String) {}

    override fun trackAudiobookSubscriptionTrial(){}

    override fun trackGetMoreAudiobookCredits(){}

    override fun trackSubscribedKoboPlusAudiobookOnly(){}

    override fun trackSubscribedKoboPlusEbookAudiobookCombined(){}

    override fun trackUpgradedKoboPlusToEbookAudiobookCombined(){}

    override fun trackAddKoboPlusAudiobook(productId: String){}

    override fun trackLookupAction(searchTerm : String, contentId : String,
                          type : AbsLookupActivity.LookupType,
                          path : String) {
        val event = AnalyticsServiceEventFactory.getInstance()
                .newLookupEvent(searchTerm, contentId, type, path);
        // The event goes straight to the manager with no demo-mode or opt-in check in this class.
        analyticsManager.trackEvent(event)
    }
}
