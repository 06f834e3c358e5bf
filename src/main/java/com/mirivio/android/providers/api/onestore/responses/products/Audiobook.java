/*
 * Extends the Book model with two audiobook fields that Gson fills from the "Duration" and
 * "IsAbridged" keys.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;

public class Audiobook extends Book {

    /**
     * These are boxed Integer and Boolean, so they stay null when the key is absent, and callers
     * must check before unboxing.
     */
    @SerializedName("Duration")
    private Integer mDuration;

    @SerializedName("IsAbridged")
    private Boolean mIsAbridged;

    public Integer getDuration() {
        return mDuration;
    }

    public Boolean getIsAbridged() {
        return mIsAbridged;
    }
}
