/*
 * One autocomplete entry read from the JSON "Suggestion" key; the getter returns null if the key
 * was absent.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class AutoCompleteSuggestion {

    @SerializedName("Suggestion")
    String searchSuggestion;

    /**
     * @return the searchSuggestion
     */
    public String getSearchSuggestion() {
        return searchSuggestion;
    }

}
