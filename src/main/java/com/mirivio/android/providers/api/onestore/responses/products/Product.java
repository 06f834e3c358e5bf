/*
 * Base model for store products, which Gson binds from JSON keys onto package-private fields that
 * Book, Issue and Audiobook inherit. The getters return fields as stored, except getImageId, which
 * swaps in the product id for one fixed image id. setDescription is the only way to replace a
 * value after parsing. Absent keys leave references null and primitives at 0 or false.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.providers.api.onestore.responses.Price;

import java.util.List;

public class Product {
    @SerializedName("Id")
    String id;

    @SerializedName("Title")
    String title;

    @SerializedName("Description")
    String description;

    @SerializedName("ImageId")
    String imageId;

    /**
     * Both flags default to false when the key is absent, the same as an explicit false.
     */
    @SerializedName("IsContentSharingEnabled")
    boolean isContentSharingEnabled;

    @SerializedName("IsFree")
    boolean isFree;

    @SerializedName("Language")
    String language;

    /**
     * Four Price objects are kept apart, list and active, each in a plain and a love variant; each
     * one is null when its key is absent.
     */
    @SerializedName("Price")
    Price price;

    @SerializedName("ActivePrice")
    Price activePrice;

    @SerializedName("LovePrice")
    Price lovePrice;

    @SerializedName("ActiveLovePrice")
    Price activeLovePrice;

    /**
     * Points prices are ints that default to 0 when absent, so a 0 cannot be told apart from a
     * missing key.
     */
    @SerializedName("LovePointsPrice")
    int lovePointsPrice;

    @SerializedName("ActiveLovePointsPrice")
    int activeLovePointsPrice;

    @SerializedName("EligibleForKoboLoveDiscount")
    boolean eligibleForKoboLoveDiscount;

    /**
     * Stored as a float; a missing "Rating" gives 0.0.
     */
    @SerializedName("Rating")
    float rating;

    @SerializedName("Slug")
    String slug;

    /**
     * The JSON key "TotalRating" lands in numRatings, so trace it by the key rather than the field
     * name.
     */
    @SerializedName("TotalRating")
    int numRatings;

    @SerializedName("CrossRevisionId")
    String crossRevisionId;

    @SerializedName("ContributorRoles")
    List<Contributor> contributorRoles;

    @SerializedName("CreditPrice")
    int creditPrice;

    @SerializedName("PublisherName")
    String publisherName;

    @SerializedName("RelatedGroupId")
    String mRelatedGroupId;

    @SerializedName("InWishlist")
    boolean inWishlist;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Overwrites the parsed description in place, so every holder of this object sees the new
     * text.
     */
    public void setDescription(String newDescriptionValue) {
        this.description = newDescriptionValue;
    }

    /**
     * A null imageId makes equals return false, so null is returned. Any value other than the
     * placeholder is returned unchanged.
     */
    public String getImageId() {
        // A placeholder image id means the product id is used instead
        return "c0ffee00-0000-0000-0000-000000000000".equals(imageId) ?
                id :
                imageId;
    }

    public boolean isContentSharingEnabled() {
        return isContentSharingEnabled;
    }

    public boolean isFree() {
        return isFree;
    }

    public String getLanguage() {
        return language;
    }

    public Price getPrice() {
        return price;
    }

    public Price getActivePrice() {
        return activePrice;
    }

    public Price getLovePrice() {
        return lovePrice;
    }

    public Price getActiveLovePrice() {
        return activeLovePrice;
    }

    public int getLovePointsPrice() {
        return lovePointsPrice;
    }

    public int getActiveLovePointsPrice() {
        return activeLovePointsPrice;
    }

    public boolean isEligibleForKoboLoveDiscount() {
        return eligibleForKoboLoveDiscount;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public float getRating() {
        return rating;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public int getNumRatings() {
        return numRatings;
    }

    public String getCrossRevisionId() {
        return crossRevisionId;
    }

    public List<Contributor> getContributorRoles() {
        return contributorRoles;
    }

    public int getCreditPrice() {
        return creditPrice;
    }

    public String getRelatedGroupId() {
        return mRelatedGroupId;
    }

    public boolean isInWishlist() {
        return inWishlist;
    }
}
