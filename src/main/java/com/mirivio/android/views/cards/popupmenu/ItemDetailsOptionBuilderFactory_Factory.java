/*
 * Supplies ItemDetailsOptionBuilderFactory instances to Dagger: each get passes the stored
 * navigation and page view tracker providers, unresolved, to a new factory, so neither service is
 * created here.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsOptionBuilderFactory_Factory implements Factory<ItemDetailsOptionBuilderFactory> {
    private final Provider<Navigation> navigationProvider;
    private final Provider<PageViewTracker> pageViewTrackerProvider;

    public ItemDetailsOptionBuilderFactory_Factory(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider) {
        // With assertions disabled these checks are skipped, and a null provider is stored as it
        // is.
        assert navigationProvider != null;
        this.navigationProvider = navigationProvider;
        assert pageViewTrackerProvider != null;
        this.pageViewTrackerProvider = pageViewTrackerProvider;
    }

    @Override
    public ItemDetailsOptionBuilderFactory get() {
        // Passing providers rather than values leaves the new factory to resolve navigation and
        // tracking when it needs them.
        return new ItemDetailsOptionBuilderFactory(navigationProvider, pageViewTrackerProvider);
    }

    public static Factory<ItemDetailsOptionBuilderFactory> create(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider) {
        return new ItemDetailsOptionBuilderFactory_Factory(navigationProvider, pageViewTrackerProvider);
    }
}
