/*
 * Dagger factory for the page-view analytics reporter. It keeps providers for analytics and the
 * tracker and builds a reporter from their current values.
 */
package com.mirivio.android.screens.tracker;

import com.mirivio.android.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageViewAnalyticsReporter_Factory implements Factory<PageViewAnalyticsReporter> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<PageViewTracker> trackerProvider;

    public PageViewAnalyticsReporter_Factory(Provider<Analytics> analyticsProvider, Provider<PageViewTracker> trackerProvider) {
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Nothing is cached: each call constructs a new reporter and asks both providers again.
     */
    @Override
    public PageViewAnalyticsReporter get() {
        return new PageViewAnalyticsReporter(analyticsProvider.get(), trackerProvider.get());
    }

    /**
     * Same as calling the constructor directly, which runs the null asserts.
     */
    public static Factory<PageViewAnalyticsReporter> create(Provider<Analytics> analyticsProvider, Provider<PageViewTracker> trackerProvider) {
        return new PageViewAnalyticsReporter_Factory(analyticsProvider, trackerProvider);
    }
}
