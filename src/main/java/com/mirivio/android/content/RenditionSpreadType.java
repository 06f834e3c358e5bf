/*
 * Turns EPUB3 spread names into enum constants and falls back to AUTO for anything it does not
 * recognise.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

public enum RenditionSpreadType {
//EPub3 spread types
    AUTO, NONE, LANDSCAPE, PORTRAIT, BOTH, UNKNOWN;

    public static RenditionSpreadType fromText(final String value) {
        if (!TextUtils.isEmpty(value)) {
            for (final RenditionSpreadType spreadType : RenditionSpreadType.values()) {
                // The input is upper-cased before matching, so "landscape" gives LANDSCAPE, while
                // null, empty or unknown text gives the default.
                if (value.toUpperCase().equals(spreadType.name())) {
                    return spreadType;
                }
            }
        }

        return getDefaultSpreadType();
    }

    public static RenditionSpreadType getDefaultSpreadType() {
        return AUTO;
    }
}
