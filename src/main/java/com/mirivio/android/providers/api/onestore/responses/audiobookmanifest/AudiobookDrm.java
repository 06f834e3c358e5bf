/*
 * Holds the DRM block of an audiobook manifest, with a DrmType string and a list of
 * AudiobookDrmKey entries, as public fields that Gson fills.
 */
package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudiobookDrm {

    @SerializedName("Keys")
    public List<AudiobookDrmKey> mAudiobookDrmKeyList;

    @SerializedName("DrmType")
    public String mDrmType;
}
