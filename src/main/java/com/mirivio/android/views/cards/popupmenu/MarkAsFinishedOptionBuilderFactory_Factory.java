/*
 * Supplies MarkAsFinishedOptionBuilderFactory instances to Dagger: each get hands the stored book
 * helper and analytics providers, unresolved, to a new factory.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAsFinishedOptionBuilderFactory_Factory implements Factory<MarkAsFinishedOptionBuilderFactory> {
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<Analytics> analyticsProvider;

    public MarkAsFinishedOptionBuilderFactory_Factory(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider) {
        // These checks apply only when assertions are enabled; otherwise a null provider reaches
        // the new factory unchecked here.
        assert bookHelperProvider != null;
        this.bookHelperProvider = bookHelperProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public MarkAsFinishedOptionBuilderFactory get() {
        // A new factory is created per call, and all of them share these two providers.
        return new MarkAsFinishedOptionBuilderFactory(bookHelperProvider, analyticsProvider);
    }

    public static Factory<MarkAsFinishedOptionBuilderFactory> create(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider) {
        return new MarkAsFinishedOptionBuilderFactory_Factory(bookHelperProvider, analyticsProvider);
    }
}
