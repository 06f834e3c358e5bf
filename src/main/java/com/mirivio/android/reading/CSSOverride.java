/*
 * Builds CSS strings that override a book's own colors, font family and font size. Templates
 * carrying placeholder tokens are filled in with replaceAll. Night mode from the settings helper
 * picks the black or white defaults. For a custom font, four @font-face rules under the content
 * manager's asset URL prefix are put in front, so the family 'custom' resolves for regular, bold,
 * italic and bold-italic faces.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.FontSpec;

public class CSSOverride {

    /**
     * Built once when the class loads, so the asset prefix is read from ContentManager only at
     * that time.
     */
    private static final String CUSTOM_FONT_FAMILY_CSS = "@font-face {font-family: 'custom'; src: url('"+ ContentManager.INSTANCE.getAssetURLPrefix()+"fonts/CUSTOMFONTFAMILYFILE');}";
    private static final String CUSTOM_FONT_FAMILY_CSS_BOLD = "@font-face {font-family: 'custom'; src: url('"+ ContentManager.INSTANCE.getAssetURLPrefix()+"fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold;}";
    private static final String CUSTOM_FONT_FAMILY_CSS_ITALIC = "@font-face {font-family: 'custom'; src: url('"+ ContentManager.INSTANCE.getAssetURLPrefix()+"fonts/CUSTOMFONTFAMILYFILE'); font-style: italic;}";
    private static final String CUSTOM_FONT_FAMILY_CSS_BOLD_ITALIC = "@font-face {font-family: 'custom'; src: url('"+ ContentManager.INSTANCE.getAssetURLPrefix()+"fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold; font-style: italic;}";


    /**
     * Does not depend on any setting, so every call returns the same string.
     */
    public static String getCommonCSSOverride() {
        String css = "";

        // Ruby text inherits the font size of its parent
        css += " rt * { font-size: inherit !important; }";

        // Kobo spans inherit the text-combine setting
        css += " .koboSpan { -webkit-text-combine: inherit !important; }";

        return css;
    }

    /**
     * Night mode gives black and day mode white, matching getCSSOverride's background default.
     */
    public static String backgroundColor() {
        String backgroundColor;
        final boolean nightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();
        if (nightModeOn) {
            backgroundColor = "#000000";
        } else {
            backgroundColor = "#FFFFFF";
        }
        return backgroundColor;
    }

    /**
     * Returns only a font-family rule, or the empty string when the publisher default font is
     * selected for the category.
     */
    public static String getFontFamilyCSSOverride(FontCategory fontCategory) {
        final FontSpec fontSpec = Application.getAppComponent().settingsHelper().getFontFamily(fontCategory).getFontSpec();
        String cssOverride = "";
        if (!fontSpec.isPublisherDefault()) {
            // we need to override with our font family
            cssOverride = "* {font-family: \"FONTFAMILY\" !important;} ";
            if (fontSpec.isCustomFont()) {
                // The family token is replaced before the @font-face rules are put in front, so
                // the rule ends up naming 'custom'.
                cssOverride = cssOverride.replaceAll("FONTFAMILY", "custom");
                cssOverride = CUSTOM_FONT_FAMILY_CSS.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileName())
                        + CUSTOM_FONT_FAMILY_CSS_BOLD.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBold())
                        + CUSTOM_FONT_FAMILY_CSS_ITALIC.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameItalic())
                        + CUSTOM_FONT_FAMILY_CSS_BOLD_ITALIC.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBoldItalic())
                        + cssOverride;
            } else {
                cssOverride = cssOverride.replaceAll("FONTFAMILY", fontSpec.getCSSValue());
            }
        }
        return cssOverride;
    }

    public static String getCSSOverride(FontCategory fontCategory) {
        final SettingsHelper prefsHelper = Application.getAppComponent().settingsHelper();
        // Null colors and a null font spec make the full method fall back to night-mode colors and
        // the category's saved font, with the size in pt.
        return getCSSOverride(null, null, fontCategory, null, prefsHelper.getFontSize(fontCategory), false);
    }

    /**
     * When textColor or backgroundColor is null, night mode gives white text on black and day mode
     * black text on white. A non-null inFontSpec replaces the saved family for the category.
     */
    public static String getCSSOverride(String textColor, String backgroundColor, FontCategory fontCategory, FontSpec inFontSpec, int fontSize, boolean useSizeInPixels) {
        final SettingsHelper prefsHelper = Application.getAppComponent().settingsHelper();

        if (backgroundColor == null) {
            if (prefsHelper.isNightModeOn()) {
                backgroundColor = "#000000";
            } else {
                backgroundColor = "#FFFFFF";
            }
        }
        if (textColor == null) {
            if (prefsHelper.isNightModeOn()) {
                textColor = "#FFFFFF";
            } else {
                textColor = "#000000";
            }
        }
        FontSpec fontSpec;
        if (inFontSpec == null) {
            fontSpec = prefsHelper.getFontFamily(fontCategory).getFontSpec();
        } else {
            fontSpec = inFontSpec;
        }
        String cssOverride = "body, p, div, span { color: TEXTCOLOR !important; font-family: \"FONTFAMILY\" !important;} " +
                             "body { color: TEXTCOLOR !important; " +
                             " background-color: BACKGROUNDCOLOUR !important; " +
                             " font-size:FONTSIZEFONTUNIT !important; " +
                             "} ";
        // Together with the next replacement this turns the combined token FONTSIZEFONTUNIT into,
        // e.g., "18pt" for fontSize 18 without pixels.
        cssOverride = cssOverride.replaceAll("FONTSIZE", "" + fontSize);
        String fontUnit = useSizeInPixels?"px":"pt";
        cssOverride = cssOverride.replaceAll("FONTUNIT", fontUnit);
        if (fontSpec.isCustomFont()) {
            cssOverride = cssOverride.replaceAll("FONTFAMILY", "custom");
            cssOverride = CUSTOM_FONT_FAMILY_CSS.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileName())
                    + CUSTOM_FONT_FAMILY_CSS_BOLD.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBold())
                    + CUSTOM_FONT_FAMILY_CSS_ITALIC.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameItalic())
                    + CUSTOM_FONT_FAMILY_CSS_BOLD_ITALIC.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBoldItalic())
                    + cssOverride;
        } else if (fontSpec.isPublisherDefault()){
            // remove the font-family CSS rule if we have a publisher default font
            cssOverride = cssOverride.replace("font-family: \"FONTFAMILY\" !important;", "");
        } else {
            cssOverride = cssOverride.replaceAll("FONTFAMILY", fontSpec.getCSSValue());
        }
        // Colors are filled in last, after any @font-face rules were put in front; those rules
        // carry no color tokens.
        return cssOverride.replaceAll("TEXTCOLOR", textColor).replaceAll("BACKGROUNDCOLOUR", backgroundColor);
    }
}
