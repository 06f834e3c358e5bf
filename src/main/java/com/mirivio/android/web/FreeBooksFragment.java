/*
 * Web store screen that reports the free-books page view and loads the free-books URL from the web
 * store helper after resetting its web view.
 */
package com.mirivio.android.web;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

public class FreeBooksFragment extends WebStoreFragment {
    public FreeBooksFragment() {
        // Required empty public constructor
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.FREE_BOOKS;
    }

    @Override
    public void loadWebOriginUrl() {
        resetWebView();

        mLoadingWebView.loadUrl(mWebStoreHelper.getFreeBooksPageUrl());
    }
}
