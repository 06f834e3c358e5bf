/*
 * Holds a read-only page of reviews. It has the same JSON shape as RatingResponse, but its items
 * are the full review Item of this package and it has no setters.
 */
package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.Summary;

import java.util.List;
import java.util.Map;

public class ReviewResponse {
    @SerializedName("ReviewSummary")
    Map<String, Summary> reviewSummary;

    /**
     * The cursor is returned exactly as received, and is null when the key is missing.
     */
    @SerializedName("Cursor")
    String cursor;

    /**
     * Item here is the package-level review Item, not RatingResponse.Item.
     */
    @SerializedName("Items")
    List<Item> items;

    @SerializedName("TotalPageCount")
    int totalPageCount;

    @SerializedName("CurrentPageIndex")
    int currentPageIndex;

    public Map<String, Summary> getReviewSummary() {
        return reviewSummary;
    }

    public String getCursor() {
        return cursor;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }
}
