package com.mirivio.android.social.facebook;

/**
 * Share kinds encoded by their ordinal in an "&st=" URL parameter, with a lookup back from the
 * ordinal.
 */
public enum ShareType {
    GENERIC,
    CONTENT,
    AWARD,
    EVENT,
    FACE,
    NOTE_OR_HIGHLIGHT,
    PLACE;

    public static final String SHARE_TYPE = "st";
    private static final String SHARE_TYPE_PARAM = "&" + SHARE_TYPE + "=";

    public static String getShareTypeParamString(final ShareType shareType) {
        // Depends on declaration order: AWARD gives "&st=2", so reordering constants changes the
        // values sent.
        return SHARE_TYPE_PARAM + shareType.ordinal();
    }

    public static ShareType fromOrdinal(int value) {
        ShareType result = null;
        for (ShareType type:values()) {
            if (type.ordinal() == value) {
                result = type;
                break;
            }
        }
        // Returns null when no constant has that ordinal, for example for -1 or 7.
        return result;
    }
}
