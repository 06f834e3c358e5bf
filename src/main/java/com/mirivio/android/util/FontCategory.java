package com.mirivio.android.util;

import com.mirivio.android.content.Content;

/*
 * Categories for different fonts. For instance japanese fonts and Latin fonts are seen as
 * different fonts and have different font setting.
 */
public enum FontCategory {

    DEFAULT,
    JAPANESE,
    ;

    public static final String INTENT_EXTRA_KEY = "FontCategory";

    /**
     * Null content and non-Japanese languages both map to DEFAULT.
     */
    public static FontCategory find(Content vol) {
        return vol != null && LangUtil.isJapanese(vol.getLanguage()) ? JAPANESE : DEFAULT;
    }
}
