/*
 * Builds MarkUnreadOptionBuilder objects from one per-call value, the analytics screen name, plus
 * three services taken from stored providers when create runs. The constructor rejects null
 * providers, and create rejects null provider results. Each rejection is a NullPointerException
 * that carries an argument index.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MarkUnreadOptionBuilderFactory {
    private final Provider<PageViewTracker> pageViewTrackerProvider;
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<Analytics> analyticsProvider;

    @Inject
    public MarkUnreadOptionBuilderFactory(Provider<PageViewTracker> pageViewTrackerProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider) {
        // The constructor's indices run from 1 to 3 in parameter order.
        this.pageViewTrackerProvider = checkNotNull(pageViewTrackerProvider, 1);
        this.bookHelperProvider = checkNotNull(bookHelperProvider, 2);
        this.analyticsProvider = checkNotNull(analyticsProvider, 3);
    }

    public MarkUnreadOptionBuilder create(String analyticsScreen) {
        // analyticsScreen is forwarded without a check. The provider results are reported as
        // indices 2 to 4, one higher than the constructor's numbering, so a null from the page
        // view tracker provider reads "Argument index: 2".
        return new MarkUnreadOptionBuilder(analyticsScreen, checkNotNull(this.pageViewTrackerProvider.get(), 2), checkNotNull(this.bookHelperProvider.get(), 3), checkNotNull(this.analyticsProvider.get(), 4));
    }

    /**
     * Hands back a non-null reference unchanged, so checks can be written inline.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }
}
