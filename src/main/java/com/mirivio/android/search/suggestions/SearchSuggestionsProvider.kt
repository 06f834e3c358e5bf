package com.mirivio.android.search.suggestions

/**
 * Provides auto-complete suggestions
 */
public interface SearchSuggestionsProvider {

    /**
     * Get autocomplete suggestions for a query.
     *
     * @param query the query to get suggested autocompletions for.
     * @param maxResults the maximum number of desired results. The actual
     *        number of results may be less.
     * @return a List of result strings.
     */
    public fun getAutoCompleteSuggestions(query: String, maxResults: Int): List<String>
}
