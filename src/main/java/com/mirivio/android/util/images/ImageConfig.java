/*
 * Builds the URL used to request an image from an image id, an ImageType and an optional explicit
 * URL. An explicit non-empty URL is used as is. Otherwise the id is put into the server-supplied
 * URL template, together with the type's width and height, a fixed quality and a greyscale flag.
 * The template is read from UrlConfigurationProvider each time a URL is built.
 */
package com.mirivio.android.util.images;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.util.StringUtil;

import java.util.regex.Pattern;

public class ImageConfig {
    /**
     * Pattern.LITERAL makes the braces match as plain text instead of being parsed as regex
     * syntax.
     */
    private static final Pattern IMAGE_ID_PATTERN = Pattern.compile("{ImageId}", Pattern.LITERAL);
    private static final Pattern IMAGE_WIDTH_PATTERN = Pattern.compile("{Width}", Pattern.LITERAL);
    private static final Pattern IMAGE_HEIGHT_PATTERN = Pattern.compile("{Height}", Pattern.LITERAL);
    private static final Pattern IMAGE_QUALITY_PATTERN = Pattern.compile("{Quality}", Pattern.LITERAL);
    private static final Pattern IMAGE_GREYSCALE_PATTERN = Pattern.compile("{IsGreyscale}", Pattern.LITERAL);

    private final String mImageId;
    private final ImageType mType;
    /**
     * Only the four-argument constructor sets this; with the three-argument one it stays null and
     * the URL comes from the template.
     */
    private String mUrl;
    private final UrlConfigurationProvider mUrlConfigurationProvider;

    ImageConfig(String imageId, ImageType type, UrlConfigurationProvider configurationProvider) {
        mImageId = imageId;
        mType = type;
        mUrlConfigurationProvider = configurationProvider;
    }

    ImageConfig(String imageId, ImageType type, String url, UrlConfigurationProvider configurationProvider) {
        mImageId = imageId;
        mType = type;
        mUrl = url;
        mUrlConfigurationProvider = configurationProvider;
    }

    public String getImageId() {
        return mImageId;
    }

    public ImageType getType() {
        return mType;
    }

    public String getImageRequestURL() {
        // An explicit URL wins over the id and type; with no URL and a null id the result is the
        // empty string.
        if (!StringUtil.isEmpty(mUrl)) {
            return mUrl;
        }
        if (mImageId == null) {
            return "";
        } else {
            return fillUrlPlaceholders(mImageId);
        }
    }

    private String fillUrlPlaceholders(String imageId) {
        // No template yields an empty string rather than a partly filled URL.
        final String imageUrlTemplate = mUrlConfigurationProvider.getUrls().image_url_template;
        if (imageUrlTemplate == null) {
            return "";
        }

        // For template ".../{ImageId}?w={Width}&h={Height}&q={Quality}&g={IsGreyscale}", id "abc"
        // and type Avatar, the result is ".../abc?w=85&h=85&q=90&g=False"; each replaceFirst fills
        // only the first occurrence.
        final String result = IMAGE_ID_PATTERN.matcher(imageUrlTemplate).replaceFirst(imageId);
        final String s = IMAGE_WIDTH_PATTERN
                .matcher(result).replaceFirst(mType.getWidthHeight().first);
        final String s1 = IMAGE_HEIGHT_PATTERN
                .matcher(s).replaceFirst(mType.getWidthHeight().second);
        final String s2 = IMAGE_QUALITY_PATTERN.matcher(s1).replaceFirst("90");
        return IMAGE_GREYSCALE_PATTERN.matcher(s2).replaceFirst("False");
    }
}
