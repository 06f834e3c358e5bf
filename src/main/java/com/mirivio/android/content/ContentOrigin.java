/*
 * Records where a piece of content came from and answers capability questions from that origin.
 * toInt and fromInt convert the origin to and from its ordinal for storage.
 */
package com.mirivio.android.content;

public enum ContentOrigin {
    KOBO,
    SIDE_LOADED,
    INTERNET_ARCHIVE;

    public boolean canBeInCloudLibrary() {
        return (this != SIDE_LOADED);
    }

    public boolean needsEpubLibraryBadge() {
        return (this != KOBO);
    }

    public boolean canBeRated() {
        return (this != SIDE_LOADED);
    }

    public boolean supportsResumingPartialDownloads() {
        return (this == KOBO);
    }

    public boolean hasKoboSpans() {
        return (this == KOBO);
    }

    public boolean canGetRelatedReadingItems() {
        return (this == KOBO);
    }


    public static int toInt(ContentOrigin contentOrigin) {
        // A null origin is stored as KOBO's ordinal, 0.
        if (contentOrigin == null) {
            contentOrigin = ContentOrigin.KOBO;
        }
        return contentOrigin.ordinal();
    }

    public static ContentOrigin fromInt(int originInt) {
        for (ContentOrigin origin: values()) {
            if (origin.ordinal() == originInt) {
                return origin;
            }
        }

        // Unknown integers fall back to KOBO, so fromInt never returns null.
        return KOBO;
    }


}
