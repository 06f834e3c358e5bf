/*
 * Series id, name and numbers kept as strings; the book and audiobook transformers copy all four
 * when the object is present.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

public class Series {
    @SerializedName("Id")
    public String mSeriesId;
    @SerializedName("Name")
    public String mSeriesName;
    @SerializedName("Number")
    public String mNumber;
    @SerializedName("NumberFloat")
    public String mNumberFloat;
}
