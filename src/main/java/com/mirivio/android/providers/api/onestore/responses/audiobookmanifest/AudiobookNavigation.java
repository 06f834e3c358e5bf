/*
 * Holds one navigation entry, with a title, the id of the part it points into and an Offset.
 * mIndex and mRevisionId have no annotation and stay 0 and null unless assigned.
 */
package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

public class AudiobookNavigation {

    public int mIndex;

    @SerializedName("Offset")
    public double mOffset;

    @SerializedName("PartId")
    public String mPartId;

    public String mRevisionId;

    @SerializedName("Title")
    public String mTitle;
}
