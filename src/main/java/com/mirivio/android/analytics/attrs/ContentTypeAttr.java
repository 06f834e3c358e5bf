/*
 * Reports a content kind under "contenttype".
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.content.ContentType;

public class ContentTypeAttr implements AnalyticsAttribute {

    private final ContentType mType;
    private final boolean mIsPreview;

    public ContentTypeAttr(ContentType type, boolean isPreview) {
        mType = type;
        mIsPreview = isPreview;
    }

    @Override
    public Pair<String, String> print() {
        return Pair.create("contenttype", getContentType());
    }

    /**
     * Preview wins over type: an Audiobook with isPreview true yields "preview". Otherwise
     * Magazine and Audiobook get their own strings, and every other type, including null, falls
     * back to "book".
     */
    private String getContentType() {
        return mIsPreview ?
                "preview" :
                (mType == ContentType.Magazine ? "magazine" :
                        (mType == ContentType.Audiobook ? "audiobook" :
                                "book"));
    }

}
