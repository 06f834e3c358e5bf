/*
 * Top-level object of an audiobook manifest, which Gson fills. It holds the Drm block, the
 * Navigation entries, the Spine list of AudiobookPart objects and the vendor product id, all as
 * public fields read directly.
 */
package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudiobookManifest {

    @SerializedName("Drm")
    public AudiobookDrm mAudiobookDrm;

    @SerializedName("Navigation")
    public List<AudiobookNavigation> mAudiobookNavigations;

    @SerializedName("Spine")
    public List<AudiobookPart> mAudiobookParts;

    @SerializedName("VendorProductId")
    public String mVendorProductId;
}
