/*
 * Builds a MarkAsFinishedOptionBuilder for one screen. The book helper and analytics are taken
 * from injected providers on every create call and handed to the builder together with the screen
 * name.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.books.BookHelper;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the mark-as-finished card option for a screen (the screen name may be null).
 */
public final class MarkAsFinishedOptionBuilderFactory {
    /**
     * Providers are kept instead of instances so each create call fetches fresh references.
     */
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<Analytics> analyticsProvider;

    @Inject
    public MarkAsFinishedOptionBuilderFactory(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider) {
        this.bookHelperProvider = checkNotNull(bookHelperProvider, 1);
        this.analyticsProvider = checkNotNull(analyticsProvider, 2);
    }

    /**
     * The screen name may be null and is not checked. A null helper or analytics fails here, with
     * message indices 2 and 3.
     */
    public MarkAsFinishedOptionBuilder create(String screen) {
        return new MarkAsFinishedOptionBuilder(screen, checkNotNull(bookHelperProvider.get(), 2), checkNotNull(analyticsProvider.get(), 3));
    }

    /**
     * Throws a NullPointerException naming the index; otherwise returns its argument.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
