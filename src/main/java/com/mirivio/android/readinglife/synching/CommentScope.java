/*
 * Comment scopes that convert from names and ints, defaulting to Unknown.
 */
package com.mirivio.android.readinglife.synching;

public enum CommentScope {
    Unknown,
    Span,
    Page,
    Chapter,
    Book;

    public static CommentScope parseString(String aScopeString) {
        try {
            // A null or unmatched name such as "page" makes valueOf throw, and the result is
            // Unknown.
            return valueOf(aScopeString);
        } catch (Exception ex){
            return Unknown;
        }
    }

    public static int toInt(CommentScope scope){
        if (scope == null) {
            scope = Unknown;
        }
        // Values follow declaration order, so Unknown is 0 and Book is 4; null gives 0.
        return scope.ordinal();
    }

    public static CommentScope fromInt(int ordinal){
        for (CommentScope scope : values()) {
            if (scope.ordinal() == ordinal){
                return scope;
            }
        }
        return Unknown;
    }
}
