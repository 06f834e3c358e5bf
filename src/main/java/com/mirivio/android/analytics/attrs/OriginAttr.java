/*
 * Reports a screen origin under "Origin", stored as a string.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.constants.enums.Origin;

public class OriginAttr implements AnalyticsAttribute {

    private final String mOrigin;

    public OriginAttr(Origin origin) {
        // The enum form uses Origin.toString(), so a null Origin throws here.
        this(origin.toString());
    }

    public OriginAttr(String origin) {
        mOrigin = origin;
    }

    @Override
    public Pair<String, String> print() {
        return Pair.create("Origin", mOrigin);
    }
}
