package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

/**
 * Turns the server's reply to a posted review into a Status by matching its message text.
 */
public class PostReviewResponse {
    @SerializedName("Message")
    String message;

    /**
     * Compares message with two localized string resources, looked up on each call. A match with
     * the already-approved text gives FAILED_ALREADY_APPROVED and a match with the
     * pending-moderation text gives FAILED_PENDING_MODERATION. Any other value, null included,
     * gives CREATED. The match is exact.
     */
    public Status getStatus() {
        return Application.getContext().getString(R.string.review_already_approved)
                .equals(message) ? Status.FAILED_ALREADY_APPROVED :
                Application.getContext().getString(R.string.review_pending_moderation)
                        .equals(message) ? Status.FAILED_PENDING_MODERATION : Status.CREATED;
    }

    public enum Status {
        CREATED,
        FAILED_ALREADY_APPROVED,
        FAILED_PENDING_MODERATION
    }
}
