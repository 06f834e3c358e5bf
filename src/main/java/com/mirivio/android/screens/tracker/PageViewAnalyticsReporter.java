/*
 * Once started, forwards every page view from the shared tracker to analytics, except two detail
 * page types.
 */
package com.mirivio.android.screens.tracker;

import android.annotation.SuppressLint;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PageViewAnalyticsReporter implements StartableModule {
    private final Analytics mAnalytics;
    private final PageViewTracker mTracker;

    @Inject
    PageViewAnalyticsReporter(Analytics analytics, PageViewTracker tracker) {
        mAnalytics = analytics;
        mTracker = tracker;
    }

    @SuppressLint("RxLeakedSubscription")
    @Override
    public void start() {
        mTracker
            .pageViews()
            // library and store detail page views are not reported here
            .filter(this::hasCustomPageViewTracking)
            .subscribe(mAnalytics::trackPageView, RxHelper.errorAction(getClass().getSimpleName(),
                "Error tracking page view"));
    }

    /**
     * Returns true for every view except LIBRARY_DETAIL and STORE_DETAIL, so only those two are
     * dropped by the filter.
     */
    private boolean hasCustomPageViewTracking(AnalyticsPageView analyticsPageView) {
        return analyticsPageView != AnalyticsPageView.LIBRARY_DETAIL && analyticsPageView != AnalyticsPageView.STORE_DETAIL;
    }
}
