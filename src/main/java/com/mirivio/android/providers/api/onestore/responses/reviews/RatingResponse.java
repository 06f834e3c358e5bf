/*
 * Holds a paged list of product ratings. Gson fills the summary map, cursor, page counters and
 * rating items, and the setters let callers replace each part after parsing.
 */
package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.Summary;

import java.util.List;
import java.util.Map;

public class RatingResponse {
    @SerializedName("ReviewSummary")
    Map<String, Summary> reviewSummary;

    @SerializedName("Cursor")
    String cursor;

    /**
     * Item here resolves to the nested RatingResponse.Item below, which shadows the review Item
     * class in this package, so each entry holds only a product id, a rating and a rated date.
     */
    @SerializedName("Items")
    List<Item> items;

    /**
     * The page count and current index both default to 0 when their keys are absent.
     */
    @SerializedName("TotalPageCount")
    int totalPageCount;

    @SerializedName("CurrentPageIndex")
    int currentPageIndex;

    public Map<String, Summary> getReviewSummary() {
        return reviewSummary;
    }

    /**
     * The setters replace the reference itself; a list or map passed in is stored as given.
     */
    public void setReviewSummary(Map<String, Summary> reviewSummary) {
        this.reviewSummary = reviewSummary;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * A single rating entry: the rating is an int and the rated date stays a raw string.
     */
    public static class Item {

        @SerializedName("ProductId")
        String productId;
        @SerializedName("Rating")
        int rating;
        @SerializedName("DateRated")
        String dateRated;

        public String getProductId() {
            return productId;
        }

        public int getRating() {
            return rating;
        }

        public String getDateRated() {
            return dateRated;
        }
    }
}
