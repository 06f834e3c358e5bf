/*
 * Sets the single injected store field of a SearchResultsProvider from the Provider passed to
 * create or to the constructor.
 */
package com.mirivio.android.search;

import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsProvider_MembersInjector implements MembersInjector<SearchResultsProvider> {
    private final Provider<OneStore> mOneStoreProvider;

    public SearchResultsProvider_MembersInjector(Provider<OneStore> mOneStoreProvider) {  
        // This null check takes effect only when Java assertions are enabled.
        assert mOneStoreProvider != null;
        this.mOneStoreProvider = mOneStoreProvider;
    }

    public static MembersInjector<SearchResultsProvider> create(Provider<OneStore> mOneStoreProvider) {  
        return new SearchResultsProvider_MembersInjector(mOneStoreProvider);  
    }

    @Override
    public void injectMembers(SearchResultsProvider instance) {
        // A null target is rejected before the provider is called.
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");  
        }  
        // Calls get() once for each injection, so every provider instance receives whatever that
        // binding supplies.
        instance.mOneStore = mOneStoreProvider.get();
    }
}
