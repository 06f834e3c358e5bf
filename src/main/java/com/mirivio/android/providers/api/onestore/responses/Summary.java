/*
 * Holds a rating summary that Gson fills with the average rating, the opinion count and a
 * histogram map from JSON object keys to counts.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Summary {

    @SerializedName("AvgRating")
    float avgRating;

    @SerializedName("OpinionCount")
    int opinionCount;

    /**
     * Keys are strings because JSON object keys are strings. The map is null when the key is
     * absent.
     */
    @SerializedName("RatingHistogram")
    Map<String, Integer> ratingHistogram;

    public float getAvgRating() {
        return avgRating;
    }

    public int getOpinionCount() {
        return opinionCount;
    }

    public Map<String, Integer> getRatingHistogram() {
        return ratingHistogram;
    }
}
