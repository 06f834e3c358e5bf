/*
 * Builds ContentSourcePopulator for injection. The two providers are kept at construction, and
 * each get call resolves both and passes the results to a new ContentSourcePopulator.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentSourcePopulator_Factory implements Factory<ContentSourcePopulator> {
    private final Provider<SubscriptionProvider> subscriptionProvider;
    private final Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;

    public ContentSourcePopulator_Factory(Provider<SubscriptionProvider> subscriptionProvider,
                                          Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) { 
        // Java asserts check only when assertions are enabled; otherwise a null provider is stored
        // and fails at the first get.
        assert subscriptionProvider != null;
        this.subscriptionProvider = subscriptionProvider;
        assert libraryViewTypeChangedObserverProvider != null;
        this.libraryViewTypeChangedObserverProvider = libraryViewTypeChangedObserverProvider;
    }

    @Override 
    public ContentSourcePopulator get() {
        return new ContentSourcePopulator(subscriptionProvider.get(), libraryViewTypeChangedObserverProvider.get());
    }

    /**
     * Static shorthand for the constructor, returned as the Factory interface.
     */
    public static Factory<ContentSourcePopulator> create(Provider<SubscriptionProvider> subscriptionProvider,
                                                         Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) {
        return new ContentSourcePopulator_Factory(subscriptionProvider, libraryViewTypeChangedObserverProvider);
    }
}
