/*
 * Supplies MarkUnreadOptionBuilderFactory instances to Dagger. Its constructor stores three
 * providers, and each get passes them, unresolved, to a new MarkUnreadOptionBuilderFactory. That
 * factory checks them for null and resolves them only when its create is called with a screen
 * name.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkUnreadOptionBuilderFactory_Factory implements Factory<MarkUnreadOptionBuilderFactory> {
    private final Provider<PageViewTracker> pageViewTrackerProvider;
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<Analytics> analyticsProvider;

    public MarkUnreadOptionBuilderFactory_Factory(Provider<PageViewTracker> pageViewTrackerProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider) {
        // Active only with assertions enabled; otherwise the MarkUnreadOptionBuilderFactory
        // constructor's own null check, indices 1 to 3, is what catches a missing provider.
        assert pageViewTrackerProvider != null;
        this.pageViewTrackerProvider = pageViewTrackerProvider;
        assert bookHelperProvider != null;
        this.bookHelperProvider = bookHelperProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public MarkUnreadOptionBuilderFactory get() {
        // Builds a new factory on every call, with no caching between calls.
        return new MarkUnreadOptionBuilderFactory(pageViewTrackerProvider, bookHelperProvider, analyticsProvider);
    }

    /**
     * A static alternative to the constructor that returns the result under the Factory interface
     * type.
     */
    public static Factory<MarkUnreadOptionBuilderFactory> create(Provider<PageViewTracker> pageViewTrackerProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider) {
        return new MarkUnreadOptionBuilderFactory_Factory(pageViewTrackerProvider, bookHelperProvider, analyticsProvider);
    }
}
