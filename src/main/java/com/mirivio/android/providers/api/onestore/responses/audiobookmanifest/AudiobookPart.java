/*
 * Holds one spine part of an audiobook, with bitrate, duration, media type, URL and id from JSON.
 * mIndex, mRevisionId and mSizeBytes have no annotation. equals and hashCode use only mId and
 * mRevisionId, so parts with the same id and revision count as equal even if their URL or size
 * differ.
 */
package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

public class AudiobookPart {

    @SerializedName("Bitrate")
    public int mBitrate;

    @SerializedName("Duration")
    public double mDuration;

    @SerializedName("Id")
    public String mId;

    public int mIndex;

    @SerializedName("MediaType")
    public String mMediaType;

    public String mRevisionId;

    public long mSizeBytes;

    @SerializedName("Url")
    public String mUrl;

    @Override
    public boolean equals(Object o) {
        // Starts true and is cleared by either field check below, so both comparisons run before
        // the result is returned.
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AudiobookPart that = (AudiobookPart)o;

        // This comparison handles null, so two parts whose ids are both null match.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) {
            isEqual = false;
        }
        if (mRevisionId != null ? !mRevisionId.equals(that.mRevisionId) : that.mRevisionId != null) {
            isEqual = false;
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, keeping equal parts on equal hashes;
        // for example, a part whose id and revision are both null hashes to 0.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mRevisionId != null ? mRevisionId.hashCode() : 0);
        return result;
    }
}
