/*
 * Maps CSS writing-mode strings to enum constants and back, so a content view's writing mode can
 * be read from CSS or written into it.
 */
package com.mirivio.android.reading.common;

import com.garridex.readerlibrary.util.Log;

/**
 * Enum of all possible Writing Modes for a Content View
 */
public enum WritingMode {

    HORIZONTAL_TB("horizontal-tb"), VERTICAL_RL("vertical-rl"), UNDEFINED("");

    private String cssValue;

    WritingMode(String cssValue) {
        this.cssValue = cssValue;
    }

    public String getCssValue() {
        return cssValue;
    }

    /**
     * Compares case-sensitively against each constant's CSS value. An unmatched string, including
     * null, logs a warning and yields UNDEFINED.
     */
    public static WritingMode fromCssValue(String cssValue) {
        for (WritingMode writingMode : values())
            if (writingMode.cssValue.equals(cssValue))
                return writingMode;
        Log.w(AbstractContentViewer.class.getSimpleName(), "Writing mode not detected.");
        return UNDEFINED;
    }

}
