/*
 * Describes one publisher price entry that Gson fills from JSON, each key bound by @SerializedName
 * to a field with a read-only getter. Amount and Currency stay raw strings, so callers parse and
 * format them. Missing keys leave Java defaults: null for strings, 0 for cogsPercentage and false
 * for the flags. In this document, entries appear only inside Subscription's
 * PublisherProvidedPrices list, and toString prints all eleven fields for logging.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class PublisherProvidedPrices {

    /**
     * Kept as text exactly as the JSON sends it, with no numeric parsing in this class.
     */
    @SerializedName("Amount")
    String amount;

    /**
     * A float; an absent key leaves 0.0, which looks the same as an explicit zero.
     */
    @SerializedName("COGSPercentage")
    float cogsPercentage;

    @SerializedName("Currency")
    String currency;

    /**
     * Stored unparsed, as a raw string.
     */
    @SerializedName("From")
    String from;

    @SerializedName("Geo")
    String geo;

    @SerializedName("Id")
    String id;

    /**
     * Both override flags default to false when the key is absent, so false can also mean "not
     * sent".
     */
    @SerializedName("IsListPriceOverride")
    boolean isListPriceOverride;

    @SerializedName("IsSellPriceOverride")
    boolean isSellPriceOverride;

    @SerializedName("OverrideType")
    String overrideType;

    @SerializedName("PriceType")
    String priceType;

    @SerializedName("TaxIncluded")
    boolean taxIncluded;

    public String getAmount() {
        return amount;
    }

    public float getCogsPercentage() {
        return cogsPercentage;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFrom() {
        return from;
    }

    public String getGeo() {
        return geo;
    }

    public String getId() {
        return id;
    }

    public boolean isListPriceOverride() {
        return isListPriceOverride;
    }

    public boolean isSellPriceOverride() {
        return isSellPriceOverride;
    }

    public String getOverrideType() {
        return overrideType;
    }

    public String getPriceType() {
        return priceType;
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    @Override
    public String toString() {
        // Each append turns a null string field into the text "null" and adds primitives in their
        // plain form.
        StringBuilder builder = new StringBuilder();
        builder.append("PublisherProvidedPrices [amount=");
        builder.append(amount);
        builder.append(", cogsPercentage=");
        builder.append(cogsPercentage);
        builder.append(", currency=");
        builder.append(currency);
        builder.append(", from=");
        builder.append(from);
        builder.append(", geo=");
        builder.append(geo);
        builder.append(", id=");
        builder.append(id);
        builder.append(", isListPriceOverride=");
        builder.append(isListPriceOverride);
        builder.append(", isSellPriceOverride=");
        builder.append(isSellPriceOverride);
        builder.append(", overrideType=");
        builder.append(overrideType);
        builder.append(", priceType=");
        builder.append(priceType);
        builder.append(", taxIncluded=");
        builder.append(taxIncluded);
        builder.append("]");
        return builder.toString();
    }


}
