/*
 * Keeps one shared handle on the search-history database and routes saves, prefix lookups and
 * clearing through it.
 */
package com.mirivio.android.providers;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.search.SearchHistoryDbProvider;

import java.util.List;

public class SearchHistoryProvider {

    private static SearchHistoryProvider instance;

    /**
     * Lazy singleton that is synchronized, so concurrent first calls still create only one
     * instance and one database helper.
     */
    public static synchronized SearchHistoryProvider getInstance() {
        if (instance == null) {
            instance = new SearchHistoryProvider();
        }
        return instance;
    }

    private SearchHistoryDbProvider database;

    private SearchHistoryProvider() {
        database = new SearchHistoryDbProvider(Application.getContext());
    }

    public void addToSearchHistory(final String searchTerm, final long date){
        // The save happens in the task's doTask after submit, not in this method's own body, which
        // is why both arguments are final.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                database.saveSearch(searchTerm, date);
            }
        }.submit();
    }

    @SuppressWarnings("UnusedDeclaration")
    public List<String> getSearchSuggestionsFromHistory(String startWith, int historySize){
        return database.getMatchingSearchHistory(startWith, historySize);
    }

    public void clearSearchSuggestionsHistory() {
        database.clearSearchSuggestionsHistory();
    }

}
