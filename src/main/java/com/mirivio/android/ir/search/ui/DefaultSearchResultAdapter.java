/*
 * Provides one shared ISearchResultAdapter that sends each result call straight to the
 * Epub3SearchController singleton, which stores the results. It does no UI work, so its
 * showTaskDone is empty. SearchResultAdapter uses it for all result storage.
 */
package com.mirivio.android.ir.search.ui;

import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.reading.epub3.Epub3SearchController;

import java.util.List;

public class DefaultSearchResultAdapter implements ISearchResultAdapter {
    public static final DefaultSearchResultAdapter INSTANCE = new DefaultSearchResultAdapter();

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private DefaultSearchResultAdapter() {
    }

    @Override
    public int size() {
        return Epub3SearchController.INSTANCE.getResultCount();
    }

    @Override
    public void add(SearchResult sr) {
        Epub3SearchController.INSTANCE.addResult(sr);
    }

    @Override
    public void set(List<? extends SearchResult> all) {
        Epub3SearchController.INSTANCE.setResults(all);
    }

    @Override
    public void showTaskDone(SearchState result, boolean hasQuery) {

    }
}
