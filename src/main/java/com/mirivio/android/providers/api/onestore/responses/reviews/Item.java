/*
 * Models a single review returned by the store; Gson binds it onto package-private fields that
 * have read-only getters.
 */
package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;

public class Item {

    /**
     * The creation date is the raw string from the JSON and is not parsed.
     */
    @SerializedName("CreationDate")
    String creationDate;

    /**
     * Like and dislike counts default to 0 when their keys are missing.
     */
    @SerializedName("Likes")
    int likes;

    @SerializedName("Dislikes")
    int dislikes;

    @SerializedName("Id")
    String id;

    @SerializedName("ProductId")
    String productId;

    @SerializedName("CrossRevisionId")
    String crossRevisionId;

    @SerializedName("PublicationId")
    String publicationId;

    @SerializedName("Title")
    String title;

    @SerializedName("Body")
    String body;

    @SerializedName("AuthorDisplayName")
    String authorDisplayName;

    /**
     * The rating is an int that is 0 when "Rating" is absent, which callers cannot tell apart from
     * a real 0.
     */
    @SerializedName("Rating")
    int rating;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getCrossRevisionId() {
        return crossRevisionId;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public int getRating() {
        return rating;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }
}
