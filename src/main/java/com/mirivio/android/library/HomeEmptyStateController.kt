/*
 * Fills the home screen's current-reads empty-state view with an image, title, tip and button
 * chosen from the app build, the user's account and whether the library holds content.
 * setupEmptyState tests its conditions in a fixed order and runs exactly one setup method, which
 * chains setters on the same view. Every button opens a store page and then logs a store analytics
 * event with the current-reads origin and the home page URL.
 */
package com.mirivio.android.library

import android.app.Activity
import android.view.View
import com.mirivio.android.Application
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.walmart.R

class HomeEmptyStateController(
        private val activity: Activity,
        private val currentReadsEmptyStateView: CurrentReadsEmptyStateView,
        private val navigation: Navigation,
        private val analytics: Analytics,
        private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
        private val userProvider: UserProvider,
        private val contentProvider: SaxLiveContentProvider,
        private val audiobooksFeature: AudiobooksFeature
) {
    companion object {
        /**
         * Passed in place of a drawable by the Orange and Fnac layouts; how the view treats it is
         * decided inside CurrentReadsEmptyStateView.
         */
        private var NO_IMAGE = -1
    }

    fun setupEmptyState() {
        // The first true branch wins, so an Orange-affiliated Fnac user gets the Orange state even
        // when audiobook purchases are enabled, and the credit offer is checked only after both
        // Fnac cases fail.
        if (Application.isFnac() && userProvider.isOrangeAffiliated()) {
            setupOrangeEmptyState()
        } else if ((Application.isFnac() && audiobooksFeature.areAudiobookPurchasesEnabled())) {
            setupFnacEmptyState()
        } else if (canShowCreditOffer()) {
            setupCreditOfferEmptyState()
        } else if (!contentProvider.isLibraryEmpty) {
            setupNoActiveItemsEmptyState()
        } else {
            setupDefaultEmptyState()
        }
    }

    private fun setupOrangeEmptyState() {
        // Only this layout sets a button label; the other layouts only set a click listener.
        currentReadsEmptyStateView.setEmptyStateImage(NO_IMAGE)
                .setTitleText(R.string.current_reads_empty_state_orange_title)
                .setTipText(R.string.current_reads_empty_state_orange_message)
                .setEmptyButton(
                        R.string.current_reads_empty_state_button_text_orange,
                        createOrangeEmptyStateClickListener()
                )
    }

    private fun setupFnacEmptyState() {
        currentReadsEmptyStateView.setEmptyStateImage(NO_IMAGE)
                .setTitleText(R.string.current_reads_empty_state_fnac_title)
                .setTipText(R.string.current_reads_empty_state_fnac_message)
                .setEmptyButtonClickListener(createDefaultClickListener())
    }

    private fun setupCreditOfferEmptyState() {
        // canShowCreditOffer has already required this promotion string to be non-null and
        // non-empty, and it is formatted into both title and tip.
        val creditOfferAmount = userProvider.newUserPromotion
        currentReadsEmptyStateView.setEmptyStateImage(R.drawable.empty_state_book)
                .setTitleText(activity.getString(R.string.current_reads_empty_state_title_credit_offer, creditOfferAmount))
                .setTipText(activity.getString(R.string.current_reads_empty_state_message_credit_offer, creditOfferAmount))
                .setEmptyButtonClickListener(createDefaultClickListener())
    }

    private fun setupDefaultEmptyState() {
        currentReadsEmptyStateView.setEmptyStateImage(R.drawable.empty_state_book)
                .setTitleText(R.string.current_reads_empty_state_title_no_credit_offer)
                .setTipText(R.string.current_reads_empty_state_message_no_credit_offer)
                .setEmptyButtonClickListener(createDefaultClickListener())
    }

    private fun setupNoActiveItemsEmptyState() {
        currentReadsEmptyStateView.setEmptyStateImage(R.drawable.empty_state_book)
                .setTitleText(R.string.current_reads_empty_state_title_non_empty_library)
                .setTipText(R.string.current_reads_empty_state_message_non_empty_library)
                .setEmptyButtonClickListener(createDefaultClickListener())
    }

    private fun createOrangeEmptyStateClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Unlike the default listener, this opens the audiobooks category of the web store
                // and logs the audiobooks landing-page event.
                navigation.goToWebStoreCategory(activity, ProductType.audiobooks)
                analytics.trackEventWithSessionAndOrigin(
                        storeAnalyticsEventFactory.createGoToAudiobooksLandingPageEvent(),
                        Origin.CURRENT_READS,
                        AnalyticsPageView.HOME.url
                )
            }
        }
    }

    private fun createDefaultClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                navigation.goToStore(activity)
                analytics.trackEventWithSessionAndOrigin(
                        storeAnalyticsEventFactory.createGoToStoreEvent(),
                        Origin.CURRENT_READS,
                        AnalyticsPageView.HOME.url
                )
            }
        }
    }

    private fun canShowCreditOffer(): Boolean {
        // Fnac builds qualify only on the Samsung variant, and only for users geolocated in
        // France.
        val isFnacAllowedCountry = Application.IS_FNAC_APP && Application.isFnacSamsung() && userProvider.isGeoFrance
        // Global, Walmart and IS_EBOOK_ASIA_APP builds qualify outright; any other build qualifies
        // only through the Fnac rule.
        val isAllowedAffiliate = Application.IS_GLOBAL_APP || Application.IS_WALMART_APP || Application.IS_EBOOK_ASIA_APP || isFnacAllowedCountry
        val creditOfferAmount = userProvider.newUserPromotion
        // For example, an adult on the global build with an empty library and a promotion of "$5"
        // qualifies, while the same user with one item in the library does not.
        val shouldShowOfferForUser = !userProvider.isUserChild && contentProvider.isLibraryEmpty && creditOfferAmount != null && !creditOfferAmount.isEmpty()
        return isAllowedAffiliate && shouldShowOfferForUser
    }
}
