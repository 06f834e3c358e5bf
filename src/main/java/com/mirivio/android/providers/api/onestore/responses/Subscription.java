/*
 * Describes one publication subscription that Gson fills from JSON, including a nested array of
 * PublisherProvidedPrices objects. Getters return the fields as stored, without copies or
 * defaults. toString also prints the price list, whose own toString renders each entry.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subscription {

    @SerializedName("Id")
    String id;

    /**
     * Defaults to false if the key is missing.
     */
    @SerializedName("IsActive")
    boolean isActive;

    /**
     * Issue and month counts default to 0 when absent.
     */
    @SerializedName("NumberOfIssues")
    int numberOfIssues;

    @SerializedName("NumberOfMonths")
    int numberOfMonths;

    @SerializedName("PublicationId")
    String publicationId;

    @SerializedName("PublisherId")
    String publisherId;

    @SerializedName("PublisherName")
    String publisherName;

    /**
     * Null when the key is missing or JSON null, and an empty list when the array is empty.
     */
    @SerializedName("PublisherProvidedPrices")
    List<PublisherProvidedPrices> publisherProvidedPrices;


    public String getId() {
        return id;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getNumberOfIssues() {
        return numberOfIssues;
    }

    public int getNumberOfMonths() {
        return numberOfMonths;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object.
     */
    public List<PublisherProvidedPrices> getPublisherProvidedPrices() {
        return publisherProvidedPrices;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Subscription [id=");
        builder.append(id);
        builder.append(", isActive=");
        builder.append(isActive);
        builder.append(", numberOfIssues=");
        builder.append(numberOfIssues);
        builder.append(", numberOfMonths=");
        builder.append(numberOfMonths);
        builder.append(", publicationId=");
        builder.append(publicationId);
        builder.append(", publisherId=");
        builder.append(publisherId);
        builder.append(", publisherName=");
        builder.append(publisherName);
        builder.append(", publisherProvidedPrices=");
        // Appends "null" when there is no price list.
        builder.append(publisherProvidedPrices);
        builder.append("]");
        return builder.toString();
    }

}
