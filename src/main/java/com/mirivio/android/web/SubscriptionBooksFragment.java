/*
 * A webstore fragment whose origin page is the subscription books page, reported to analytics as
 * the subscriptions landing page, with the web view reset before each load.
 */
package com.mirivio.android.web;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

public class SubscriptionBooksFragment extends WebStoreFragment {
	@Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.SUBSCRIPTIONS_LANDING_PAGE;
    }
	
	@Override
    public void loadWebOriginUrl() {
        resetWebView();
        mLoadingWebView.loadUrl(mWebStoreHelper.getSubscriptionBooksPageUrl());
    }
}
