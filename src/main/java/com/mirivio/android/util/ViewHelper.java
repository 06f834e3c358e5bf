package com.mirivio.android.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout parameter changes on a view; each asks the view to lay out again.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** Sets all four margins to 0, when the view's layout parameters have margins. */
    public static void removeLayoutMargins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            view.setLayoutParams(params);
        }
    }

    /** Sets the layout width: pixels, or MATCH_PARENT / WRAP_CONTENT. */
    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}
