/*
 * Maps review sentiments to and from the text used in responses, and toString gives that text.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

public enum ReviewSentiment {
    NONE("None"),
    LIKE("Like"),
    DISLIKE("Dislike"),
    INAPPROPRIATE("Inappropriate"),;

    private String value;

    private ReviewSentiment(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Matches each constant's text exactly and is case-sensitive, so "like" does not match LIKE,
     * and unmatched or null input gives NONE.
     */
    public static ReviewSentiment getForResponseString(final String value) {
        for (final ReviewSentiment reviewSentiment : values()) {
            if (TextUtils.equals(reviewSentiment.toString(), value)) {
                return reviewSentiment;
            }
        }

        return NONE;
    }
}
