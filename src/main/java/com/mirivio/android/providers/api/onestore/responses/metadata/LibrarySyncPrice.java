/*
 * Amount and currency code of one price, both kept as strings and passed unchanged into
 * Price.setValues by the transformer.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * POJO for containing price information
 */
public class LibrarySyncPrice {

    @SerializedName("TotalAmount") String mTotalAmount;
    @SerializedName("CurrencyCode") String mCurrencyCode;
}
