/*
 * Immutable pair of a suggestion's display text and a flag telling whether it came from local
 * search history or from the server.
 */
package com.mirivio.android.search.suggestions;

public class SearchSuggestion {

    private String mSuggestionText;
    private boolean mIsFromHistory;

    public SearchSuggestion(String suggestionText, boolean isFromHistory) {
        mSuggestionText = suggestionText;
        mIsFromHistory = isFromHistory;
    }

    public String getSuggestionText() {
        return mSuggestionText;
    }

    public boolean isFromHistory() {
        return mIsFromHistory;
    }
}
