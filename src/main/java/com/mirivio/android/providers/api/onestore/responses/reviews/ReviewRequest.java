/*
 * Request body for Gson: callers fill it through the setters, and the SerializedName annotations
 * decide the capitalized JSON key each field is written under.
 */
package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that posts or updates the user's review of a product.
 */
public class ReviewRequest {
    @SerializedName("AuthorDisplayName")
    String authorDisplayName;
    @SerializedName("Title")
    String title;
    @SerializedName("Body")
    String body;
    /**
     * A primitive int, so Gson writes Rating as 0 when setRating was never called.
     */
    @SerializedName("Rating")
    int rating;
    /**
     * Carried as a plain string; nothing here checks its format.
     */
    @SerializedName("CreationDate")
    String creationDate;

    public void setAuthorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
}
