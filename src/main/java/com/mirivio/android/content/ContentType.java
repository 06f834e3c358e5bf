/*
 * Lists the content kinds and links each one to a numeric social content type. It also offers
 * lookups by name, by that number and by store product type that do not throw on unknown input.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.web.URIParser;

/**
 * All possible content types.
 */
public enum ContentType {
    Volume(6),
    Magazine(99),
    Audiobook(-1);

    private final int socialContentType;

    ContentType(int socialContentType) {
        this.socialContentType = socialContentType;
    }

    public int getSocialContentType() {
        return socialContentType;
    }

    /**
     * Matches the exact, case-sensitive constant name. Unlike valueOf, it returns null instead of
     * throwing for unknown or null input.
     */
    public static ContentType safeValueOf(String input) {
        ContentType result = null;
        for (ContentType curr : ContentType.values()) {
            if (TextUtils.equals(curr.name(), input)) {
                result = curr;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null when no constant carries the number; for example 5 gives null and 99 gives
     * Magazine.
     */
    public static ContentType getBySocialContentType(int socialContentType) {
        ContentType toReturn = null;
        for (ContentType contentType : ContentType.values()) {
            if (contentType.socialContentType == socialContentType) {
                toReturn = contentType;
                break;
            }
        }
        return toReturn;
    }

    public static String safeName(ContentType type) {
        return (type == null) ? "" : type.name();
    }

    public static ContentType getByOneStoreProductType(URIParser.OneStoreProductType oneStoreProductType) {
        // Only the audiobook product type maps to Audiobook; every other value, including null,
        // maps to Volume.
        if (oneStoreProductType == URIParser.OneStoreProductType.audiobook) {
            return Audiobook;
        } else {
            return Volume;
        }
    }

}
