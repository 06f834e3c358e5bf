/*
 * Immutable description of one banner: whether it shows, its top and bottom text, and an optional
 * tap handler. BannersContext builds it once and the getters read it.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;

class BannerStyle {
    /**
     * Shared hidden default with null texts and no listener. BannersContext starts every slot with
     * it, so null text here simply means the slot is hidden.
     */
    public static final BannerStyle GONE = new BannerStyle(false, null, null, null);

    private final CharSequence mTopText;
    private final CharSequence mBottomText;
    private final boolean mIsVisible;
    private final View.OnClickListener mOnClickListener;

    BannerStyle(boolean isVisible, CharSequence topText, CharSequence bottomText, View.OnClickListener onClickListener) {
        mIsVisible = isVisible;
        mTopText = topText;
        mBottomText = bottomText;
        mOnClickListener = onClickListener;
    }

    View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    CharSequence getBottomText() {
        return mBottomText;
    }

    CharSequence getTopText() {
        return mTopText;
    }

    boolean isVisible() {
        return mIsVisible;
    }
}
