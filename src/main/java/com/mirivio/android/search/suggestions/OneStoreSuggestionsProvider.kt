package com.mirivio.android.search.suggestions

import com.mirivio.android.providers.api.onestore.OneStore

/**
 * Provides server auto-complete suggestions
 */
public class OneStoreSuggestionsProvider(private val oneStore: OneStore) : SearchSuggestionsProvider {

    /**
     * Get autocomplete suggestions for a query.
     *
     * @param query the query to get suggested autocompletions for.
     * @param maxResults the maximum number of desired results. The actual
     *        number of results may be less.
     * @return a List of result strings.
     */
    override fun getAutoCompleteSuggestions(query: String, maxResults: Int): List<String> {
        // Passes the query and limit straight through; an empty or short result list comes back
        // unchanged.
        return oneStore.getAutoCompleteSuggestions(query, maxResults)
    }
}
