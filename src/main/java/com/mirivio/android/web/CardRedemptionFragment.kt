/*
 * A web store screen reporting itself as the card redemption page, which resets its web view and
 * then loads the card redemption URL.
 */
package com.mirivio.android.web

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView

class CardRedemptionFragment : WebStoreFragment() {
    override fun getScreenName(): AnalyticsPageView =
        AnalyticsPageView.CARD_REDEMPTION

    override fun loadWebOriginUrl() {
        resetWebView()
        mLoadingWebView.loadUrl(mWebStoreHelper.cardRedemptionURL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
