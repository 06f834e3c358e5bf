/*
 * Holds an immutable light and dark color pair, stored as packed ARGB ints.
 */
package com.mirivio.android.views.prism;

public class PalettePair {
    private final int mLight;
    private final int mDark;

    public PalettePair(final int light, final int dark) {
        mLight = light;
        mDark = dark;
    }

    public int getLight() {
        return mLight;
    }

    public int getDark() {
        return mDark;
    }
}
