/*
 * Reports a content identifier under "volumeid", which GaDimensions sends as dimension 67; the
 * value is passed through unchanged.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

public class VolumeIdAttr implements AnalyticsAttribute {

    private final String mContentId;

    public VolumeIdAttr(String contentId) {
        mContentId = contentId;
    }

    @Override
    public Pair<String, String> print() {
        return Pair.create("volumeid", mContentId);
    }
}
