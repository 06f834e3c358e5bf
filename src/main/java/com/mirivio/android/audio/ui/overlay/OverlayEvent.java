package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.util.Action0;

/**
 * What the cover overlay shows: a string resource (negative for none), a free text (null for
 * none), the typeface of the string resource and the action of a tap on the overlay. The overlay
 * is active while it has something to show.
 */
class OverlayEvent {
    private final int mSingleText;
    private final String mDoubleText;
    private final int mTypeface;
    private final Action0 mOverlayClickListener;

    OverlayEvent(int singleText, String doubleText, int typeface, Action0 overlayClickListener) {
        mSingleText = singleText;
        mDoubleText = doubleText;
        mTypeface = typeface;
        mOverlayClickListener = overlayClickListener;
    }

    boolean isActive() {
        return mSingleText >= 0 || mDoubleText != null;
    }

    int getSingleText() {
        return mSingleText;
    }

    String getDoubleText() {
        return mDoubleText;
    }

    int getTypeface() {
        return mTypeface;
    }

    Action0 getOverlayClickListener() {
        return mOverlayClickListener;
    }
}
