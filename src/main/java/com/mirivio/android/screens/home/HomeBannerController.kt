/*
 * Chooses which store banner the home screen shows from the user's audiobook credits and
 * membership, and keeps it current. start reloads the profile and subscribes to profile updates,
 * and every update reruns setupHomeBanner. That method picks one of three setup methods, each of
 * which writes text and a click action into HomeBannerView, and then shows the banner. stop ends
 * the subscription, so each start call should be matched by a stop call.
 */
package com.mirivio.android.screens.home

import android.os.Bundle
import android.view.View

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.walmart.R

import io.reactivex.disposables.SerialDisposable

class HomeBannerController(private val homeBannerView: HomeBannerView,
                           private val audiobooksFeature: AudiobooksFeature,
                           private val userProvider: UserProvider,
                           private val navigation: Navigation,
                           private val analytics: Analytics,
                           private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
                           private val audiobookAnalyticsEventFactory: AudiobooksAnalyticsEventFactory) {
    /**
     * Holds the single live profile subscription. set disposes any earlier one, so calling start
     * again still leaves only one subscriber.
     */
    private val userUpdates = SerialDisposable()

    fun start(){
        userProvider.loadProfile(true)
        // The banner is only rebuilt from this callback, once per profile update. An error goes to
        // rxError and, as with any Rx stream, ends the subscription until start is called again.
        userUpdates.set(userProvider.listenToUpdates()
            .compose(RxHelper.asyncToUiObservable<Any>())
            .subscribe( { setupHomeBanner() }
            ) { error ->
                rxError(this, "Error subscribing to user profile updates")
            })
    }

    fun stop(){
        // This disposes only the inner subscription, so a later start can set a new one.
        RxHelper.unsubscribe(userUpdates.get())
    }

    private fun setupHomeBanner() {
        // The cases are checked in order. With purchases enabled, a balance of 3 gives the
        // spend-credits banner, and a balance of 0 with Active membership gives the get-credits
        // banner. A balance of 0 without Active membership, a negative balance, or purchases being
        // disabled falls through to the store banner.
        if (audiobooksFeature.areAudiobookPurchasesEnabled() && userProvider.getAudiobookSubscriptionCreditBalance() > 0){
            setupGetAudiobooksBanner()
        }
        else if (audiobooksFeature.areAudiobookPurchasesEnabled() && (userProvider.getAudiobookSubscriptionMembershipStatus()
                    === AudiobookSubscriptionMembershipStatus.Active) && userProvider.getAudiobookSubscriptionCreditBalance() == 0){
            setupGetCreditsBanner()
        }
        else{
            useStoreBanner()
        }
        // Visibility is set after every branch, including the store fallback.
        homeBannerView.setBannerVisibility(View.VISIBLE)
    }

    fun getBannerY() : Float {
        return homeBannerView.getY()
    }

    private fun setupGetAudiobooksBanner() {
        val balance = userProvider.getAudiobookSubscriptionCreditBalance()
        // The balance both picks the plural form and fills the number into the title.
        homeBannerView.setBannerTitleText(R.plurals.audiobooks_banner_text, balance)
        homeBannerView.setBannerButtonText(R.string.store_banner_audiobook_prompt_spend_credits)
        // The lambda receives the view's activity. Setting it replaces any click action left by an
        // earlier banner choice.
        homeBannerView.setBannerButtonOnClick{
            navigation.goToWebStoreCategory(it, ProductType.audiobooks)
            analytics.trackEventWithSessionAndOrigin(
                storeAnalyticsEventFactory.createGoToAudiobooksLandingPageEvent(),
                Origin.STORE_BANNER,
                AnalyticsPageView.HOME.url)
        }
    }

    private fun setupGetCreditsBanner() {
        val balance = userProvider.getAudiobookSubscriptionCreditBalance()
        homeBannerView.setBannerTitleText(R.plurals.audiobooks_banner_text, balance)
        homeBannerView.setBannerButtonText(R.string.store_banner_audiobook_prompt_get_credits)
        // The bundle is built once per setup and captured by the click action, so every click
        // passes the same extras.
        val extras = Bundle()
        extras.putInt("WebStorePage", 18)

        homeBannerView.setBannerButtonOnClick {
            navigation.launchWebStoreSlideOut(it, extras)
            analytics.trackEventWithSessionAndOrigin(
                audiobookAnalyticsEventFactory.createGetMoreAudiobookCreditsEvent(),
                Origin.STORE_BANNER,
                AnalyticsPageView.HOME.url
            )
        }
    }

    private fun useStoreBanner() {
        homeBannerView.setBannerButtonText(R.string.browse_store)
        // Navigation happens before the event is tracked, in the same order as the other two
        // banners.
        homeBannerView.setBannerButtonOnClick {
            navigation.goToStore(it)
            analytics.trackEventWithSessionAndOrigin(
                storeAnalyticsEventFactory.createGoToStoreEvent(),
                Origin.STORE_BANNER,
                AnalyticsPageView.HOME.url
            )
        }
    }
}
