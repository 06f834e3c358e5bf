/*
 * Reports a screen name under "Screen", which GaDimensions maps to dimension 96.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.constants.enums.Origin;

public class ScreenAttr implements AnalyticsAttribute {

    private final String mScreen;

    public ScreenAttr(Origin screen) {
        // Enum values go through Origin.toString(), the same type OriginAttr uses; a null screen
        // throws here.
        this(screen.toString());
    }

    public ScreenAttr(String origin) {
        mScreen = origin;
    }

    @Override
    public Pair<String, String> print() {
        return Pair.create("Screen", mScreen);
    }

}
