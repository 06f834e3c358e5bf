/*
 * Assembles SQL text for the reading library. getMostRecentlyReadVolumes starts with a select over
 * LibraryContent, optionally joins Prices, and then adds one filter for each flag set in
 * RecentlyReadVolumesParams. appendWhereClauseStart makes the first filter open the WHERE clause
 * and each later one start with AND, and ordering plus an optional LIMIT close the query.
 * Caller-supplied IDs are inlined as quoted literals after escapeQuotes doubles their quotes. The
 * awards queries instead leave the user ID as a ? placeholder for the caller to bind.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.LibraryViewColumns;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Provides helper methods for building complex SQL queries.
 */
public final class SqlBuilder {
    public static final SqlBuilder INSTANCE = new SqlBuilder();

    private SqlBuilder() {
    }

    /**
     * Builds SQL query intended to return recently read volumes.
     *
     * Query is built based on provided query params. Supported params:
     *      - mustHaveBookmark: exclude queried volumes without a bookmark (progress).
     *      - excludeClosedBooks: exclude queried volumes with reading status closed
     *      - excludeAudiobooks: exclude audiobooks
     *      - mustBePreviews: only include preview books
     *      - excludePreviews: exclude preview books
     *      - excludeSideloaded: exclude side-loaded volumes
     *      - mustBeReflowable: exclude non-reflowable volumes
     *      - mustBeEnabledForFrictionlessReading(boolean): excludes books with frictionless reading disabled
     *      - idsToExclude(Collection<String>): explicitly provided list of book ids to exclude from the results
     *      - limit: limit the number of results returned by the query (default: don't limit)
     */
    public String getMostRecentlyReadVolumes(RecentlyReadVolumesParams params) {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT ").append(new LibraryViewColumns(false).print())
                .append(" FROM ").append("LibraryContent").append(' ');

        // The join is added only for the preview filters, which read Currency and Amount. Because
        // it is a LEFT JOIN, books with no price row are kept and their price columns read as
        // NULL.
        if (params.mustBePreviews || params.excludePreviews) {
            query.append(" LEFT JOIN ").append("Prices")
                    .append(" USING(").append("ContentID").append(") ");
        }

        if (params.mustHaveBookmark) {
            // A row with ContentOrigin 0 qualifies only when its Anchor is non-empty; a row with
            // any other origin qualifies when ChapterProgress is at least 0.
            appendWhereClauseStart(query)
                    .append("((").append("ContentOrigin").append(" != 0 AND ").append("ChapterProgress").append(" >= 0) OR ")
                    .append("(").append("ContentOrigin").append(" = 0 AND length(").append("Anchor").append(") > 0)) ");
        }

        if (params.excludeClosedBooks) {
            // The enum constant is written as its string form inside quotes, so the stored column
            // must hold that same text to match.
            appendWhereClauseStart(query)
                    .append("ReadingStatus").append(" = '").append(ReadingStatus.Reading).append("' ");
        }

        if (params.excludeAudiobooks) {
            appendWhereClauseStart(query)
                    .append("ContentType").append(" != '").append(ContentType.Audiobook).append("' ");
        }

        if (params.mustBePreviews) {
            // A book counts as a preview only if it is a Preview entitlement with a non-empty
            // currency and an amount other than '0'. With Currency 'USD' and Amount '4.99' it
            // matches; with Amount '0' or no price row it does not.
            appendWhereClauseStart(query).append('(')
                    .append("Accessibility").append(" = '").append(ReadableEntitlementAccessibility.Preview).append("' ")
                    .append("AND NULLIF(").append("Currency").append(", '') IS NOT NULL ")
                    .append("AND ").append("Amount").append(" != '0') ");
        } else if (params.excludePreviews) {
            // Full access, an empty or missing currency, or an amount of '0' is each enough to
            // keep the book, so books without a price row are kept. Because of the else,
            // mustBePreviews takes precedence when both flags are set.
            appendWhereClauseStart(query).append('(')
                    .append("Accessibility").append(" = '").append(ReadableEntitlementAccessibility.Full).append("' ")
                    .append("OR NULLIF(").append("Currency").append(", '') IS NULL ")
                    .append("OR ").append("Amount").append(" = '0') ");
        }

        if (params.excludeSideloaded) {
            // Compares against the enum's ordinal, so reordering the ContentOrigin constants
            // changes which stored value is excluded.
            appendWhereClauseStart(query)
                    .append("ContentOrigin").append(" != ").append(ContentOrigin.SIDE_LOADED.ordinal()).append(' ');
        }

        if (params.mustBeReflowable) {
            // The same ordinal rule applies here: the allowed EPubType values are the positions of
            // EPUB, KEPUB and EPUB3 in EPubInfo.Type.
            appendWhereClauseStart(query)
                    .append("EPubType").append(" IN (").append(EPubInfo.Type.EPUB.ordinal())
                                                     .append(',').append(EPubInfo.Type.KEPUB.ordinal())
                                                     .append(',').append(EPubInfo.Type.EPUB3.ordinal()).append(") ");
        }

        if (params.mustBeEnabledForFrictionlessReading) {
            // Only books with a row whose IsEnabled is 0 are dropped; books with no
            // Frictionless_Reading row stay in.
            appendWhereClauseStart(query)
                    .append("ContentID").append(" NOT IN (")
                    .append("SELECT ").append("ContentID").append(" FROM ").append("Frictionless_Reading")
                    .append(" WHERE ").append("IsEnabled").append(" = 0) ");

        }

        if (params.idsToExclude != null && !params.idsToExclude.isEmpty()) {
            // A null or empty collection adds nothing. The IDs a and O'Neil become NOT IN
            // ('a','O''Neil').
            appendWhereClauseStart(query)
                    .append("ContentID").append(" NOT IN ('")
                    .append(TextUtils.join("','", escapeQuotes(params.idsToExclude))).append("')");
        }

        query.append("ORDER BY ").append("PriorityTimestamp DESC");
        // The default limit of -1, or any value of 0 or less, leaves the result unbounded.
        if (params.limit > 0) {
            query.append(" LIMIT ").append(params.limit);
        }
        return query.toString();
    }

    /**
     * Decides by searching all the text built so far for WHERE, so that word must not appear
     * before the first filter. The WHERE inside the frictionless subquery does no harm, because
     * the outer clause is always added before it.
     */
    private StringBuilder appendWhereClauseStart(final StringBuilder query){
        if(query.indexOf("WHERE")==-1){
            query.append("WHERE ");
        } else {
            query.append("AND ");
        }
        return query;
    }

    // Doubles single quotes so the values can be placed inside SQL string literals
    private static List<String> escapeQuotes(Collection<String> values) {
        List<String> escaped = new ArrayList<>(values.size());
        // Null entries pass through as null, and the output keeps the input collection's iteration
        // order.
        for (String value : values) {
            escaped.add(value == null ? null : value.replace("'", "''"));
        }
        return escaped;
    }

    public String getCompleteAwards(boolean unsyncedOnly) {
        final StringBuilder query = new StringBuilder();
        // The single ? is the user ID, which the caller must bind; unsyncedOnly further limits the
        // result to rows with Synched = 0.
        query.append("SELECT * FROM ").append("Awards").append(" WHERE ").append("UserID").append(" = ?");
        if (unsyncedOnly) {
            query.append(" AND ").append("Synched").append(" = 0");
        }
        return query.toString();
    }

    public String markAwardsAsSynced(List<String> awardIds) {
        final StringBuilder query = new StringBuilder();
        // The user ID stays a bound ? while the award IDs are inlined. An empty list yields IN
        // (''), which matches only an empty AchievementID.
        query.append("UPDATE ").append("Awards").append(" SET ").append("Synched").append(" = 1")
             .append(" WHERE ").append("UserID").append(" = ?")
                               .append(" AND ").append("AchievementID").append(" IN ('")
                                               .append(TextUtils.join("','", escapeQuotes(awardIds))).append("')");
        return query.toString();
    }

    /**
     * Fluent options for getMostRecentlyReadVolumes. Each setter returns this for chaining, and
     * every flag starts false.
     */
    public static class RecentlyReadVolumesParams {
        private boolean mustHaveBookmark;
        private boolean excludeClosedBooks;
        private boolean excludeAudiobooks;
        private boolean excludePreviews;
        private boolean excludeSideloaded;
        private boolean mustBeReflowable;
        private boolean mustBeEnabledForFrictionlessReading;
        private boolean mustBePreviews;
        private Collection<String> idsToExclude;
        private int limit = -1;

        public RecentlyReadVolumesParams mustHaveBookmark(final boolean mustHaveBookmark) {
            this.mustHaveBookmark = mustHaveBookmark;
            return this;
        }

        public RecentlyReadVolumesParams excludeClosedBooks(final boolean excludeClosedBooks) {
            this.excludeClosedBooks = excludeClosedBooks;
            return this;
        }

        public RecentlyReadVolumesParams excludeAudiobooks(final boolean excludeAudiobooks) {
            this.excludeAudiobooks = excludeAudiobooks;
            return this;
        }

        public RecentlyReadVolumesParams excludePreviews(final boolean excludePreviews) {
            this.excludePreviews = excludePreviews;
            return this;
        }

        public RecentlyReadVolumesParams excludeSideloaded(final boolean excludeSideloaded) {
            this.excludeSideloaded = excludeSideloaded;
            return this;
        }

        public RecentlyReadVolumesParams mustBeReflowable(final boolean mustBeReflowable) {
            this.mustBeReflowable = mustBeReflowable;
            return this;
        }

        public RecentlyReadVolumesParams mustBeEnabledForFrictionlessReading(final boolean mustBeEnabledForFrictionlessReading) {
            this.mustBeEnabledForFrictionlessReading = mustBeEnabledForFrictionlessReading;
            return this;
        }

        public RecentlyReadVolumesParams limit(final int limit) {
            this.limit = limit;
            return this;
        }
    }
}
