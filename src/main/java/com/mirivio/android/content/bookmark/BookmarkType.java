package com.mirivio.android.content.bookmark;

import com.mirivio.android.content.ContentType;

public enum BookmarkType {
    KoboSpan, AFLocation, AudioTimestamp;

    /**
     * Audiobooks map to AudioTimestamp, magazines to AFLocation, and every other content type to
     * KoboSpan. A null contentType throws in the switch.
     */
    public static BookmarkType fromContentType(final ContentType contentType) {
        switch (contentType) {
            case Audiobook:
                return AudioTimestamp;
            case Magazine:
                return AFLocation;
            default:
                return KoboSpan;
        }
    }
}
