/*
 * Names the ways a content list can be filtered and turns the origin-based filters into SQL WHERE
 * fragments that compare a ContentOrigin column with an origin's ordinal.
 */
package com.mirivio.android.content;

import java.util.Locale;

/**
 * An enum for different types of filtering on content lists.
 */
public enum ContentFilter {
    SIDE_LOADED,
    KOBO,
    INTERNET_ARCHIVE,
    IN_CLOUD_LIBRARY,
    ALL;

    /**
     * Origins are matched by ordinal, so reordering ContentOrigin's constants changes which rows
     * match.
     */
    private static final String CONTENT_ORIGIN_CLAUSE_FMT = " ContentOrigin = %d ";

    public static String sqlWhereClauseForContentOrigin(ContentFilter filter) {
        StringBuilder result = new StringBuilder();
        // SIDE_LOADED gives " ContentOrigin = 1 ". IN_CLOUD_LIBRARY gives the INTERNET_ARCHIVE (2)
        // and KOBO (0) clauses joined by OR inside parentheses. ALL and INTERNET_ARCHIVE have no
        // case and yield an empty string, and a null filter throws NullPointerException.
        switch (filter) {
            case SIDE_LOADED:
                result.append(String.format(Locale.ENGLISH, CONTENT_ORIGIN_CLAUSE_FMT, ContentOrigin.SIDE_LOADED.ordinal()));
                break;
            case KOBO:
                result.append(String.format(Locale.ENGLISH, CONTENT_ORIGIN_CLAUSE_FMT, ContentOrigin.KOBO.ordinal()));
                break;
            case IN_CLOUD_LIBRARY:
                result.append("(")
                        .append(String.format(Locale.US, CONTENT_ORIGIN_CLAUSE_FMT, ContentOrigin.INTERNET_ARCHIVE.ordinal()))
                        .append(" OR ")
                        .append(String.format(Locale.ENGLISH, CONTENT_ORIGIN_CLAUSE_FMT, ContentOrigin.KOBO.ordinal()))
                        .append(")");
                break;
        }
        return result.toString();
    }
}
