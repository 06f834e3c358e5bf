/*
 * Classifies language tags by their primary subtag, folding Traditional Chinese variants into
 * zh-TW before comparing.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Volume;

public final class LangUtil {

    /**
     * Replaces the Traditional Chinese lang tags with "zh-TW".
     */
    public static String normalizeLang(final String langString) {
        String langNormalized = langString;
        // The prefix checks are case sensitive and cover exactly these four spellings. So
        // "zh-Hant-HK" becomes "zh-TW", but "ZH-TW" or "zh-hk" is returned unchanged.
        if (langString.startsWith("zh-tw")
                || langString.startsWith("zh-TW")
                || langString.startsWith("zh-Hant")
                || langString.startsWith("zh-hant")) {
            langNormalized = "zh-TW";
        }
        return langNormalized;
    }

    public static boolean isJapanese(final String language) {
        return isLanguageMatched(language, "ja");
    }

    public static boolean isChinese(final String language) {
        return isLanguageMatched(language, "zh");
    }

    public static boolean isTraditionalChinese(final String language) {
        return isLanguageMatched(language, "zh-TW");
    }

    private static boolean isLanguageMatched(final String inputLang, final String targetLang) {
        boolean matched = false;

        if (!StringUtil.isEmpty(inputLang)) {
            try {
                String[] splitInput = inputLang.split("-");

                if (splitInput.length >= 1) {
                    // A match on either the first subtag or the normalized whole tag is enough.
                    // isChinese("zh-Hant") matches via "zh", while isTraditionalChinese("zh-hant")
                    // matches only because normalization turns it into "zh-TW". Empty input or a
                    // parse failure yields false.
                    matched = targetLang.equalsIgnoreCase(splitInput[0])
                            || targetLang.equalsIgnoreCase(normalizeLang(inputLang));
                }
            } catch (Throwable e) {
                Log.e(Volume.class.getSimpleName(), "Failed to parse language");
            }
        }

        return matched;
    }
}
