/*
 * Wraps RecommendationsFeedbackItem entries under the FeedbackItems key. The constructor stores
 * the given list by reference, so any change to that list before serialization shows up in the
 * request.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// Request body for recommendations feedback
public class RecommendationsFeedbackRequest {

    @SerializedName("FeedbackItems") List<RecommendationsFeedbackItem> feedbackItems;

    public RecommendationsFeedbackRequest(List<RecommendationsFeedbackItem> feedbackItems) {
        this.feedbackItems = feedbackItems;
    }
}
