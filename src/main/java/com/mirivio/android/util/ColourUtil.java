package com.mirivio.android.util;

import android.graphics.Color;

import com.mirivio.android.Application;

import java.util.Locale;

/**
 * Colour resources written as CSS colours, for styling HTML.
 */
public enum ColourUtil {
    INSTANCE;

    /**
     * "#RRGGBB" for an opaque colour, "rgba(r,g,b,alpha)" otherwise.
     */
    public String getColorAsString(int colorResId) {
        int color = Application.getContext().getResources().getColor(colorResId);
        int alpha = Color.alpha(color);
        if (alpha == 255) {
            return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        }
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), alpha / 255f);
    }
}
