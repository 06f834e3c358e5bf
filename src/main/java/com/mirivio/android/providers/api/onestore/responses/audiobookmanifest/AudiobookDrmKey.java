/*
 * Holds one DRM key entry, pairing an integer Id with a Key string in public fields that Gson
 * fills.
 */
package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

public class AudiobookDrmKey {

    @SerializedName("Id")
    public int mId;

    @SerializedName("Key")
    public String mKey;
}
