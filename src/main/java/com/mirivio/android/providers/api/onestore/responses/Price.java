/*
 * A price string with its currency and a collection of taxes, mapped from JSON by Gson.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class Price {

    @SerializedName("Price")
    String price;
    @SerializedName("Taxes")
    Collection<Tax> taxes;
    @SerializedName("Currency")
    String currency;

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the same field as getPrice, so both give identical strings.
     */
    public String getAmount() {
        return price;
    }

    @Override
    public String toString() {
        return "Price [Value=" + price + ", Taxes=" + taxes + ", Currency=" + currency + "]";
    }
}
