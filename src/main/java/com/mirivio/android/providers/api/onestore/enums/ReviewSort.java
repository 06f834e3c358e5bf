package com.mirivio.android.providers.api.onestore.enums;

public enum ReviewSort {

    /**
     * Order reviews by descending date. Most recent reviews first.
     */
    MOST_RECENT("RecentFirst"),

    /**
     * Order reviews by descending likes count.
     */
    MOST_LIKES("MostLikedFirst"),

    /**
     * Order reviews by descending user ratings.
     */
    BEST_RATINGS("HighestRatedFirst"),

    /**
     * Order reviews by ascending user ratings.
     */
    WORST_RATING("LowestRatedFirst"),

    /**
     * Order reviews by ascending date. Oldest reviews first.
     */
    MOST_OLDEST("OldestFirst");

    /**
     * The text the review API expects; it differs from the constant name.
     */
    private String apiValue;

    ReviewSort(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Returns the API value, so a sort can be put straight into a query string.
     */
    @Override
    public String toString() {
        return apiValue;
    }
}
