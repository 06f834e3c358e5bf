/*
 * Supplies AddToCollectionOptionBuilderFactory instances to Dagger: each get hands the stored
 * navigation and analytics providers, unresolved, to a new factory.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddToCollectionOptionBuilderFactory_Factory implements Factory<AddToCollectionOptionBuilderFactory> {
    private final Provider<Navigation> navigationProvider;
    private final Provider<Analytics> analyticsProvider;

    public AddToCollectionOptionBuilderFactory_Factory(Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider) {
        // These null checks fire only when assertions are enabled; a null otherwise passes through
        // to the built object.
        assert navigationProvider != null;
        this.navigationProvider = navigationProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public AddToCollectionOptionBuilderFactory get() {
        // Each call builds a new object, and the providers are shared between those objects, not
        // the values they produce.
        return new AddToCollectionOptionBuilderFactory(navigationProvider, analyticsProvider);
    }

    public static Factory<AddToCollectionOptionBuilderFactory> create(Provider<Navigation> navigationProvider, Provider<Analytics> analyticsProvider) {
        return new AddToCollectionOptionBuilderFactory_Factory(navigationProvider, analyticsProvider);
    }
}
