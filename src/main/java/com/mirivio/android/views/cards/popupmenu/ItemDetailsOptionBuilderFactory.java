/*
 * Builds an ItemDetailsOptionBuilder for one screen. Navigation and the page view tracker are
 * fetched from injected providers on each create call, and the builder receives those instances
 * along with the screen name.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.tracker.PageViewTracker;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the item-details card option for a screen (the screen name may be null).
 */
public final class ItemDetailsOptionBuilderFactory {
    /**
     * Providers, so each builder gets its dependencies when it is created, not when this factory
     * is built.
     */
    private final Provider<Navigation> navigationProvider;
    private final Provider<PageViewTracker> pageViewTrackerProvider;

    @Inject
    public ItemDetailsOptionBuilderFactory(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider) {
        this.navigationProvider = checkNotNull(navigationProvider, 1);
        this.pageViewTrackerProvider = checkNotNull(pageViewTrackerProvider, 2);
    }

    /**
     * A null screen name goes straight through. A provider returning null fails here with index 2
     * for navigation and 3 for the tracker.
     */
    public ItemDetailsOptionBuilder create(String screen) {
        return new ItemDetailsOptionBuilder(screen, checkNotNull(navigationProvider.get(), 2), checkNotNull(pageViewTrackerProvider.get(), 3));
    }

    /**
     * Throws a NullPointerException with the given index in its message and otherwise returns the
     * reference as given.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
