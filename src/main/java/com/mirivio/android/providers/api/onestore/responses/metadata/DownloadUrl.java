/*
 * One downloadable file entry from a product response. Gson fills size and URL, while the
 * transient DRM type, format and platform stay null after parsing unless set elsewhere. The
 * download filler only picks an entry whose platform, DRM type and format all match its lists.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.enums.DRMType;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.UrlFormat;

public class DownloadUrl {
    @SerializedName("Size")
    public long mSize;
    @SerializedName("Url")
    public String mDownloadUrl;

    /**
     * Transient, so Gson neither reads nor writes it.
     */
    public transient DRMType mDrmType;
    public transient UrlFormat mUrlFormat;
    public transient Platforms mPlatform;

    @Override
    public String toString() {
        return "DownloadUrl{" +
                "mDrmType=" + mDrmType +
                ", mUrlFormat=" + mUrlFormat +
                ", mPlatform=" + mPlatform +
                ", mSize=" + mSize +
                ", mDownloadUrl='" + mDownloadUrl + '\'' +
                '}';
    }
}
