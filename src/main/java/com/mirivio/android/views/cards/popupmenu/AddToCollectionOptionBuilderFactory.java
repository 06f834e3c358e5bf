/*
 * Builds an AddToCollectionOptionBuilder for one screen. Navigation and analytics come from
 * injected providers each time create is called, so each builder gets the instances current at
 * that call. The providers themselves must not be null.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the add-to-collection card option for a screen (the screen name may be null).
 */
public final class AddToCollectionOptionBuilderFactory {
    /**
     * Held as providers, so each builder gets its own lookup rather than one shared at
     * construction.
     */
    private final Provider<Navigation> navigationProvider;
    private final Provider<Analytics> analyticsProvider;

    @Inject
    public AddToCollectionOptionBuilderFactory(Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider) {
        this.navigationProvider = checkNotNull(navigationProvider, 1);
        this.analyticsProvider = checkNotNull(analyticsProvider, 2);
    }

    /**
     * The screen name is passed unchecked, so null is allowed. The two fetched dependencies are
     * checked, and their failure messages carry indices 2 and 3.
     */
    public AddToCollectionOptionBuilder create(String screen) {
        return new AddToCollectionOptionBuilder(screen, checkNotNull(navigationProvider.get(), 2), checkNotNull(analyticsProvider.get(), 3));
    }

    /**
     * Throws a NullPointerException whose message names the index it was given, and returns the
     * reference unchanged otherwise.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
