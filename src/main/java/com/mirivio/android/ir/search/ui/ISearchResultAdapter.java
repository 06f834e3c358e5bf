/*
 * Receives search matches: it can append one, replace all, count them and report when a search
 * ends.
 */
package com.mirivio.android.ir.search.ui;

import com.mirivio.android.ir.search.query.api.SearchState;

import java.util.List;

public interface ISearchResultAdapter {
    void add(SearchResult sr);
    void set(List<? extends SearchResult> all);
    int size();
    void showTaskDone(SearchState result, boolean hasQuery);
}
