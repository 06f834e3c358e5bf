/*
 * Lists the reader's font choices, pairing each with a FontSpec and a label string, plus
 * per-language label replacements. The static helpers filter the constants: canUseFont drops
 * custom fonts when the build has none, langSupportFontFamily limits the serif-song entry to
 * Traditional Chinese, and fromCSSValue looks a family up by its CSS value. Labels depend on the
 * shared viewerLanguage, which callers set before reading setting text.
 */
package com.mirivio.android.reading;

import android.graphics.Typeface;
import android.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.settings.SettingEnum;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The available font families
 */
public enum FontFamily implements SettingEnum {
    AMASIS(
            R.string.font_family_amasis,
            new FontSpec("Amasis.ttf",
                    "Amasis-Bold.ttf",
                    "Amasis-Italic.ttf",
                    "Amasis-BoldItalic.ttf")),
    AVENIR(
            R.string.font_family_avenir,
            new FontSpec("Avenir.ttf",
                    "Avenir-Bold.ttf",
                    "Avenir-Italic.ttf",
                    "Avenir-BoldItalic.ttf")),
    DELIMA(
            R.string.font_family_delima,
            new FontSpec("Delima.ttf",
                    "Delima-Bold.ttf",
                    "Delima-Italic.ttf",
                    "Delima-BoldItalic.ttf")),
    /**
     * The replacement pairs change only the label: for "ja" or "zh-TW" the same sans-serif spec is
     * shown under another string.
     */
    DROID_SANS_SERIF(
            R.string.font_family_sans_serif,
            new FontSpec("sans-serif", Typeface.SANS_SERIF),
            new Pair<String, Integer>("ja", R.string.font_family_udkakugo),
            new Pair<String, Integer>("zh-TW", R.string.font_family_jingxihei)),
    DROID_SERIF(
            R.string.font_family_serif,
            new FontSpec("serif", Typeface.SERIF),
            new Pair<String, Integer>("ja", R.string.font_family_tsukushi_mincho),
            new Pair<String, Integer>("zh-TW", R.string.font_family_arming)),
    DROID_SERIF_ADD(
            R.string.font_family_serif_song,
            new FontSpec("serif-song", Typeface.SERIF),
            new Pair<String, Integer>("zh-TW", R.string.font_family_song)),
    FELBRIDGE(
            R.string.font_family_felbridge,
            new FontSpec("Felbridge.ttf",
                    "Felbridge-Bold.ttf",
                    "Felbridge-Italic.ttf",
                    "Felbridge-BoldItalic.ttf")),
    GEORGIA(
            R.string.font_family_georgia,
            new FontSpec("georgia.ttf",
                    "georgiab.ttf",
                    "georgiai.ttf",
                    "georgiaz.ttf")),
    GILL_SANS(
            R.string.font_family_gill_sans,
            new FontSpec("GillSans.ttf",
                    "GillSans-Bold.ttf",
                    "GillSans-Italic.ttf",
                    "GillSans-BoldItalic.ttf")),
    ROCKWELL(
            R.string.font_family_rockwell,
            new FontSpec("Rockwell.ttf",
                    "Rockwell-Bold.ttf",
                    "Rockwell-Italic.ttf",
                    "Rockwell-BoldItalic.ttf")),
    TIMES_NEW_ROMAN(
            R.string.font_family_times_new_roman,
            new FontSpec("times.ttf",
                    "timesbd.ttf",
                    "timesi.ttf",
                    "timesbi.ttf")),
    /**
     * The only constant built with an explicit unique id; every other constant's getUniqueId falls
     * back to its CSS value.
     */
    PUBLISHER_DEFAULT(
            R.string.font_family_publisher_default,
            "publisher-default",
            new FontSpec("publisher-default", Typeface.SERIF));

    /**
     * Shared by all constants and null until setViewerLanguage runs. getSettingText passes it to
     * getDisplayString, which calls toString on it, so it must be set first.
     */
    private static String viewerLanguage = null;
    private int displayId;
    private String uniqueId;
    private FontSpec fontSpec;
    /**
     * Maps a normalized language code to a string id used instead of displayId; a later pair with
     * the same code overwrites an earlier one.
     */
    private Map<String, Integer> replacementNames;

    FontFamily(int displayId, FontSpec fontSpec, Pair<String, Integer>... replacements) {
        this(displayId, null, fontSpec, replacements);
    }

    FontFamily(int displayId, String uniqueId, FontSpec fontSpec,
            Pair<String, Integer>... replacements) {
        this.displayId = displayId;
        this.fontSpec = fontSpec;
        this.uniqueId = uniqueId;

        replacementNames = new HashMap<String, Integer>();
        for (Pair<String, Integer> replacement : replacements) {
            replacementNames.put(replacement.first, replacement.second);
        }
    }

    /**
     * The language goes through LangUtil.normalizeLang before the lookup, so replacement keys must
     * match that normalized form; with no match the constant's own displayId is used. Example:
     * DROID_SERIF with a language normalizing to "ja" returns the font_family_tsukushi_mincho
     * string.
     */
    public String getDisplayString(CharSequence language) {
        int result = displayId;
        Integer stringId = replacementNames.get(LangUtil.normalizeLang(language.toString()));
        if (stringId != null) {
            result = stringId;
        }
        return Application.getContext().getResources().getString(result);
    }

    public FontSpec getFontSpec() {
        return fontSpec;
    }

    /**
     * Scans in declaration order and returns the first usable family whose CSS value equals the
     * argument. A null or unmatched value, or a match that canUseFont rejects, yields
     * getDefaultFontFamily.
     */
    public static FontFamily fromCSSValue(String value) {
        for (FontFamily family : FontFamily.values()) {
            if (canUseFont(family)) {
                if (family.getFontSpec().getCSSValue().equals(value)) {
                    return family;
                }
            }
        }
        return getDefaultFontFamily();
    }

    /**
     * GEORGIA only when the build has custom fonts, otherwise DROID_SERIF.
     */
    public static FontFamily getDefaultFontFamily() {
        if (Application.HAS_CUSTOM_FONTS) {
            return GEORGIA;
        }
        return DROID_SERIF;
    }

    /**
     * Usable when custom fonts are enabled, or when the spec's isCustomFont is false.
     */
    private static boolean canUseFont(FontFamily fontFamily) {
        return Application.HAS_CUSTOM_FONTS || !fontFamily.getFontSpec().isCustomFont();
    }

    /**
     * Checks if specific language supports some font
     */
    public static boolean langSupportFontFamily(String lang, FontFamily fontFamily) {
        // Only the "serif-song" font depends on the language (traditional chinese);
        // other fonts are shown regardless of the language.
        if (fontFamily.displayId != R.string.font_family_serif_song ||
                LangUtil.isTraditionalChinese(lang)) {
            return true;
        }
        return false;
    }

    /**
     * @return an array of font family values that can be used
     */
    public static FontFamily[] getSupportedFontFamilies() {
        // Keeps declaration order; a family is kept only if it passes canUseFont and
        // langSupportFontFamily for the current viewerLanguage.
        ArrayList<FontFamily> values = new ArrayList<FontFamily>();

        for (FontFamily fontFamily : FontFamily.values()) {
            if (canUseFont(fontFamily)) {
                if (langSupportFontFamily(viewerLanguage, fontFamily)) {
                    values.add(fontFamily);
                }
            }
        }

        return values.toArray(new FontFamily[values.size()]);
    }

    public String getUniqueId() {
        // Falls back to the CSS value
        return  uniqueId != null ? uniqueId : getFontSpec().getCSSValue();
    }

    @Override
    public int getSettingIcon() {
        return 0;
    }

    @Override
    public CharSequence getSettingText() {
        // Follows whatever language setViewerLanguage last stored.
        return getDisplayString(viewerLanguage);
    }

    public static void setViewerLanguage(String viewerLanguage) {
        FontFamily.viewerLanguage = viewerLanguage;
    }
}
