/*
 * Defines the fixed set of photo-quote themes, each bundling a thumbnail drawable, a raw image
 * resource, the size of the quote text area, and the quote's font, colour, padding, gravity and
 * casing. Each enum constant is built once, when the enum class initializes, by chaining setters
 * on a private builder that starts from defaults. The constant keeps that builder, and its getters
 * read the builder's fields directly. Any value a constant does not set keeps the builder default,
 * so the right padding comes back as QUOTE_PADDING_RIGHT_NOT_SET unless a theme sets it.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

/**
 * Constructor arguments run: name, thumbnail drawable, raw image, quote area width, quote area
 * height. Every constant sets its own minimum and maximum quote font size and both gravities, so
 * no theme here relies on those builder defaults.
 */
public enum ThemeListItem {
    KOBO(new ThemeListItemBuilder("Kobo",
            R.drawable.thumbnail_kobo,
            R.raw.theme_kobo,
            580,
            410)
            .setQuoteMinFontSize(30f)
            .setQuoteMaxFontSize(99f)
            .setQuotePaddingBottom(20)
            .setQuotePaddingTop(60)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)),

    /**
     * A line spacing of 1.f equals the builder default, so this call leaves the value unchanged.
     */
    ALLENDE(new ThemeListItemBuilder("Allende",
            R.drawable.thumbnail_allende,
            R.raw.theme_allende,
            490,
            365)
            .setQuoteMinFontSize(31f)
            .setQuoteMaxFontSize(84f)
            .setQuoteLineSpacing(1.f)
            .setQuotePaddingTop(135)
            .setQuotePaddingBottom(30)
            .setQuoteGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)),

    /**
     * ASIMOV and WHITE are the two themes that switch the quote colour from the default white to
     * black; no style is set here, so it stays NORMAL.
     */
    ASIMOV(new ThemeListItemBuilder("Asimov",
            R.drawable.thumbnail_asimov,
            R.raw.theme_asimov,
            580, 380)
            .setQuoteMinFontSize(28f)
            .setQuoteMaxFontSize(90f)
            .setQuoteLineSpacing(1.2f)
            .setQuotePaddingTop(120)
            .setQuotePaddingBottom(35)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SERIF)
            .setFontColor(Color.BLACK)),

    /**
     * BLACK, MELVILLE and MUNRO are the themes that turn on upper-case quote text.
     */
    BLACK(new ThemeListItemBuilder("Black",
            R.drawable.thumbnail_black,
            R.raw.theme_black,
            520,
            375)
            .setQuoteMinFontSize(29f)
            .setQuoteMaxFontSize(68f)
            .setQuotePaddingTop(90)
            .setQuotePaddingBottom(20)
            .setQuoteGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)
            .setAllCaps(true)),

    /**
     * The style is picked once, during enum initialization: NORMAL when the device language is
     * Japanese, ITALIC otherwise. A later language change does not update it.
     * Application.getAppComponent() is therefore called at the moment ThemeListItem is first
     * touched, and it has to work then.
     */
    BRONTE(new ThemeListItemBuilder("Bronte",
            R.drawable.thumbnail_bronte,
            R.raw.theme_bronte,
            580, 390)
            .setQuoteMinFontSize(29f)
            .setQuoteMaxFontSize(95f)
            .setQuotePaddingTop(100)
            .setQuotePaddingBottom(65)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SERIF)
            .setQuoteTypefaceStyle(Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? Typeface.NORMAL : Typeface.ITALIC)),

    CONRAD(new ThemeListItemBuilder("Conrad",
            R.drawable.thumbnail_conrad,
            R.raw.theme_conrad,
            615, 410)
            .setQuoteMinFontSize(30f)
            .setQuoteMaxFontSize(105f)
            .setQuotePaddingTop(40)
            .setQuotePaddingBottom(15)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)),

    FINDLEY(new ThemeListItemBuilder("Findley",
            R.drawable.thumbnail_findley,
            R.raw.theme_findley,
            520, 400)
            .setQuoteMinFontSize(29f)
            .setQuoteMaxFontSize(83f)
            .setQuotePaddingTop(90)
            .setQuotePaddingBottom(40)
            .setQuoteGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SERIF)),

    /**
     * setCustomFontStyle resolves the family name to a Typeface while the enum initializes. The
     * typeface style keeps the NORMAL default because none is set.
     */
    GIBSON(new ThemeListItemBuilder("Gibson",
            R.drawable.thumbnail_gibson,
            R.raw.theme_gibson,
            530, 395)
            .setQuoteMinFontSize(30f)
            .setQuoteMaxFontSize(90f)
            .setQuoteLineSpacing(1.5f)
            .setQuotePaddingTop(85)
            .setQuotePaddingBottom(35)
            .setQuoteGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setCustomFontStyle("sans-serif-light")),

    MELVILLE(new ThemeListItemBuilder("Melville",
            R.drawable.thumbnail_melville,
            R.raw.theme_melville,
            520, 435)
            .setQuoteMinFontSize(29f)
            .setQuoteMaxFontSize(68f)
            .setQuotePaddingTop(60)
            .setQuotePaddingBottom(20)
            .setQuoteGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.CENTER_HORIZONTAL)
            .setQuoteTypeface(Typeface.SANS_SERIF)
            .setQuoteTypefaceStyle(Typeface.BOLD)
            .setAllCaps(true)),

    /**
     * MUNRO and WHITE are the two themes that replace the -1 right padding, here with 150. A line
     * spacing of 0.88 is tighter than the default of 1.
     */
    MUNRO(new ThemeListItemBuilder("Munro",
            R.drawable.thumbnail_munro,
            R.raw.theme_munro,
            490, 435)
            .setQuoteMinFontSize(29f)
            .setQuoteMaxFontSize(66f)
            .setQuoteLineSpacing(0.88f)
            .setQuotePaddingTop(50)
            .setQuotePaddingBottom(20)
            .setQuotePaddingRight(150)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setCustomFontStyle("sans-serif-light")
            .setAllCaps(true)),

    /**
     * PURDY is the only theme whose author gravity (RIGHT) differs from its quote's horizontal
     * gravity (LEFT). Its style follows the device language, as BRONTE's does.
     */
    PURDY(new ThemeListItemBuilder("Purdy",
            R.drawable.thumbnail_purdy,
            R.raw.theme_purdy,
            610, 285)
            .setQuoteMinFontSize(29f)
            .setQuoteMaxFontSize(100f)
            .setQuoteLineSpacing(0.9f)
            .setQuotePaddingTop(195)
            .setQuotePaddingBottom(30)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.RIGHT)
            .setQuoteTypeface(Typeface.SERIF)
            .setQuoteTypefaceStyle(Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ? Typeface.NORMAL : Typeface.ITALIC)),

    /**
     * Black text here is paired with a black variant of the logo resource in place of the
     * builder's default logo. WHITE is the only theme that changes the logo.
     */
    WHITE(new ThemeListItemBuilder("White",
            R.drawable.thumbnail_white,
            R.raw.theme_white,
            505, 460)
            .setQuoteMinFontSize(30f)
            .setQuoteMaxFontSize(80f)
            .setQuoteLineSpacing(1.1f)
            .setQuotePaddingTop(30)
            .setQuotePaddingBottom(50)
            .setQuotePaddingRight(165)
            .setQuoteGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
            .setAuthorGravity(Gravity.LEFT)
            .setQuoteTypeface(Typeface.SERIF)
            .setFontColor(Color.BLACK)
            .setKoboLogoIcon(R.raw.photo_quote_kobo_logo_black));

    /**
     * Right padding a theme has not set. It is the builder default, so a caller should compare
     * getQuotePaddingRight against it; applying the value directly would give a padding of -1.
     */
    public final static int QUOTE_PADDING_RIGHT_NOT_SET = -1;

    /**
     * Assigned once in the constructor. The getters read the builder's private fields, which Java
     * allows because the builder is nested inside this enum.
     */
    private ThemeListItemBuilder mBuilder;

    ThemeListItem(ThemeListItemBuilder builder) {
        mBuilder = builder;
    }

    public String getThemeName() {
        return mBuilder.mThemeName;
    }

    public int getThumbnailImageId() {
        return mBuilder.mThumbnailId;
    }

    public int getImageId() {
        return mBuilder.mImageId;
    }

    public float getMinQuoteTextSize() {
        return mBuilder.mQuoteMinFontSize;
    }

    public float getMaxQuoteTextSize() {
        return mBuilder.mQuoteMaxFontSize;
    }

    /**
     * Returns the fourth builder argument, for example 580 for KOBO. The height getter below
     * returns the fifth, which is 410 for KOBO.
     */
    public int getQuoteTextWidth() {

        return mBuilder.mQuoteWidth;
    }

    public int getQuoteTextHeight() {
        return mBuilder.mQuoteHeight;
    }

    public int getQuotePaddingTop() {
        return mBuilder.mQuotePaddingTop;
    }

    public int getQuotePaddingBottom() {
        return mBuilder.mQuotePaddingBottom;
    }

    /**
     * Returns 150 for MUNRO, 165 for WHITE and QUOTE_PADDING_RIGHT_NOT_SET (-1) for every other
     * theme.
     */
    public int getQuotePaddingRight() {
        return mBuilder.mQuotePaddingRight;
    }

    public int getFontColor() {
        return mBuilder.mFontColor;
    }

    public int getQuoteGravity() {
        return mBuilder.mQuoteGravity;
    }

    /**
     * Returns SERIF or SANS_SERIF, or the Typeface created from a family name for GIBSON and
     * MUNRO.
     */
    public Typeface getQuoteTypeface() {
        return mBuilder.mQuoteTypeface;
    }

    /**
     * Stored apart from the typeface. For example, it is BOLD for KOBO, NORMAL for GIBSON, and
     * ITALIC for BRONTE on a device whose language is not Japanese.
     */
    public int getTypefaceStyle() {
        return mBuilder.mQuoteTypefaceStyle;
    }

    public int getKoboLogoId() {
        return mBuilder.mKoboLogoId;
    }

    public int getAuthorGravity() {
        return mBuilder.mAuthorGravity;
    }

    public boolean getAllCaps() {
        return mBuilder.mAllCaps;
    }

    public float getLineSpacing() {
        return mBuilder.mQuoteLineSpacing;
    }

    /**
     * Mutable holder for one theme's settings. Each setter stores its value and returns this so
     * that calls chain. When two setters write the same field, the later call wins.
     */
    private static class ThemeListItemBuilder {
        private String mThemeName;
        private int mThumbnailId;
        private int mImageId;
        private int mQuoteWidth;
        private int mQuoteHeight;
        private int mQuotePaddingTop;
        private int mQuotePaddingBottom;
        private int mQuotePaddingRight;
        private int mQuoteGravity;
        private int mAuthorGravity;
        private Typeface mQuoteTypeface;
        private int mQuoteTypefaceStyle;
        private boolean mAllCaps;
        private float mQuoteMinFontSize;
        private float mQuoteMaxFontSize;
        private int mFontColor;
        private float mQuoteLineSpacing;
        private int mKoboLogoId;

        /**
         * Sets the five required values and gives defaults for the rest: zero top and bottom
         * padding, right padding unset, LEFT gravity for quote and author, normal sans-serif white
         * text, no caps, font sizes from 30 to 45, line spacing 1, and the standard logo.
         */
        public ThemeListItemBuilder(String themeName, int thumbnailId, int imageId, int quoteWidth, int quoteHeight) {
            this.mThemeName = themeName;
            this.mThumbnailId = thumbnailId;
            this.mImageId = imageId;
            this.mQuoteWidth = quoteWidth;
            this.mQuoteHeight = quoteHeight;
            this.mQuotePaddingTop = 0;
            this.mQuotePaddingBottom = 0;
            this.mQuotePaddingRight = ThemeListItem.QUOTE_PADDING_RIGHT_NOT_SET;
            this.mQuoteGravity = Gravity.LEFT;
            this.mAuthorGravity = Gravity.LEFT;
            this.mQuoteTypeface = Typeface.SANS_SERIF;
            this.mQuoteTypefaceStyle = Typeface.NORMAL;
            this.mAllCaps = false;
            this.mQuoteMinFontSize = 30f;
            this.mQuoteMaxFontSize = 45f;
            this.mFontColor = Color.WHITE;
            this.mQuoteLineSpacing = 1.f;
            this.mKoboLogoId = R.raw.photo_quote_kobo_logo;
        }

        public ThemeListItemBuilder setQuotePaddingTop(int quotePaddingTop) {
            this.mQuotePaddingTop = quotePaddingTop;
            return this;
        }

        public ThemeListItemBuilder setQuotePaddingBottom(int quotePaddingBottom) {
            this.mQuotePaddingBottom = quotePaddingBottom;
            return this;
        }

        public ThemeListItemBuilder setQuotePaddingRight(int quotePaddingRight) {
            this.mQuotePaddingRight = quotePaddingRight;
            return this;
        }

        public ThemeListItemBuilder setQuoteGravity(int quoteGravity) {
            this.mQuoteGravity = quoteGravity;
            return this;
        }

        public ThemeListItemBuilder setAuthorGravity(int authorGravity) {
            this.mAuthorGravity = authorGravity;
            return this;
        }

        public ThemeListItemBuilder setFontColor(int fontColor) {
            this.mFontColor = fontColor;
            return this;
        }

        public ThemeListItemBuilder setQuoteMinFontSize(float minQuoteFontSize) {
            this.mQuoteMinFontSize = minQuoteFontSize;
            return this;
        }

        public ThemeListItemBuilder setQuoteMaxFontSize(float maxQuoteFontSize) {
            this.mQuoteMaxFontSize = maxQuoteFontSize;
            return this;
        }

        public ThemeListItemBuilder setQuoteLineSpacing(float quoteLineSpacing) {
            this.mQuoteLineSpacing = quoteLineSpacing;
            return this;
        }

        public ThemeListItemBuilder setAllCaps(boolean allCaps) {
            this.mAllCaps = allCaps;
            return this;
        }

        public ThemeListItemBuilder setQuoteTypeface(Typeface quoteTypeface) {
            this.mQuoteTypeface = quoteTypeface;
            return this;
        }

        public ThemeListItemBuilder setQuoteTypefaceStyle(int quoteTypefaceStyle) {
            this.mQuoteTypefaceStyle = quoteTypefaceStyle;
            return this;
        }

        /**
         * Looks the family name up with NORMAL style. A null result is replaced by SANS_SERIF, so
         * this method never stores null. It writes the same field as setQuoteTypeface, so
         * whichever of the two is called last decides the typeface.
         */
        public ThemeListItemBuilder setCustomFontStyle(String fontToLoad) {
            Typeface typeface = Typeface.create(fontToLoad, Typeface.NORMAL);
            if (typeface == null) {
                typeface = Typeface.SANS_SERIF;
            }
            this.mQuoteTypeface = typeface;
            return this;
        }

        public ThemeListItemBuilder setKoboLogoIcon(int resourceId) {
            this.mKoboLogoId = resourceId;
            return this;
        }
    }
}
