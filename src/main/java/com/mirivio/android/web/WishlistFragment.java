/*
 * Puts the store's wishlist page in the main navigation by overriding WebStoreFragment's title,
 * analytics screen name and URL load.
 */
package com.mirivio.android.web;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.walmart.R;

/**
 * The store's wishlist page in the main navigation.
 */
public class WishlistFragment extends WebStoreFragment {
    public WishlistFragment() {
        // Required empty public constructor
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.nav_item_wishlist);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.WISHLIST;
    }

    @Override
    public void loadWebOriginUrl() {
        // resetWebView runs before loadUrl, so the view is reset before the wishlist page is
        // requested.
        resetWebView();

        mLoadingWebView.loadUrl(mWebStoreHelper.getWishlistPageUrl());
    }
}
