/*
 * Builds one feedback entry that Gson writes out as ProductId and FeedbackType. The constructor
 * stores the FeedbackType value as its toString text.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.recommendations.FeedbackType;

public class RecommendationsFeedbackItem {

    @SerializedName("ProductId") String productId;
    @SerializedName("FeedbackType") String feedbackType;

    public RecommendationsFeedbackItem(String productId, FeedbackType feedbackType) {
        this.productId = productId;
        // A null feedbackType throws NullPointerException here, because toString is called on it.
        this.feedbackType = feedbackType.toString();
    }
}
