/*
 * Reads and writes the app's local SQLite store of reading content: content rows spread over
 * Contents and the type tables (Books, Volumes, Audiobooks, Magazines), EPub items with their
 * anchors, spine entries, highlights, dogears, ratings, recommendations, related-reading lists,
 * pulse data and per-content flags. Almost every entry point hands a DbQuery lambda to
 * Querier.tryQuery and stores any cursor it opens in the CursorContainer, so row fields can be
 * read by column name. Writes with several steps run inside a getDb() transaction that is marked
 * successful only after every step has run. Reads mostly go through the LibraryContent and
 * ContentView names, while writes go to the underlying tables. ContentTransformer converts between
 * Content objects and rows, and ContentPathConverter keeps stored EPub paths and keys in relative
 * form.
 */
package com.mirivio.android.providers.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.PageSpreadType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.helpers.db.WhereBuilderConnector;
import com.mirivio.android.helpers.db.WhereBuilderExpression;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.SqlBuilder;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.librarysearch.LibrarySearchQueryBuilder;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.data.ChapterPulseData;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Every collaborator below is null until the constructor's inject call returns, so no method may
 * run before construction completes.
 */
public class ContentDbProvider extends DbProviderImpl {

    private static final String LOG_TAG = ContentDbProvider.class.getName();

    /**
     * Supplies the content ids of a custom shelf for getShelfContents.
     */
    @Inject TagsProvider mTagsProvider;
    @Inject BookmarkProvider mBookmarkProvider;
    /**
     * Decides whether audiobooks show up in shelves and in current reads.
     */
    @Inject AudiobooksFeature mAudiobooksFeature;
    /**
     * Converts EPub paths and keys to relative form on write and back to absolute form on read.
     */
    @Inject ContentPathConverter mContentPathConverter;
    /**
     * Maps content ids to entitlements so that bookmarks, which are keyed by entitlement, can be
     * deleted along with their content.
     */
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject PhoneticPronunciationsDbProvider mPhoneticPronunciationsDbProvider;
    @Inject EPubUtil mEPubUtil;

    /**
     * Injection runs only after super(ctx) returns, so the superclass constructor must not rely on
     * any injected field.
     */
    public ContentDbProvider(Context ctx) {
        super(ctx);
        Application.getAppComponent().inject(this);
    }

    /**
     * insertContent opens its own transaction, so the rows of one content in Contents and in its
     * type tables commit together or not at all.
     */
    void saveContent(final Content content) {
        new Querier<Object>().tryQuery(dbQuery -> {
                    insertContent(content);
                    return null;
                }
        );
    }

    /**
     * A convenience method to partially update the fields of an item.
     *
     * @param content The item to update within the database.
     * @param contentValues Contains the new values to put in the db for the given Content.
     */
    private void updateContentValues(final ListItem content, final ContentValues contentValues) {
       // A null item is ignored without error. Only the columns in contentValues change, the row
       // is matched by ContentID, and an id with no row updates nothing and inserts nothing.
       if (content != null) {
            final String whereClause = String.format(Locale.US, " %s = ? ", "ContentID");
            final String[] whereClauseArgs = new String[]{content.getId()};

            // When insertRecommendation reaches this, the transaction nests inside
            // saveRecommendations' transaction, and Android commits nested transactions only
            // together with the outermost one.
            new Querier<Object>().tryQuery(dbQuery -> {
                getDb().beginTransaction();
                try {
                    getDb().update("Contents",
                                   contentValues,
                                   whereClause,
                                   whereClauseArgs);

                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            });
        }
    }

    /**
     * The whole batch shares one transaction. doContentInsert is called directly rather than
     * insertContent, so no extra transaction is opened per item. If any insert throws,
     * endTransaction runs without the success mark and none of the batch is kept.
     */
    void saveContents(final Iterable<Content> contents) {
        new Querier<Object>().tryQuery(dbQuery -> {
            try {
                getDb().beginTransaction();

                for (Content content : contents) {
                    doContentInsert(content);
                }

                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * SqlBuilder produces the complete SQL from params, and each row is turned into a Content by
     * ContentTransformer in cursor order.
     */
    public List<Content> getMostRecentlyReadContents(SqlBuilder.RecentlyReadVolumesParams params) {
        String query = SqlBuilder.INSTANCE.getMostRecentlyReadVolumes(params);
        List<Content> volumes = new Querier<List<Content>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, null);
            List<Content> vols = new ArrayList<>();
            while (outCursor.cursor.moveToNext()) {
                vols.add(populateContent(outCursor));
            }

            return vols;
        });

        // A null result from the querier is replaced with an immutable empty list, so callers must
        // not add to the returned list.
        if (volumes == null)
            volumes = Collections.emptyList();

        return volumes;
    }

    /**
     * Fetches one item through the batch lookup. A null or empty id returns null without running a
     * query, and so does an id that has no row in LibraryContent.
     */
    Content getLibraryContent(String contentId) {
        Content content = null;
        if (!TextUtils.isEmpty(contentId)) {
            List<Content> contents = this.getLibraryContents(Collections.singleton(contentId),
                                                             SortType.BY_TITLE);
            // The BY_TITLE sort has no effect on a one-element result, so taking the first element
            // is enough.
            if (!contents.isEmpty()) {
                content = contents.get(0);
            }
        }
        return content;
    }

    /**
     * Builds an IN clause over the ids and fetches a map keyed by ContentID, so duplicate ids
     * collapse to one item. The map's values are then copied into a list and sorted with
     * sortType's comparator. Null or empty ids return a new, empty, mutable list without touching
     * the database.
     */
    List<Content> getLibraryContents(Collection<String> contentIds, SortType sortType) {
        List<Content> contents = new ArrayList<>();
        if (contentIds != null && !contentIds.isEmpty()) {
            Where where = WhereBuilder
                    .create()
                    .in("ContentID", contentIds)
                    .build();

            // HashMap iteration order is arbitrary, which is why the explicit sort on the next
            // line is needed to get a stable order.
            contents = new ArrayList<>(getLibraryContents(where).values());
            Collections.sort(contents, sortType.getSortingComparator());

            if (contents == null)
                contents = Collections.emptyList();
        }
        return contents;
    }

    /**
     * Checks once whether the SQLite build supports REGEXP and caches the result in the settings.
     */
    private boolean checkRegexSupport() {
        // The setting is a tri-state: -1 means not yet probed, 0 means REGEXP is missing and 1
        // means it is available. Only a call made while the value is still -1 runs the probe.
        if (SettingsProvider.IntPrefs.SETTINGS_SQLITE_SUPPORTS_REGEX.get() == -1) {
            // Builds a throwaway search for "a" with true in the position that checkRegexSupport()
            // fills in searchLibraryContents. If the builder emits REGEXP for that flag, running
            // the query shows whether SQLite provides the function.
            final String checkRegexSql = new LibrarySearchQueryBuilder(mAudiobooksFeature, true, true)
                    .buildSearchQuery("a");
            new Querier<Object>().tryQuery(dbQuery -> {
                try {
                    getDb().rawQuery(checkRegexSql, null);
                } catch (SQLiteException e1) {
                    Log.e(LOG_TAG, "Exception while checking db regex support: " + e1);
                    // Only the specific missing-function message records 0. Any other
                    // SQLiteException leaves the value at -1, and the check below then turns it
                    // into 1.
                    if (e1.getMessage().contains("no such function: REGEXP")) {
                        SettingsProvider.IntPrefs.SETTINGS_SQLITE_SUPPORTS_REGEX.put(0);
                    }
                }

                return null;
            });

            // A value still at -1 here means the probe did not hit the missing-function error, so
            // support is recorded as 1 and the probe never runs again.
            if (SettingsProvider.IntPrefs.SETTINGS_SQLITE_SUPPORTS_REGEX.get() == -1) {
                SettingsProvider.IntPrefs.SETTINGS_SQLITE_SUPPORTS_REGEX.put(1);
            }
        }

        return SettingsProvider.IntPrefs.SETTINGS_SQLITE_SUPPORTS_REGEX.get() == 1;
    }

    /**
     * The SQL depends on the Japan build flag and on the cached REGEXP support, so the first
     * search after install may also pay for the probe. Results come back in whatever order the
     * builder's SQL produces.
     */
    Collection<Content> searchLibraryContents(String expression) {
        final String query = new LibrarySearchQueryBuilder(mAudiobooksFeature,
                                                           Application.IS_JAPAN_APP,
                                                           checkRegexSupport())
                .buildSearchQuery(expression);

        // The list is created outside the lambda and filled inside it. The querier's result is
        // returned as it is, with no substitution of an empty list for null.
        final Collection<Content> libraryContents = new ArrayList<>();
        return new Querier<Collection<Content>>().tryQuery(outCursor -> {
            final Cursor cursor = getDb().rawQuery(query, null);
            outCursor.cursor = cursor;

            while (cursor.moveToNext()) {
                final Content content = populateContent(outCursor);
                libraryContents.add(content);
            }

            return libraryContents;
        });
    }

    /**
     * Groups LibraryContent by Author and keeps only the largest group, aliasing the count as c
     * for populateAuthorCount. For example, three books by A and one by B give AuthorCount("A",
     * 3). When two authors tie, SQLite's row order decides which one is returned.
     */
    AuthorCount getAuthorWithMostVolumesInLibrary() {
        final String queryFmt = "SELECT count(*) as c, Author FROM %s GROUP BY Author ORDER BY c DESC LIMIT 1";
        final String query = String.format(Locale.US, queryFmt, "LibraryContent");
        return new Querier<AuthorCount>().tryQuery(outCursor -> {

            outCursor.cursor = getDb().rawQuery(query, null);

            // An empty library, or a disk I/O error while reading the first row, falls through to
            // AuthorCount(null, 0).
            try {
                if (outCursor.cursor.moveToFirst()) {
                    return populateAuthorCount(outCursor);
                }
            } catch (SQLiteDiskIOException e) {
                Log.e(LOG_TAG, e.toString());
            }

            return new AuthorCount(null, 0);
        });
    }

    /**
     * Matches Author exactly, using a bound argument, and returns the title of every matching
     * library row.
     */
    List<String> getTitlesForAuthor(String author) {
        final String queryFmt = "SELECT Title FROM %s WHERE Author = ?";
        final String query = String.format(Locale.US, queryFmt, "LibraryContent");
        return new Querier<List<String>>().tryQuery(outCursor -> {

            outCursor.cursor = getDb().rawQuery(query, new String[]{author});
            // populateStringList reads before it advances, so it is only called once moveToFirst
            // has confirmed there is at least one row. No match gives a new empty list.
            return outCursor.cursor.moveToFirst() ? populateStringList(outCursor) : new ArrayList<>();
        });
    }

    /**
     * Returns every EPub item of one volume, keyed by absolute-path key, each with its anchors
     * attached. The LEFT JOIN repeats an item's columns once for each of its anchors, and gives a
     * single row with null anchor columns for an item with no anchors.
     */
    public EPubDecryptKeysStringStorableHashmap getEPubItems(final String volumeID) {
        final String queryFmt = "SELECT * FROM %s e LEFT JOIN %s a ON e.%s = a.%s WHERE e.%s = ?";
        final String query = String.format(Locale.US,
                                           queryFmt,
                                           "EPubItems",
                                           "Anchors",
                                           "EPubItemKey",
                                           "AnchorEPubItemKey",
                                           "ParentContentID");
        return new Querier<EPubDecryptKeysStringStorableHashmap>().tryQuery(outCursor -> {
                EPubDecryptKeysStringStorableHashmap ePubItems = new EPubDecryptKeysStringStorableHashmap(volumeID);
                outCursor.cursor = getDb().rawQuery(query, new String[]{volumeID});
                // Example: item X with anchors a1 and a2 arrives as two rows. The first row
                // creates X and adds a1, and the second row finds X in the map and adds a2.
                if (outCursor.cursor.moveToFirst()) {
                    do {
                        // Keys are stored in relative form and made absolute here, the reverse of
                        // the conversion done in insertEPubItems.
                        String key = mContentPathConverter.toAbsolutePathKey(outCursor.getString("EPubItemKey"));
                        if (!ePubItems.containsKey(key)) {
                            EPubItem item = populateEPubItem(outCursor);
                            ePubItems.put(key, item);
                        }
                        // A null AnchorValue marks the LEFT JOIN row of an item without anchors,
                        // so no empty Anchor is attached to it.
                        if (outCursor.getString("AnchorValue") != null) {
                            EPubItem item = ePubItems.get(key);
                            Anchor anchor = populateAnchor(outCursor);
                            item.addAnchor(anchor);
                        }
                    } while (outCursor.cursor.moveToNext());
                }
                return ePubItems;
            });
    }

    /**
     * Runs removeContent, which deletes the dependent rows (EPub items, highlights, pulse data,
     * the comment and dogears) in one transaction. The Contents row and the type-table rows are
     * not deleted on this path.
     */
    void deleteContent(final String contentId) {
        new Querier<Object>().tryQuery(new DbQuery<Object>() {

            @Override
            public Object run(CursorContainer outCursor) {
                removeContent(contentId);
                return null;
            }
        });
    }

    /**
     * Deletes the volume's EPubItems rows only. Anchors are keyed by item key, not by volume, so
     * this call leaves them in place.
     */
    void deleteEPubItems(final String volumeID) {
        new Querier<Object>().tryQuery(new DbQuery<Object>() {

            @Override
            public Object run(CursorContainer outCursor) {
                removeEPubItems(volumeID);
                return null;
            }
        });
    }

    /**
     * Counts library rows whose Accessibility equals the string form of the Preview value, inlined
     * into the SQL as a quoted literal.
     */
    int getNumPreviewsInLibrary() {
        final String query = String.format(
                Locale.US,
                "SELECT COUNT(c.%s) FROM %s c WHERE %s = '%s'",
                "ContentID",
                "LibraryContent",
                "Accessibility",
                ReadableEntitlementAccessibility.Preview);

        return getIntValue(query, null);
    }

    /**
     * Counts rows of the Contents table rather than the LibraryContent view. ContentOrigin is
     * stored as the enum's ordinal, so reordering ContentOrigin would change which rows match here
     * and in every other ordinal comparison in this class.
     */
    int getNumSideLoadedContent() {
        String query = "SELECT COUNT(%s) FROM %s WHERE %s=%d";
        query = String.format(Locale.US,
                              query,
                              "ContentID",
                              "Contents",
                              "ContentOrigin",
                              ContentOrigin.SIDE_LOADED.ordinal());
        return getIntValue(query, null);
    }

    /**
     * Unlike the count above, this reads the LibraryContent view. The origin ordinal is inlined
     * into the SQL rather than bound.
     */
    List<String> getSideLoadedUniqueIDs() {
        final String queryFmt = "SELECT SideLoadedUniqueID FROM %s WHERE ContentOrigin = %d";
        final String sideloadUIDQuery = String.format(Locale.US,
                                                      queryFmt,
                                                      "LibraryContent",
                                                      ContentOrigin.SIDE_LOADED.ordinal());
        return getStringListValue(sideloadUIDQuery, null);
    }

    /**
     * Uses the base-class helper to collect ImageID from the library view with no filter. The Set
     * form collapses images shared by several items.
     */
    Set<String> getLibraryImageIds() {
        return this.getStringHashSetValueFromLibraryView(null, "ImageID");
    }

    /**
     * Wraps one doContentInsert in its own transaction. When called from insertRecommendation or
     * insertRelatedReading, it nests inside the caller's batch transaction.
     */
    private void insertContent(Content content) {
        getDb().beginTransaction();
        try {
            doContentInsert(content);
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Writes one content to several tables keyed by ContentID. Contents is always written. A
     * magazine then gets a Magazines row; anything else is cast to Book, gets a Books row and its
     * phonetic pronunciations, and, by subtype, a Volumes row with its EPub items or an Audiobooks
     * row. Any content type other than Magazine must therefore be a Book subclass.
     */
    private void doContentInsert(Content content) throws SQLException {
        ContentType type = content.getType();
        // A new transformer is built for each call and supplies the ContentValues for every table
        // this method writes.
        ContentTransformer extractor = new ContentTransformer(mEPubUtil, mPhoneticPronunciationsDbProvider);
        final Where where = WhereBuilder.create().equalsArg("ContentID", content.getId()).build();

        // updateOrInsert from the base class uses the same ContentID where clause for each table,
        // so re-saving a content overwrites its rows rather than adding new ones.
        updateOrInsert("Contents", where, extractor.getContentValues(content));
        if (type == ContentType.Magazine) {
            updateOrInsert("Magazines", where, extractor.getMagazineValues((Magazine) content));
        } else {
            updateOrInsert("Books", where, extractor.getBookValues((Book) content));
            mPhoneticPronunciationsDbProvider.save(content.getId(), ((Book) content).getPhoneticPronunciations());

            if (type == ContentType.Volume) {
                updateOrInsert("Volumes", where, extractor.getVolumeValues((Volume) content));
                // Takes the item map held in memory, so no database read happens in the middle of
                // the write. A null or empty map keeps the items already stored for the volume
                // (see insertEPubItems).
                insertEPubItems(content.getId(), ((Volume) content).getEPubInfo().getEPubItemsWithoutGoingToDatabase());
            } else if (type == ContentType.Audiobook) {
                updateOrInsert("Audiobooks", where, extractor.getAudiobookValues((Audiobook) content));
            }
        }
    }

    /**
     * replaceOrThrow performs INSERT OR REPLACE, so a row that clashes with a unique constraint of
     * Pulse_Data is replaced. Any other failure throws and abandons the whole batch, because the
     * success mark is never reached.
     */
    void updatePulseData(Iterable<ChapterPulseData> pulseData) {
        new Querier<Object>().tryQuery(dbQuery -> {
            getDb().beginTransaction();
            try {
                for (final ChapterPulseData data : pulseData) {
                    getDb().replaceOrThrow("Pulse_Data",
                            null,
                            getPulseDataContentValues(data));
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * A null epubItemKey returns the pulse rows of every chapter of the volume; otherwise only the
     * rows for that chapter are returned. The base-class query(table, where) opens the cursor.
     */
    List<ChapterPulseData> getChapterPulseData(final String volumeID, final String epubItemKey) {
        final WhereBuilderConnector whereBuilder = WhereBuilder.create().equalsArg("ParentContentID", volumeID);
        if (epubItemKey != null) {
            whereBuilder.and().equalsArg("EPubItemKey", epubItemKey);
        }
        return new Querier<List<ChapterPulseData>>().tryQuery(outCursor -> {
            final List<ChapterPulseData> result = new ArrayList<>();
            outCursor.cursor = query("Pulse_Data", whereBuilder.build());
            if (outCursor.cursor.getCount() != 0) {
                while (outCursor.cursor.moveToNext()) {
                    ChapterPulseData data = populateChapterPulseData(outCursor);
                    result.add(data);
                }
            }
            return result;
        });
    }

    /**
     * Replaces all EPub items of a volume in one transaction: the volume's items are deleted
     * first, then each item is inserted under its relative key and its anchors are rewritten. Null
     * or empty input returns before anything is deleted, so the stored items are kept.
     */
    private void insertEPubItems(final String volumeID, Map<String, EPubItem> ePubItems) {
        if (ePubItems == null || ePubItems.isEmpty()) {
            return;
        }

        getDb().beginTransaction();
        try {
            // Items are deleted before the inserts because insertOrThrow would fail, or add
            // duplicates, for items that are already stored.
            removeEPubItems(volumeID);

            for (Map.Entry<String, EPubItem> entry : ePubItems.entrySet()) {
                EPubItem item = entry.getValue();
                // Map keys arrive in absolute form from memory and are stored in relative form;
                // getEPubItems converts them back.
                String key = mContentPathConverter.toRelativePathKey(entry.getKey());
                getDb().insertOrThrow(
                        "EPubItems",
                        null,
                        getEPubItemContentValues(item, key, volumeID));

                // Anchors belong to an item key rather than to the volume, so they are cleared key
                // by key before they are re-added. Without this step, anchors dropped from an item
                // would remain in the table.
                removeAnchors(key);
                for (Anchor anchor : item.getAnchorsList()) {
                    getDb().replaceOrThrow(
                            "Anchors",
                            null,
                            getAnchorContentValues(anchor, key));
                }
            }
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * The five deletes share one transaction, so either all of them commit or none does.
     */
    private void removeContent(String contentId) {
        getDb().beginTransaction();
        try {
            final String[] contentIdWhereArg = { contentId };

            removeEPubItems(contentId);
            removeHighlightsByContentID(contentId);
            removePulseData(contentId);
            removeComment(contentId);
            getDb().delete("Dogears", "ContentID = ?", contentIdWhereArg);
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Removes a content's add-ons (pulse data and comments), but won't remove the content itself.
     */
    void removeContentAddOns(final String contentId) {
        // Pulse data and the comment are removed together in one transaction. The content row,
        // EPub items and highlights are not touched.
        new Querier<Object>().tryQuery(outCursor -> {
            getDb().beginTransaction();
            try {
                removePulseData(contentId);
                removeComment(contentId);
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    private void removePulseData(final String volumeID) {
        getDb().delete(
                "Pulse_Data",
                "ParentContentID = ?",
                new String[]{ volumeID });
    }

    private void removeComment(final String volumeID) {
        getDb().delete(
                "Comments",
                "ContentID = ?",
                new String[]{ volumeID });
    }

    /**
     * The ids are inlined as escaped literals rather than bound. An empty iterable gives IN (''),
     * which matches only rows whose ContentID is the empty string.
     */
    private void removeHighlights(final Iterable<String> contentIDs) {
        final String contentIDsList = toSqlInList(contentIDs);
        getDb().delete("Highlights", "ContentID IN " + contentIDsList, null);
    }

    /**
     * Builds a parenthesised, comma-separated list of SQL string literals.
     * DatabaseUtils.sqlEscapeString wraps each value in single quotes and doubles any quote inside
     * it, and String.valueOf turns a null element into the text null. Example: [ab, o'k] gives
     * ('ab','o''k'). An empty input gives ('') so that the IN clause it is placed in is still
     * valid SQL.
     */
    private static String toSqlInList(final Iterable<?> values) {
        final List<String> quoted = new ArrayList<>();
        for (Object value : values) {
            quoted.add(DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        }
        return quoted.isEmpty() ? "('')" : "(" + TextUtils.join(",", quoted) + ")";
    }

    /**
     * Removes highlight rows outright, unlike deleteHighlight, which only flags them as deleted.
     */
    private void removeHighlightsByContentID(String volumeID) {
        getDb().delete(
                "Highlights",
                "ContentID = ?",
                new String[]{ volumeID });
    }

    private void removeEPubItems(String volumeID) {
        getDb().delete(
                "EPubItems",
                "ParentContentID = ?",
                new String[]{ volumeID });
    }

    private void removeAnchors(String epubItemKey) {
        getDb().delete(
                "Anchors",
                "AnchorEPubItemKey = ?",
                new String[]{ epubItemKey });
    }

    /**
     * The chapter path goes into the EPubItemKey column and the pulse level is stored in its
     * string form; populateChapterPulseData reads both back under the same names.
     */
    private ContentValues getPulseDataContentValues(final ChapterPulseData pulseData) {
        ContentValues values = new ContentValues();
        values.put("EPubItemKey", pulseData.getChapterPath());
        values.put("ParentContentID", pulseData.getVolumeID());
        values.put("LastPulseUpdateTime", pulseData.getLastUpdateTime());
        values.put("PulseLevel", pulseData.getPulseLevelString());
        return values;
    }

    /**
     * The relative key passed in is stored as EPubItemKey. FullPath, SMILPath and ImageItemKey are
     * converted to relative form here too, and populateEPubItem applies the reverse conversions.
     */
    private ContentValues getEPubItemContentValues(EPubItem item, String key, final String volumeID) {
        ContentValues values = new ContentValues();
        values.put("ParentContentID", volumeID);
        values.put("EPubItemKey", key);
        values.put("DecryptKey", item.getDecryptKey());
        values.put("FullPath", mContentPathConverter.toRelativePath(item.getFullPath()));
        values.put("IsChapter", item.isChapter());
        values.put("NCXOrder", item.getNcxOrder());
        values.put("NavOrder", item.getNavOrder());
        values.put("OpfID", item.getOpfID());
        values.put("Title", item.getTitle());
        values.put("SMILPath", mContentPathConverter.toRelativePath(item.getSMILPath()));
        values.put("Level", item.getLevel());
        values.put("ShowInTOC", item.getShowInTOC());
        values.put("Size", item.getSize());
        values.put("IsObfuscated", item.isObfuscated());
        values.put("MediaType", item.getMediaType());
        values.put("ImageItemKey", mContentPathConverter.toRelativePathKey(item.getImageItemKey()));
        return values;
    }

    /**
     * Anchors link to their item only through the relative item key. This is the column that the
     * LEFT JOIN in getEPubItems and the delete in removeAnchors both match on.
     */
    private ContentValues getAnchorContentValues(Anchor anchor, String key) {
        ContentValues values = new ContentValues();
        values.put("AnchorEPubItemKey", key);
        values.put("AnchorValue", anchor.getValue());
        values.put("AnchorTitle", anchor.getTitle());
        values.put("AnchorLevel", anchor.getLevel());
        values.put("AnchorShowInTOC", anchor.getShowInTOC());
        values.put("AnchorNavOrder", anchor.getNavOrder());
        return values;
    }

    /**
     * All decoding of content rows is delegated to a fresh ContentTransformer. The container must
     * already be positioned on the row to read.
     */
    private Content populateContent(CursorContainer cursorContainer) {
        return new ContentTransformer(mEPubUtil, mPhoneticPronunciationsDbProvider)
            .populateContent(cursorContainer);
    }

    /**
     * Reads the count through the alias c that getAuthorWithMostVolumesInLibrary gives it in its
     * SELECT.
     */
    private AuthorCount populateAuthorCount(CursorContainer cursorContainer) {
        String author = cursorContainer.getString("Author");
        int count = cursorContainer.getInt("c");
        return new AuthorCount(author, count);
    }

    /**
     * Precondition: the cursor is already on its first row, because the do-while reads before it
     * advances. The loop stops once moveToNext has moved past the last row.
     */
    private List<String> populateStringList(CursorContainer cursorContainer) {
        List<String> titles = new ArrayList<>();
        do {
            String title = cursorContainer.getString("Title");
            titles.add(title);

            cursorContainer.cursor.moveToNext();
        } while (!cursorContainer.cursor.isAfterLast());

        return titles;
    }

    /**
     * Mirror of getEPubItemContentValues, turning stored relative paths and keys back into
     * absolute ones. EPubItemKey itself is not read here, because getEPubItems uses it as the map
     * key.
     */
    private EPubItem populateEPubItem(CursorContainer cursorContainer) {
        EPubItem item = new EPubItem();
        item.setDecryptKey(cursorContainer.getString("DecryptKey"));
        item.setFullPath(mContentPathConverter.toAbsolutePath(cursorContainer.getString("FullPath")));
        item.setIsChapter(cursorContainer.getBoolean("IsChapter"));
        item.setNcxOrder(cursorContainer.getInt("NCXOrder"));
        item.setOpfID(cursorContainer.getString("OpfID"));
        item.setNavOrder(cursorContainer.getInt("NavOrder"));
        item.setTitle(cursorContainer.getString("Title"));
        item.setSMILPath(mContentPathConverter.toAbsolutePath(cursorContainer.getString("SMILPath")));
        item.setLevel(cursorContainer.getInt("Level"));
        item.setShowInTOC(cursorContainer.getBoolean("ShowInTOC"));
        item.setSize(cursorContainer.getLong("Size"));
        item.setIsObfuscated(cursorContainer.getBoolean("IsObfuscated"));
        item.setMediaType(cursorContainer.getString("MediaType"));
        item.setImageItemKey(mContentPathConverter.toAbsolutePathKey(cursorContainer.getString("ImageItemKey")));
        return item;
    }

    /**
     * Every Anchors column carries an Anchor prefix, which keeps it apart from EPubItems columns
     * such as Title and Level in the SELECT * join of getEPubItems.
     */
    private Anchor populateAnchor(CursorContainer cursorContainer) {
        Anchor anchor = new Anchor();
        anchor.setValue(cursorContainer.getString("AnchorValue"));
        anchor.setTitle(cursorContainer.getString("AnchorTitle"));
        anchor.setLevel(cursorContainer.getInt("AnchorLevel"));
        anchor.setShowInTOC(cursorContainer.getBoolean("AnchorShowInTOC"));
        anchor.setNavOrder(cursorContainer.getInt("AnchorNavOrder"));
        return anchor;
    }

    /**
     * Arguments follow the ChapterPulseData constructor order: volume id, chapter path, pulse
     * level string, then the update time.
     */
    private ChapterPulseData populateChapterPulseData(CursorContainer cursorContainer) {
        return new ChapterPulseData(cursorContainer.getString("ParentContentID"),
            cursorContainer.getString("EPubItemKey"),
            cursorContainer.getString("PulseLevel"),
            cursorContainer.getLong("LastPulseUpdateTime"));
    }

    /**
     * Remove items in database
     * @param contentFilter determines which set of items to delete
     * @return a list of contentID/imageID pairs of contents removed from db
     */
    ArrayList<Pair<String, String>> clearItems(ContentFilter contentFilter) {
        // Filters that have no case below fall through to this empty list and delete nothing.
        ArrayList<Pair<String, String>> contentIDsAndImageIDsToDelete = new ArrayList<>();
        switch (contentFilter) {
            case KOBO:
                contentIDsAndImageIDsToDelete = clearItemsOfContentOrigin(ContentOrigin.KOBO);
                break;
            case SIDE_LOADED:
                contentIDsAndImageIDsToDelete = clearSideLoadedItemsOnly();
                break;
            case INTERNET_ARCHIVE:
                contentIDsAndImageIDsToDelete = clearItemsOfContentOrigin(ContentOrigin.INTERNET_ARCHIVE);
                break;
            case IN_CLOUD_LIBRARY:
                // The whole Highlights table is cleared through the base-class clearTable before
                // the items of both listed origins are removed.
                clearTable("Highlights");
                contentIDsAndImageIDsToDelete = clearItemsOfContentOrigin(ContentOrigin.KOBO, ContentOrigin.INTERNET_ARCHIVE);
                break;
            default:
                //This method should not be used to delete everything from db
                break;
        }
        return contentIDsAndImageIDsToDelete;
    }

    /**
     * Reads every Contents row and splits it into items whose origin is listed, which are returned
     * as contentID/imageID pairs, and items to keep. It then calls removeContents(kept, true),
     * which deletes every row whose id is not in the kept list. Example: A with a listed origin
     * and B sideloaded give the result [(A, imgA)], and each table loses every row except B's. If
     * every row is listed, the kept list is empty and NOT IN ('') removes every row with a
     * non-empty id.
     */
    private ArrayList<Pair<String, String>> clearItemsOfContentOrigin(final ContentOrigin... contentOriginsToClear) {
        final String queryFmt = "SELECT %s, %s, %s FROM %s";
        final String query = String.format(Locale.US,
                queryFmt,
                "ContentID",
                "ImageID",
                "ContentOrigin",
                "Contents");

        // Unlike removeContents(query), this path does not call removeHighlights; highlights are
        // handled only by the table-wide clear in the cloud-library case.
        final ArrayList<Pair<String, String>> result = new Querier<ArrayList<Pair<String, String>>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, null);

            final ArrayList<Pair<String, String>> contentIDsAndImageIDs = new ArrayList<>();
            final Collection<String> preservedContentIDs = new ArrayList<>();

            while (outCursor.cursor.moveToNext()) {
                // Column index 2 is ContentOrigin, stored as an ordinal and decoded by fromInt.
                // Indexes 0 and 1 are ContentID and ImageID, in the order the SELECT lists them.
                final ContentOrigin contentOrigin = ContentOrigin.fromInt(outCursor.cursor.getInt(2));
                if (isInContentOriginList(contentOriginsToClear, contentOrigin)) {
                    contentIDsAndImageIDs.add(new Pair<>(outCursor.cursor.getString(0), outCursor.cursor.getString(1)));
                } else {
                    preservedContentIDs.add(outCursor.cursor.getString(0));
                }
            }

            // ensuring that bookmarks of kept items are preserved
            removeContents(preservedContentIDs, true);
            return contentIDsAndImageIDs;
        });
        return result;
    }

    /**
     * Linear scan using identity comparison, which works for enum constants. An empty array always
     * gives false.
     */
    private boolean isInContentOriginList(final ContentOrigin[] contentOriginList, ContentOrigin contentOrigin) {
        boolean isInList = false;
        for (ContentOrigin co : contentOriginList) {
            if (co == contentOrigin) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    /**
     * Selects only sideloaded ids and images; removeContents(query) then deletes exactly those ids
     * from each content table along with their highlights.
     */
    private ArrayList<Pair<String, String>> clearSideLoadedItemsOnly() {
        final String queryFmt = "SELECT %s, %s FROM %s WHERE %s = %d";
        final String query = String.format(Locale.US,
                queryFmt,
                "ContentID",
                "ImageID",
                "Contents",
                "ContentOrigin",
                ContentOrigin.SIDE_LOADED.ordinal());

        return removeContents(query);
    }

    /**
     * Deletes every Contents row whose id is in none of three keep-sets: the library view, active
     * recommendations and entitlement product ids. The deleted id/image pairs are returned to the
     * caller.
     */
    List<Pair<String, String>> deleteNonLibraryContents() {
        // Contents that are in the library
        final String tabQuery = getLibraryContentIDsQuery();

        // Recommendations shouldn't be deleted, get all rec content ids that are active
        final String recommendationQueryFmt = "SELECT %s FROM %s WHERE %s = 0";
        final String recommendationQuery = String.format(Locale.US,
                recommendationQueryFmt,
                "RecommendedVolumeID",
                "Recommendations",
                "IsDeleted");

        // Entitlements shouldn't be deleted, get all entitlement content ids
        final String entitlementsQueryFmt = "SELECT %s AS %s FROM %s";
        // The alias gives the entitlement subquery the same single column as the other two, so the
        // three can be combined with UNION.
        final String entitlementsQuery = String.format(Locale.US,
                entitlementsQueryFmt,
                "ProductId",
                "ContentID",
                "Readable_Entitlements");

        // Example: with library ids {A}, an active recommendation {B} and an entitlement {C}, rows
        // A, B and C survive and any row D is deleted together with its dependent rows and
        // highlights.
        final String queryFmt = "SELECT %s, %s FROM %s WHERE %s NOT IN (%s UNION %s UNION %s)";
        final String query = String.format(Locale.US,
                queryFmt,
                "ContentID",
                "ImageID",
                "Contents",
                "ContentID",
                tabQuery,
                recommendationQuery,
                entitlementsQuery);

        return removeContents(query);
    }

    /**
     * The query must select ContentID and then ImageID as its first two columns, because they are
     * read by index.
     */
    private ArrayList<Pair<String, String>> removeContents(final String query) {
        return new Querier<ArrayList<Pair<String, String>>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, null);

            final ArrayList<Pair<String, String>> contentIDsAndImageIDs = new ArrayList<>();
            final Collection<String> contentIDs = new ArrayList<>();
            while (outCursor.cursor.moveToNext()) {
                contentIDsAndImageIDs.add(new Pair<>(outCursor.cursor.getString(0), outCursor.cursor.getString(1)));
                contentIDs.add(outCursor.cursor.getString(0));
            }
            // The collected ids are deleted from the content tables first, then from Highlights.
            // With no matching rows, both calls run with the ('') list.
            removeContents(contentIDs, false);
            removeHighlights(contentIDs);
            return contentIDsAndImageIDs;
        });
    }

    /**
     * @param isInclusive When set to true, delete all content IDs within db that are NOT in the list of
     *                    contentIDs. Otherwise, delete the content IDs that are in the list.
     */
    private void removeContents(final Collection<String> contentIDs, boolean isInclusive) {
        // The literal IN list is built once and inlined into every table's delete, so each table
        // uses the same id set.
        final String contentIDsList = toSqlInList(contentIDs);

        final String queryTemplate;
        if (isInclusive) {
            queryTemplate = "DELETE FROM %s WHERE %s NOT IN %s";
        } else {
            queryTemplate = "DELETE FROM %s WHERE %s IN %s";
        }

        final WhereBuilderExpression whereBuilder = WhereBuilder.create();
        // In the inclusive case, not() negates the bookmark IN clause, so only bookmarks whose
        // entitlement is outside the kept contents are deleted, matching the NOT IN used for the
        // other tables.
        if (isInclusive) {
            whereBuilder.not();
        }

        // Bookmarks are keyed by entitlement rather than by content id, so the content ids are
        // mapped to entitlement ids first. The lookup runs before the transaction opens.
        final Collection<String> entitlementIds = Helper.map(
                mEntitlementsProvider.getEntitlementsByContentIds(contentIDs),
                entitlement -> entitlement.mId
        );
        final Where bookmarksWhere = whereBuilder.in("EntitlementId", entitlementIds).build();

        // All eleven deletes share one transaction. EPubItems and Pulse_Data are matched on
        // ParentContentID and Recommendations on RecommendedVolumeID; every other table uses
        // ContentID.
        getDb().beginTransaction();
        try {
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Contents", "ContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Books", "ContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Phonetic_Pronunciations", "ContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Volumes", "ContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Audiobooks", "ContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Magazines", "ContentID", contentIDsList));

            // Bookmarks go through the built Where with bound arguments, while every other
            // statement uses the inlined id list.
            getDb().delete("Bookmarks", bookmarksWhere.getWhereClause(), bookmarksWhere.getWhereArgs());
            getDb().execSQL(String.format(Locale.US, queryTemplate, "EPubItems", "ParentContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Pulse_Data", "ParentContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Comments", "ContentID", contentIDsList));
            getDb().execSQL(String.format(Locale.US, queryTemplate, "Recommendations", "RecommendedVolumeID", contentIDsList));

            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    Set<String> getLibraryContentIDs() {
        return this.getStringHashSetValueFromLibraryView(null, "ContentID");
    }

    /**
     * Filters the library view by content type with an IN clause and collects the matching ids
     * into a Set.
     */
    Set<String> getLibraryContentIdsForContentType(final Iterable<ContentType> contentTypes) {
        Where where = WhereBuilder.create().in("ContentType", contentTypes).build();
        return this.getStringHashSetValueFromLibraryView(where, "ContentID");
    }

    /**
     * Subquery text meaning "ids currently in the library view", reused by several queries in this
     * class.
     */
    private String getLibraryContentIDsQuery() {
        final String tabQueryFmt = "SELECT %s FROM %s";
        return String.format(Locale.ENGLISH, tabQueryFmt, "ContentID", "LibraryContent");
    }

    /**
     * Builds the WHERE clause by concatenation. With origin clause X, a non-ALL, non-sideloaded
     * filter gives WHERE X AND Accessibility = <Full>. ALL gives WHERE Accessibility = <Full> OR
     * ContentOrigin == <sideloaded>. An empty origin clause leaves only the accessibility term.
     */
    int getLocalLibrarySize(ContentFilter contentFilter) {
        // Get the number of items that are in the local library.
        String whereStatement = "";

        // Set the where statement based on the content filter value.
        if (contentFilter == ContentFilter.ALL) {
            // No where statement required.
        } else {
            final String contentOriginClause = ContentFilter.sqlWhereClauseForContentOrigin(contentFilter);
            if (!TextUtils.isEmpty(contentOriginClause)) {
                whereStatement = String.format(Locale.ENGLISH, " WHERE %s ", contentOriginClause);
            }
        }

        // Ensure only full entitlement content items are counted.
        if (!TextUtils.isEmpty(whereStatement)) {
            whereStatement += String.format(Locale.ENGLISH, " AND %s = '%s'", "Accessibility", ReadableEntitlementAccessibility.Full);
        } else {
            whereStatement = String.format(Locale.ENGLISH, " WHERE %s = '%s'", "Accessibility", ReadableEntitlementAccessibility.Full);
        }

        // Include sideloaded content.
        if (contentFilter == ContentFilter.SIDE_LOADED || contentFilter == ContentFilter.ALL) {
            // SQL AND binds tighter than OR, so this term is OR-ed with the whole preceding
            // condition, and sideloaded rows are counted whatever their accessibility.
            whereStatement += String.format(Locale.ENGLISH, " OR %s == %d", "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal());
        }

        final String queryFmt = "SELECT COUNT(*) FROM %s %s";
        final String query = String.format(Locale.US, queryFmt, "LibraryContent", whereStatement);
        return getIntValue(query, null);
    }

    /**
     * Counts library volumes, other than sideloaded ones, that have no Prices row, an empty
     * currency, or an amount of '0'. A missing Prices row leaves the price columns NULL after the
     * LEFT JOIN, and NULLIF(..., '') IS NULL treats that the same as an empty currency.
     */
    int getNumFreeBooksInLibrary() {
        final String query = "SELECT COUNT(c.%s) FROM %s c LEFT JOIN %s p ON c.%s = p.%s WHERE c.%s = ? AND c.%s != %d "
                + "AND (NULLIF(p.%s, '') IS NULL OR p.%s = '0')";
        final String formattedQuery = String.format(
                Locale.US,
                query,
                "ContentID",
                "LibraryContent",
                "Prices",
                "ContentID",
                "ContentID",
                "ContentType",
                "ContentOrigin",
                ContentOrigin.SIDE_LOADED.ordinal(),
                "Currency",
                "Amount");

        return getIntValue(formattedQuery, new String[] { ContentType.Volume.name() });
    }

    /**
     * Compares ContentType with the enum's toString form, inlined into the SQL as a quoted
     * literal.
     */
    int getNumMagazinesInLibrary() {
        final String query = String.format(
                Locale.US,
                "SELECT COUNT(%s) FROM %s WHERE %s = '%s'",
                "ContentID",
                "LibraryContent",
                "ContentType",
                ContentType.Magazine.toString());

        return getIntValue(query, null);
    }

    /**
     * The OriginCategory is bound as an argument, while the Internet Archive ordinal is inlined
     * into the SQL.
     */
    int getNumPaidContentInLibrary() {
        // Ensure that we're getting the content with "Purchased" OriginCategory,
        //   but that are not from Internet Archive (Get Free Ebooks).
        final String query = String.format(
                Locale.US,
                "SELECT COUNT(%s) FROM %s WHERE %s = ? AND %s != %d",
                "ContentID",
                "LibraryContent",
                "OriginCategory",
                "ContentOrigin",
                ContentOrigin.INTERNET_ARCHIVE.ordinal());

        return getIntValue(query, new String[] { OriginCategory.Purchased.toString() });
    }

    int getNumContentInLibrary() {
        final String query = String.format(
                Locale.US,
                "SELECT COUNT(%s) FROM %s",
                "ContentID",
                "LibraryContent");

        return getIntValue(query, null);
    }

    /**
     * Counts through ContentView, which getRecommendationQueryBuilder also joins to reach contents
     * that are not in LibraryContent, so this count is not limited to the library.
     */
    int getNumContentInDb() {
        final String query = String.format(
                Locale.US,
                "SELECT COUNT(%s) FROM %s",
                "ContentID",
                "ContentView");
        return getIntValue(query, null);
    }

    int getNumNotSideloadedContentInLibrary() {
        final String query = String.format(
                Locale.US,
                "SELECT COUNT(%s) FROM %s WHERE %s != %d",
                "ContentID",
                "LibraryContent",
                "ContentOrigin",
                ContentOrigin.SIDE_LOADED.ordinal());

        return getIntValue(query, null);
    }

    /**
     * Partial update matched by HighlightID, run without an explicit transaction. An unknown id
     * changes nothing.
     */
    void updateHighlightValues(final String highlightID, final ContentValues contentValues) {
        new Querier<Object>().tryQuery(dbQuery -> {
                String whereClause = "HighlightID = ?";
                getDb().update("Highlights",
                               contentValues,
                               whereClause,
                               new String[] { highlightID });
                return null;
            });
    }

    /**
     * ALL's -1 never reaches SQL, because getHighlights skips the IsAnnotation condition for ALL;
     * the other two values are compared with the stored 0/1 flag.
     */
    public enum HighlightFilter {
        ALL(-1),
        HIGHLIGHTS_ONLY(0),
        ANNOTATIONS_ONLY(1);

        private final int isAnnotationValue; // Value of the IsAnnotation column matched by this filter.

        HighlightFilter(int isAnnotationValue) {
            this.isAnnotationValue = isAnnotationValue;
        }
    }

    /**
     * Writes one highlight with INSERT OR REPLACE and no explicit transaction.
     */
    public void saveHighlight(final Highlight theHighlight) {
        new Querier<Object>().tryQuery(dbQuery -> {
            insertHighlight(theHighlight);
            return null;
        });
    }

    /**
     * The batch shares one transaction, so one failing replace throws and discards every highlight
     * in the call.
     */
    void saveHighlights(final Iterable<Highlight> highlights) {
        new Querier<Object>().tryQuery(dbQuery -> {
            getDb().beginTransaction();
            try {
                for (Highlight highlight : highlights) {
                    insertHighlight(highlight);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * INSERT OR REPLACE removes a clashing row and writes a new one, so any column not supplied
     * would return to its default. getHighlightContentValues therefore supplies every column.
     */
    private void insertHighlight(final Highlight highlight) {
        getDb().replaceOrThrow("Highlights", null, getHighlightContentValues(highlight));
    }

    /**
     * HighlightColor is stored as its CSS class name, and populateHighlight hands that same string
     * back to setHighlightColor.
     */
    private ContentValues getHighlightContentValues(Highlight highlight) {
        ContentValues values = new ContentValues();
        values.put("HighlightID", highlight.getId());
        values.put("ContentID", highlight.getContentID());
        values.put("ChapterNumber", highlight.getChapterNumber());
        values.put("ChapterProgress", highlight.getChapterProgress());
        values.put("StartElementPath", highlight.getStartElementPath());
        values.put("StartCharOffset", highlight.getStartCharOffset());
        values.put("EndElementPath", highlight.getEndElementPath());
        values.put("EndCharOffset", highlight.getEndCharOffset());
        values.put("HighlightText", highlight.getHighlightText());
        values.put("IsDeleted", highlight.isDeleted());
        values.put("IsAnnotation", highlight.isAnnotation());
        values.put("NoteText", highlight.getNoteText());
        values.put("IsKoboBook", highlight.isKoboBook());
        values.put("CloudID", highlight.getCloudID());
        values.put("Version", highlight.getVersion());
        values.put("SentToServer", highlight.isSentToServer());
        values.put("LastModified", highlight.getLastModified());
        values.put("ChapterPath", highlight.getChapterPath());
        values.put("ChapterTitle", highlight.getChapterTitle());
        values.put("HighlightColor", highlight.getHighlightColor().getCssClassName());
        return values;
    }

    /**
     * Mirror of getHighlightContentValues. ChapterProgress is read with getReal and LastModified
     * with getLong.
     */
    private Highlight populateHighlight(CursorContainer cursorContainer) {
        Highlight highlight = new Highlight();
        highlight.setId(cursorContainer.getString("HighlightID"));
        highlight.setContentID(cursorContainer.getString("ContentID"));
        highlight.setChapterNumber(cursorContainer.getInt("ChapterNumber"));
        highlight.setChapterProgress(cursorContainer.getReal("ChapterProgress"));
        highlight.setStartElementPath(cursorContainer.getString("StartElementPath"));
        highlight.setStartCharOffset(cursorContainer.getInt("StartCharOffset"));
        highlight.setEndElementPath(cursorContainer.getString("EndElementPath"));
        highlight.setEndCharOffset(cursorContainer.getInt("EndCharOffset"));
        highlight.setHighlightText(cursorContainer.getString("HighlightText"));
        highlight.setDeleted(cursorContainer.getBoolean("IsDeleted"));
        highlight.setAnnotation(cursorContainer.getBoolean("IsAnnotation"));
        highlight.setNoteText(cursorContainer.getString("NoteText"));
        highlight.setIsKoboBook(cursorContainer.getBoolean("IsKoboBook"));
        highlight.setCloudID(cursorContainer.getString("CloudID"));
        highlight.setVersion(cursorContainer.getString("Version"));
        highlight.setSentToServer(cursorContainer.getBoolean("SentToServer"));
        highlight.setLastModified(cursorContainer.getLong("LastModified"));
        highlight.setChapterPath(cursorContainer.getString("ChapterPath"));
        highlight.setChapterTitle(cursorContainer.getString("ChapterTitle"));
        highlight.setHighlightColor(cursorContainer.getString("HighlightColor"));
        return highlight;
    }

    public Highlight getHighlight(final String highlightID) {
        return getHighlight("HighlightID", highlightID);
    }

    Highlight getHighlightByCloudId(final String cloudId) {
        return getHighlight("CloudID", cloudId);
    }

    /**
     * columnName is formatted into the SQL, so only the two column names used by the wrappers
     * above belong here; the value itself is bound. Returns the first matching row, or null if
     * there is none.
     */
    private Highlight getHighlight(final String columnName, final String columnValue) {
        final String queryFmt = "SELECT * FROM %s WHERE %s = ?";
        final String query = String.format(Locale.US,
                                           queryFmt,
                                           "Highlights",
                                           columnName);
        return new Querier<Highlight>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, new String[]{ columnValue });
            return outCursor.cursor.moveToFirst() ? populateHighlight(outCursor) : null;
        });
    }

    /**
     * Ordered by chapter, then by position within the chapter. A chapterNumber of -1 means all
     * chapters (see getHighlights).
     */
    List<Highlight> getHighlightsInProgressOrder(String contentID, int chapterNumber, HighlightFilter highlightFilter) {
        return getHighlights(contentID, chapterNumber, "ChapterNumber ASC, ChapterProgress ASC ", highlightFilter);
    }

    /**
     * Includes both highlights and annotations, oldest modification first, with soft-deleted rows
     * excluded.
     */
    List<Highlight> getAllHighlights(String contentID, int chapterNumber) {
        return getHighlights(contentID, chapterNumber, "LastModified ASC ", HighlightFilter.ALL);
    }

    /**
     * get unsent highlights of library contents whose cloudIDs are empty
     */
    List<Highlight> getUnsentNewHighlights() {
        String libraryContentIDsQuery = getLibraryContentIDsQuery();
        // Skip content IDs starting with "S-".
        String queryFmt = "SELECT * FROM %s WHERE NULLIF(%s, '') IS NULL AND %s = 0"
                + " AND %s NOT LIKE '%s%%'"
                + " AND %s IN (%s)";
        // After formatting, %% becomes a single %, so the pattern is LIKE 'S-%'. NULLIF(CloudID,
        // '') IS NULL treats a null CloudID and an empty one alike, and only content ids in the
        // library view are considered.
        String query = String.format(Locale.US,
                                     queryFmt,
                                     "Highlights",
                                     "CloudID",
                                     "SentToServer",
                                     "ContentID",
                                     "S-",
                                     "ContentID",
                                     libraryContentIDsQuery);
        return getHighlightsForQuery(query);
    }

    /**
     * Runs raw SQL with no arguments and maps every row in cursor order.
     */
    private List<Highlight> getHighlightsForQuery(final String query) {
        return new Querier<List<Highlight>>().tryQuery(outCursor -> {
                outCursor.cursor = getDb().rawQuery(query, null);
                List<Highlight> highlights = new ArrayList<>();
                while (outCursor.cursor.moveToNext()) {
                    highlights.add(populateHighlight(outCursor));
                }
                return highlights;
            });
    }

    /**
     * get highlights that have a cloudID but are neither sent to server nor deleted.
     */
    List<Highlight> getUnsentUpdatedHighlights() {
        // NOT SentToServer and NOT IsDeleted work because booleans are stored as 0/1. Unlike
        // getUnsentNewHighlights, this query is not limited to content in the library.
        String queryFmt = "SELECT * FROM %s WHERE NULLIF(%s, '') IS NOT NULL AND NOT %s AND NOT %s"
                + " AND %s NOT LIKE '%s%%'";
        final String query = String.format(Locale.US,
                                           queryFmt,
                                           "Highlights",
                                           "CloudID",
                                           "SentToServer",
                                           "IsDeleted",
                                           "ContentID",
                                           "S-");
        return getHighlightsForQuery(query);
    }

    /**
     * The content id is bound, while the filter value and the chapter number are ints appended
     * directly. Example: content A, chapter 3 and HIGHLIGHTS_ONLY give ContentID = ? AND
     * IsAnnotation = 0 AND ChapterNumber = 3 AND IsDeleted = 0. Soft-deleted rows are excluded for
     * every filter.
     */
    private List<Highlight> getHighlights(String contentID, int chapterNumber, String orderBy, HighlightFilter highlightFilter) {
        String where = "ContentID = ?";

        if (highlightFilter != HighlightFilter.ALL) {
            where += " AND IsAnnotation = " + highlightFilter.isAnnotationValue;
        }
        if (chapterNumber != -1) {
            where += " AND ChapterNumber = " + chapterNumber;
        }
        where += " AND IsDeleted = 0 ";
        // Copied into a final local so that the lambda can capture it.
        final String finalWhere = where;

        return new Querier<List<Highlight>>().tryQuery(outCursor -> {
                outCursor.cursor = getDb().query("Highlights",
                                                 null,
                                                 finalWhere,
                                                 new String[] { contentID },
                                                 null,
                                                 null,
                                                 orderBy);
                List<Highlight> highlights = new ArrayList<>();
                while (outCursor.cursor.moveToNext()) {
                    highlights.add(populateHighlight(outCursor));
                }
                return highlights;
            });
    }

    /**
     * mark all local highlights for deletion.
     */
    void markAllHighlightsForDeletion() {
        // Soft delete: every row gets IsDeleted and a fresh LastModified but stays in the table.
        // getDeletedCloudHighlights later selects the flagged rows that have a cloud id, and
        // cleanupLocalHighlights removes the rest.
        final ContentValues values = new ContentValues();
        values.put("IsDeleted", true);
        values.put("LastModified", DateUtil.getStandardDate());
        new Querier<Object>().tryQuery(dbQuery -> {
                getDb().update("Highlights", values, null, null);
                return null;
            });
    }

    /**
     * Soft-deletes a single highlight, using the caller's timestamp as LastModified.
     */
    void deleteHighlight(final String highlightId, final long currentDate) {
        final ContentValues values = new ContentValues();
        values.put("IsDeleted", true);
        values.put("LastModified", currentDate);

        new Querier<Object>().tryQuery(dbQuery -> {
            getDb().update("Highlights",
                           values,
                           "HighlightID = ?",
                           new String[] { highlightId });
            return null;
        });
    }

    /**
     * Hard delete by cloud id, with the ids inlined as escaped literals. An empty list skips the
     * statement entirely.
     */
    void deleteCloudHighlights(final List<String> ids) {
        if (!ids.isEmpty()) {
            String whereQuery = "CloudID IN " + toSqlInList(ids);
            deleteHighlights(whereQuery);
        }
    }

    /**
     * get all highlights that have both cloudID and isDeleted set to true.
     */
    List<Highlight> getDeletedCloudHighlights() {
        // Soft-deleted rows that have a cloud id, excluding content ids starting with S-; the
        // counterpart of cleanupLocalHighlights.
        final String query = "SELECT * FROM Highlights WHERE NULLIF(CloudID, '') IS NOT NULL AND IsDeleted"
                + " AND ContentID NOT LIKE 'S-%'";

        return getHighlightsForQuery(query);
    }

    /**
     * delete local highlights that have no cloudID and are marked as deleted.
     */
    void cleanupLocalHighlights() {
        // Soft-deleted rows that never got a cloud id are removed outright.
        final String whereClause = "NULLIF(CloudID, '') IS NULL AND IsDeleted";
        deleteHighlights(whereClause);
    }

    /**
     * Repeats the delete until a pass removes nothing. Example: five matching rows give passes
     * returning 5 and then 0, which ends the loop.
     */
    private void deleteHighlights(final String whereQuery) {
        new Querier<Object>().tryQuery(outCursor -> {
            do {
                int numDeleted = getDb().delete("Highlights", whereQuery, null);
                if (numDeleted <= 0) {
                    break;
                }
            } while (true);

            return null;
        });
    }

    /**
     * Checks the Contents table by ContentID, so it finds a content of any type, not only volumes.
     */
    private boolean doesVolumeExist(String volumeID) {
        final String queryFmt = "SELECT COUNT(*) FROM %s WHERE %s = ?";
        final String query = String.format(Locale.US, queryFmt, "Contents", "ContentID");
        return getIntValue(query, new String[] { volumeID }) > 0;
    }

    /**
     * One transaction covers the batch. Each recommendation may also insert or update its content
     * (see insertRecommendation), and that work nests inside this transaction.
     */
    public void saveRecommendations(final Iterable<Recommendation> recommendations) {
        new Querier<Object>().tryQuery(outCursor -> {
            getDb().beginTransaction();

            try {
                for (Recommendation r : recommendations) {
                    insertRecommendation(r);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Starts from the shared select over active recommendations that are not in the library,
     * joined to ContentView. It then adds the USER or TASTE_PROFILE types and, optionally, only
     * new rows, ordered by server order. Example with onlyIncludeNewOnes: ... AND
     * (RecommendationType = u OR RecommendationType = t) AND Recommendations.IsNew = 1 ORDER BY
     * OrderFromServer.
     */
    public List<Recommendation> getLocalUserRecommendations(boolean onlyIncludeNewOnes) {
        StringBuilder queryBuilder = getRecommendationQueryBuilder()
                .append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.USER.getId())
                .append(" OR ")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.TASTE_PROFILE.getId())
                .append(')');

        if (onlyIncludeNewOnes) {
            queryBuilder.append(" AND ")
                .append("Recommendations")
                .append('.')
                .append("IsNew")
                .append(" = 1 ");
        }
        queryBuilder.append(" ORDER BY ")
                .append("OrderFromServer");
        return getRecommendations(queryBuilder.toString());
    }

    /**
     * Same shared select, restricted to the AUDIOBOOK type and ordered by server order.
     */
    public List<Recommendation> getLocalAudiobookRecommendations() {
        final StringBuilder queryBuilder = getRecommendationQueryBuilder()
                .append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.AUDIOBOOK.getId())
                .append(')')
                .append(" ORDER BY ")
                .append("OrderFromServer");
        return getRecommendations(queryBuilder.toString());
    }

    /**
     * Same shared select, restricted to the SUBSCRIPTION type.
     */
    public List<Recommendation> getLocalSubscriptionRecommendations() {
        final StringBuilder queryBuilder = getRecommendationQueryBuilder()
                .append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.SUBSCRIPTION.getId())
                .append(')')
                .append(" ORDER BY ")
                .append("OrderFromServer");
        return getRecommendations(queryBuilder.toString());
    }

    /**
     * Same shared select, restricted to the AUDIOBOOK_SUBSCRIPTION type.
     */
    public List<Recommendation> getLocalAudiobookSubscriptionRecommendations() {
        final StringBuilder queryBuilder = getRecommendationQueryBuilder()
                .append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.AUDIOBOOK_SUBSCRIPTION.getId())
                .append(')')
                .append(" ORDER BY ")
                .append("OrderFromServer");
        return getRecommendations(queryBuilder.toString());
    }

    /**
     * USER and TASTE_PROFILE are grouped together here, as in getLocalUserRecommendations.
     */
    public List<String> getUserRecommendationIds() {
        return getRecommendationIds(Arrays.asList(RecommendationType.USER, RecommendationType.TASTE_PROFILE));
    }

    public List<String> getSubsRecommendationIds() {
        return getRecommendationIds(Collections.singletonList(RecommendationType.SUBSCRIPTION));
    }

    public List<String> getAudioRecommendationIds() {
        return getRecommendationIds(Collections.singletonList(RecommendationType.AUDIOBOOK));
    }

    public List<String> getAudioSubsRecommendationIds() {
        return getRecommendationIds(Collections.singletonList(RecommendationType.AUDIOBOOK_SUBSCRIPTION));
    }

    /**
     * Types are matched through their string ids in an IN clause. Unlike the shared select, this
     * ignores IsDeleted and library membership, so soft-removed and owned recommendations are
     * included.
     */
    private List<String> getRecommendationIds(final Collection<RecommendationType> recommendationTypes) {
        final Collection<String> recommendationTypeIds = Helper.map(recommendationTypes, RecommendationType::getStringId);
        final Where where = WhereBuilder.create().in("RecommendationType", recommendationTypeIds).build();

        return new Querier<List<String>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().query("Recommendations",
                    new String[] { "RecommendedVolumeID" },
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null,
                    null,
                    null);

            final List<String> recommendationIds = new ArrayList<>();
            if (outCursor.cursor.getCount() != 0) {
                while (outCursor.cursor.moveToNext()) {
                    recommendationIds.add(outCursor.getString("RecommendedVolumeID"));
                }
            }
            return recommendationIds;
        });
    }

    /**
     * Uses the shared active, non-library filter, so it returns null when the volume is owned,
     * soft-removed or has no recommendation row.
     */
    public Recommendation getRecommendation(final String volID) {
        final StringBuilder queryBuilder = getRecommendationQueryBuilder().append(" AND ")
                .append("Recommendations")
                .append('.')
                .append("RecommendedVolumeID")
                .append(" = ? LIMIT 1");

        final String selectQuery = queryBuilder.toString();
        final String[] selectArgs = new String[] { volID };

        return new Querier<Recommendation>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(selectQuery, selectArgs);

            return outCursor.cursor.moveToNext() ? populateRecommendation(outCursor) : null;
        });
    }

    /**
     * Soft removal: IsDeleted is set on every recommendation row for the volume, whatever its
     * type. The shared select, and the keep-set in deleteNonLibraryContents, then ignore those
     * rows.
     */
    public void removeRecommendation(final String volID) {
        final ContentValues values = new ContentValues();
        values.put("IsDeleted", true);

        new Querier<Object>().tryQuery(outCursor -> {
                    getDb().update("Recommendations",
                            values,
                            "RecommendedVolumeID = ?",
                            new String[] { volID });
                    return null;
                }
        );
    }

    /**
     * Delete all rows in Recommendations table.
     */
    public void deleteAllRecommendations() {
        // Hard delete of every row, including soft-removed ones.
        new Querier<Object>().tryQuery(outCursor -> {
                    getDb().delete("Recommendations", null, null);
                    return null;
                }
        );
    }

    /**
     * Delete all rows in Recommendations table, that have RecommendedVolumeID matching one of the recommendationIds.
     */
    public void deleteRecommendationsByIds(final Iterable<String> recommendationIds) {
        new Querier<Object>().tryQuery(outCursor -> {
            // An empty iterable produces IN (''), which matches only rows whose
            // RecommendedVolumeID is empty.
            final String recommendationIdsList = toSqlInList(recommendationIds);
            getDb().delete("Recommendations", "RecommendedVolumeID IN " + recommendationIdsList, null);

            return null;
        });
    }

    /**
     * Upserts a recommendation row keyed by recommended volume, type and related volume, after
     * making sure its content is stored.
     */
    private void insertRecommendation(Recommendation r) {
        // Try and save the content, if it was passed in
        if (r.getContent() != null) {
            // Only save the content if it doesn't exist
            if (!doesVolumeExist(r.getId())) {
                insertContent(r.getContent());
            } else {
                // For a content that is already stored, only AverageRating is refreshed from the
                // recommendation's copy; the other stored fields stay as they are.
                Content volume = r.getContent();
                ContentValues values = new ContentValues();
                values.put("AverageRating", volume.getRating());
                updateContentValues(volume, values);
            }
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("RecommendedVolumeID").append(" = ? AND ")
                .append("RecommendationType").append(" = ? AND ");

        String[] whereArgs;
        // A null or empty related id is matched against the literal '' rather than bound, so rows
        // saved without a related volume are found through RelatedVolumeID = ''.
        if (TextUtils.isEmpty(r.getRelatedVolumeId())) {
            whereClause.append("RelatedVolumeID").append(" = ''");
            whereArgs = new String[]{ r.getId(), Integer.toString(r.getType().getId()) };
        } else  {
            whereClause.append("RelatedVolumeID").append(" = ?");
            whereArgs = new String[]{ r.getId(), Integer.toString(r.getType().getId()), r.getRelatedVolumeId() };
        }

        // IsNew is written as false when an existing row is updated, and as true only when a new
        // row is inserted. Example: the first save of X inserts IsNew 1, and saving X again
        // updates it to 0. The caller's Recommendation object keeps whichever value was written
        // last.
        r.setIsNew(false);
        int updated = getDb().update(
                "Recommendations",
                getUpdateRecommendationContentValues(r),
                whereClause.toString(),
                whereArgs);
        if (updated == 0) {
            r.setIsNew(true);
            getDb().replaceOrThrow(
                    "Recommendations",
                    null,
                    getInsertRecommendationContentValues(r));
        }
    }

    /**
     * The update values leave out IsDeleted, so re-saving a recommendation that was removed keeps
     * it removed. Only the insert path writes IsDeleted.
     */
    private ContentValues getUpdateRecommendationContentValues(Recommendation r) {
        ContentValues values = new ContentValues();
        values.put("RecommendedVolumeID", r.getId());
        values.put("RelatedVolumeID", r.getRelatedVolumeId());
        values.put("RecommendationType", r.getType().getId());
        values.put("OrderFromServer", r.getOrderFromServer());
        values.put("IsNew", r.isNew());
        return values;
    }

    private ContentValues getInsertRecommendationContentValues(Recommendation r) {
        ContentValues values = getUpdateRecommendationContentValues(r);
        values.put("IsDeleted", r.isDeleted());
        return values;
    }

    // Gets the starting portion of a query to get Content data for recommendations.
    private StringBuilder getRecommendationQueryBuilder() {
        final String selectFmt = "SELECT * FROM %s JOIN %s ON %s = %s";
        final String select = String.format(Locale.US,
                selectFmt,
                "Recommendations",
                "ContentView",
                "RecommendedVolumeID",
                "ContentID");
        // Excludes owned content and soft-removed rows. Callers append AND conditions and then
        // ORDER BY or LIMIT, so this must remain the final, open-ended WHERE part.
        final String where = " WHERE RecommendedVolumeID NOT IN (" + getLibraryContentIDsQuery() + ")" + " AND IsDeleted" +
                " = 0";

        return new StringBuilder(select + where);
    }

    /**
     * args may be empty; rawQuery binds them to the ? placeholders of the query in order.
     */
    private List<Recommendation> getRecommendations(final String query, final String... args) {
        return new Querier<List<Recommendation>>().tryQuery(outCursor -> {
                    outCursor.cursor = getDb().rawQuery(query, args);
                    List<Recommendation> recommendations = new ArrayList<>();
                    while (outCursor.cursor.moveToNext()) {
                        recommendations.add(populateRecommendation(outCursor));
                    }
                    return recommendations;
                }
        );
    }

    /** debugging only. */
    public List<? extends Map<String, String>> getRecommendationsTableData(Collection<String> columnNames) {
        return debugGetTableData("Recommendations",
                                 columnNames,
                                 "OrderFromServer");
    }

    /**
     * SELECT * over the join puts the content columns from ContentView and the recommendation
     * columns in one row, so the same container feeds both populateContent and the fields read
     * below.
     */
    private Recommendation populateRecommendation(CursorContainer cursorContainer) {
        Content recommendedContent = populateContent(cursorContainer);

        RecommendationType type = RecommendationType.fromId(cursorContainer.getInt("RecommendationType"));
        int orderFromServer = cursorContainer.getInt("OrderFromServer");
        Recommendation recommendation = new Recommendation(recommendedContent, type, orderFromServer);
        recommendation.setRelatedVolumeId(cursorContainer.getString("RelatedVolumeID"));
        recommendation.setIsNew(cursorContainer.getBoolean("IsNew"));
        recommendation.setIsDeleted(cursorContainer.getBoolean("IsDeleted"));
        return recommendation;
    }

    /**
     * Joining with LibraryContent keeps only images of recommended items that are in the library,
     * and the join ignores IsDeleted. The HashSet collapses repeats.
     */
    public Set<String> getRecommendationImages() {
        final String query = "SELECT %s FROM %s JOIN %s ON %s = %s";
        final String formattedQuery = String.format(Locale.US,
                query,
                "ImageID",
                "Recommendations",
                "LibraryContent",
                "RecommendedVolumeID",
                "ContentID");

        return new Querier<Set<String>>().tryQuery( outCursor -> {
            outCursor.cursor = getDb().rawQuery(formattedQuery, null);
            Set<String> images = new HashSet<>();

            while (outCursor.cursor.moveToNext()) {
                images.add(outCursor.cursor.getString(0));
            }

            return images;
        });
    }

    /**
     * Ordered by BookProgress, so the dogears come back in reading order.
     */
    List<Dogear> getDogears(String contentID) {
        final String queryBuilder =
            "SELECT * FROM Dogears"
                    + " WHERE ContentID = ?"
                    + " ORDER BY BookProgress";
        return getDogears(queryBuilder, new String[] { contentID });
    }

    /**
     * The chapter number is bound as its string form next to the content id.
     */
    List<Dogear> getDogears(String contentID, int chapterNumber) {
        final String queryBuilder =
            "SELECT * FROM Dogears"
                + " WHERE ContentID = ? AND ChapterNumber = ?"
                + " ORDER BY BookProgress";
        return getDogears(queryBuilder, new String[] { contentID, String.valueOf(chapterNumber) });
    }

    /**
     * The for loop starts with moveToFirst and checks isAfterLast, so an empty cursor gives an
     * empty list.
     */
    private List<Dogear> getDogears(final String query, final String[] args) {
        return new Querier<List<Dogear>>().tryQuery(outCursor -> {
                    outCursor.cursor = getDb().rawQuery(query, args);
                    List<Dogear> dogears = new ArrayList<>();

                    for(outCursor.cursor.moveToFirst(); !outCursor.cursor.isAfterLast(); outCursor.cursor.moveToNext()) {
                        Dogear dogear = populateDogear(outCursor);
                        dogears.add(dogear);
                    }

                    return dogears;
                }
        );
    }

    /**
     * Assigns a random UUID when the dogear has none, and writes it back into the object. A dogear
     * that already has an id is logged as an error, but the insert is still attempted with that
     * id.
     */
    void saveDogear(Dogear dogear) {
        ContentValues values = new ContentValues();
        String id = dogear.getDogearId();
        if (id == null) {
            id = UUID.randomUUID().toString();
            dogear.setDogearId(id);
        } else {
            Log.e(LOG_TAG, "Cannot resave already-saved dogear with ID " + id);
        }
        values.put("DogearID", id);
        values.put("ContentID", dogear.getContentId());
        values.put("Anchor", dogear.getTagId());
        values.put("EpubContentSource", dogear.getChapterPath());
        values.put("DateCreated", dogear.getDate());
        values.put("BookProgress", dogear.getBookProgress());
        values.put("ChapterNumber", dogear.getChapterNumber());
        values.put("ChapterProgress", dogear.getChapterProgress());

        new Querier<Object>().tryQuery( outCursor -> {
            // SQLiteDatabase.insert logs a failure and returns -1 instead of throwing, and the
            // returned id is ignored here.
            getDb().insert("Dogears", null, values);
            return null;
        });
    }

    /**
     * Hard-deletes by DogearID in one statement and compares the deleted count with the number of
     * dogears given. A mismatch, such as 3 given and 2 deleted, is only logged.
     */
    void deleteDogears(final Collection<Dogear> dogears) {
        final List<String> dogearIds = new ArrayList<>();
        for (Dogear dogear : dogears) {
            dogearIds.add(dogear.getDogearId());
        }

        String idPart = toSqlInList(dogearIds);

        int deleted = new Querier<Integer>().tryQuery( outCursor ->
            getDb().delete("Dogears", String.format(Locale.US, "DogearID IN %s", idPart), null) );

        if (deleted != dogears.size()) {
            Log.e(LOG_TAG, "Could not delete dogears " + dogears);
        }
    }

    /**
     * The Anchor column holds the tag id and EpubContentSource holds the chapter path, matching
     * the keys that saveDogear writes.
     */
    private Dogear populateDogear(CursorContainer cursorContainer) {
        Dogear result = new Dogear(cursorContainer.getString("ContentID")
                , cursorContainer.getString("EpubContentSource")
                , cursorContainer.getString("Anchor")
                , cursorContainer.getDouble("BookProgress")
                , cursorContainer.getDouble("ChapterProgress")
                , cursorContainer.getInt("ChapterNumber")
                , cursorContainer.getLong("DateCreated")
        );
        result.setDogearId(cursorContainer.getString("DogearID"));
        return result;
    }

    /**
     * LIMIT 1 plus the list check give the stored rating for the content, or null if there is
     * none.
     */
    public Rating getRating(String contentID) {
        final String query = "SELECT * FROM Ratings WHERE ContentID" +
                " = ? LIMIT 1";
        final String[] args = new String[] { contentID };

        List<Rating> list = getRatings(query, args);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Returns only the ratings still waiting to be sent, those with SentToServer 0.
     */
    public List<Rating> getRatings() {
        final String query = "SELECT * FROM Ratings WHERE SentToServer = 0";
        return getRatings(query, null);
    }

    /**
     * One ContentValues is reused, and every key is overwritten on each pass, so no value carries
     * over from one rating to the next. There is no transaction: each replace commits on its own,
     * and a rating that fails is skipped without stopping the rest.
     */
    public void saveRatings(final Iterable<Rating> ratings) {
        new Querier<Object>().tryQuery( outCursor -> {
            final ContentValues values = new ContentValues();
            for (final Rating rating : ratings) {
                values.put("ContentID", rating.getContentID());
                values.put("UserRating", rating.getRating());
                values.put("SentToServer", rating.isSentToServer());
                try {
                    getDb().replaceOrThrow("Ratings", null, values);
                } catch(SQLException e) {
                    // Ratings that fail to save are skipped.
                }
            }

            return null;
        });
    }

    /**
     * In one transaction, all ratings already sent are dropped and the given ones are inserted
     * with CONFLICT_IGNORE. A row that still clashes after the delete, meaning one not marked as
     * sent, is kept and the incoming rating is ignored.
     */
    public void replaceAndUpdateRatings(final Iterable<Rating> ratings) {
        new Querier<Object>().tryQuery( outCursor -> {
            final ContentValues values = new ContentValues();
            getDb().beginTransaction();
            try {
                getDb().delete("Ratings",
                        "SentToServer = ?",
                        new String[] { "1" });
                for (final Rating rating : ratings) {
                    values.put("ContentID", rating.getContentID());
                    values.put("UserRating", rating.getRating());
                    values.put("SentToServer", rating.isSentToServer());
                    try {
                        getDb().insertWithOnConflict("Ratings", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } catch (SQLException e) {
                        // Ratings that fail to save are skipped.
                    }
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }


            return null;
        });
    }

    /**
     * @param ratings ratings to delete, matched by their content IDs
     */
    public void deleteRatings(final Collection<Rating> ratings) {
        // An empty collection skips the statement; otherwise the ratings are deleted by their
        // content ids, inlined as escaped literals.
        if (!ratings.isEmpty()) {
            final List<String> ratingContentIds = new ArrayList<>();
            for (Rating rating : ratings) {
                ratingContentIds.add(rating.getContentID());
            }

            final String idPart = toSqlInList(ratingContentIds);
            new Querier<Object>().tryQuery( outCursor -> {
                getDb().delete("Ratings", String.format(Locale.US, "ContentID IN %s", idPart), null);
                return null;
            });
        }
    }

    public void deleteRatingForContent(final String contentId) {
        new Querier<Object>().tryQuery( outCursor -> {
            getDb().delete("Ratings", "ContentID = ?", new String[]{contentId});

            return null;
        });

    }

    /**
     * Each row becomes a Rating built from content id, score and sent flag. The
     * moveToFirst/isAfterLast loop handles an empty cursor.
     */
    private List<Rating> getRatings(final String query, final String[] args) {
        return new Querier<List<Rating>>().tryQuery( cursorContainer -> {
                    final Cursor cursor = getDb().rawQuery(query, args);
                    cursorContainer.cursor = cursor;

                    List<Rating> ratings = new ArrayList<>();

                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        Rating rating = new Rating(cursorContainer.getString("ContentID"),
                                cursorContainer.getInt("UserRating"),
                                cursorContainer.getBoolean("SentToServer"));
                        ratings.add(rating);
                    }

                    return ratings;
                }
        );
    }

    /**
     * Items whose RelatedCrossRevisionID equals contentId and that are not already in the library,
     * in server order, at most maxItems of them.
     */
    public Map<String, RelatedReading> getRelatedReading(String contentId, int maxItems) {
        StringBuilder queryBuilder = createRelatedReadingQuery("Related_Reading", maxItems);
        return getRelatedReading(queryBuilder.toString(), contentId);
    }

    public Map<String, RelatedReading> getNextReads(String contentId, int maxItems) {
        StringBuilder queryBuilder = createRelatedReadingQuery("Next_Reads", maxItems);
        return getRelatedReading(queryBuilder.toString(), contentId);
    }

    /**
     * maxItems is appended into LIMIT as an integer. In SQLite a negative LIMIT means no limit,
     * and 0 returns no rows.
     */
    private StringBuilder createRelatedReadingQuery(final String table, int maxItems) {
        return new StringBuilder()
                .append("SELECT ")
                .append('*')
                .append(" FROM ")
                .append(table)
                .append(" WHERE ")
                .append("VolumeID")
                .append(" NOT IN (")
                .append(getLibraryContentIDsQuery())
                .append(')')
                .append(" AND ")
                .append("RelatedCrossRevisionID")
                .append(" = ? ")
                .append("ORDER BY ")
                .append("OrderFromServer")
                .append(" ASC")
                .append(" LIMIT ")
                .append(maxItems);
    }

    public void saveRelatedReading(final Iterable<RelatedReading> relatedReadings) {
        saveRelatedReading("Related_Reading", relatedReadings);
    }

    public void saveNextReads(final Iterable<RelatedReading> nextReads) {
        saveRelatedReading("Next_Reads", nextReads);
    }

    /**
     * One transaction per batch. Content inserts made by insertRelatedReading nest inside it.
     */
    private void saveRelatedReading(final String table, final Iterable<RelatedReading> relatedReadings) {
        new Querier<Object>().tryQuery(outCursor -> {
            getDb().beginTransaction();

            try {
                for (RelatedReading r : relatedReadings) {
                    insertRelatedReading(table, r);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * LinkedHashMap keeps the ORDER BY order. A VolumeID that appears twice keeps its first
     * position but takes the data of the later row.
     */
    private Map<String, RelatedReading> getRelatedReading(final String query, final String... args) {
        return new Querier<Map<String, RelatedReading>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, args);
            LinkedHashMap<String, RelatedReading> readings = new LinkedHashMap<>();

            while (outCursor.cursor.moveToNext()) {
                RelatedReading item = populateRelatedReading(outCursor);
                readings.put(item.getContentId(), item);
            }

            return readings;
        });
    }

    private RelatedReading populateRelatedReading(final CursorContainer cursorContainer) {
        RelatedReading relatedReading = new RelatedReading();
        relatedReading.setContentId(cursorContainer.getString("VolumeID"));
        relatedReading.setImageId(cursorContainer.getString("ImageID"));
        relatedReading.setRelatedCrossRevisionId(cursorContainer.getString("RelatedCrossRevisionID"));
        relatedReading.setOrderFromServer(cursorContainer.getInt("OrderFromServer"));
        relatedReading.setDateAdded(cursorContainer.getLong("DateAdded"));

        return relatedReading;
    }

    /**
     * Content is inserted only when it is supplied, has an id and is not stored yet; unlike
     * insertRecommendation, an existing content is not refreshed. The row is then updated by
     * VolumeID, ImageID and RelatedCrossRevisionID, and inserted with REPLACE if nothing matched.
     */
    private void insertRelatedReading(final String table, final RelatedReading r) {
        // Try and save the content, if it was passed in
        if ((r.getContent() != null) && (r.getContentId() != null) && !doesVolumeExist(r.getContentId())) {
            insertContent(r.getContent());
        }

        final StringBuilder whereClause = new StringBuilder();
        whereClause.append("VolumeID").append(" = ? ")
                .append(" AND ").append("ImageID").append(" = ? ")
                .append(" AND ").append("RelatedCrossRevisionID").append(" = ?");

        String[] whereArgs = new String[]{ r.getContentId(), r.getImageId(), r.getRelatedCrossRevisionId() };

        int updated = getDb().update(
                table,
                getUpdateRelatedReadingContentValues(r),
                whereClause.toString(),
                whereArgs);
        if (updated == 0) {
            getDb().replaceOrThrow(
                    table,
                    null,
                    getUpdateRelatedReadingContentValues(r));
        }
    }

    /**
     * The same values serve both the update and the insert, so both paths write all five columns.
     */
    private ContentValues getUpdateRelatedReadingContentValues(final RelatedReading r) {
        ContentValues values = new ContentValues();
        values.put("VolumeID", r.getContentId());
        values.put("RelatedCrossRevisionID", r.getRelatedCrossRevisionId());
        values.put("ImageID", r.getImageId());
        values.put("OrderFromServer", r.getOrderFromServer());
        values.put("DateAdded", r.getDateAdded());
        return values;
    }

    public void deleteRelatedReadingByContentId(String contentID) {
        deleteRelatedReadingByContentId(contentID, "Related_Reading");
    }

    public void deleteNextReadsByContentId(String contentID) {
        deleteRelatedReadingByContentId(contentID, "Next_Reads");
    }

    /**
     * Matching RelatedCrossRevisionID removes the whole list stored for one source content.
     */
    private void deleteRelatedReadingByContentId(final String contentID, final String table) {
        final String whereClause = String.format(Locale.US, "%s = ?", "RelatedCrossRevisionID");

        new Querier<Object>().tryQuery(outCursor -> {
            getDb().delete(table, whereClause, new String[] { contentID });
            return null;
        });
    }

    boolean isFrictionlessReadingEnabled(String contentID) {
        final String queryFmt = "SELECT %s FROM %s WHERE %s = ?";
        final String query = String.format(
                Locale.ENGLISH,
                queryFmt,
                "IsEnabled",
                "Frictionless_Reading",
                "ContentID");

        return new Querier<Boolean>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, new String[] { contentID });
            // No row means enabled: the default is true until setIsFrictionlessReadingEnabled
            // stores a value.
            return outCursor.cursor.moveToFirst() ? outCursor.getBoolean("IsEnabled") : true;
        });
    }

    /**
     * Tries an update first and inserts only when no row matched, all in one transaction, so this
     * path never writes a second row for a content.
     */
    void setIsFrictionlessReadingEnabled(String contentID, boolean isEnabled) {
        ContentValues values = new ContentValues();
        values.put("ContentID", contentID);
        values.put("IsEnabled", isEnabled);

        final String whereClause = String.format(Locale.US,
                "%s = ?",
                "ContentID");

        new Querier<Object>().tryQuery(outCursor -> {
            getDb().beginTransaction();

            try {
                int numUpdated = getDb().update("Frictionless_Reading",
                        values,
                        whereClause,
                        new String[]{ contentID });
                if (numUpdated == 0) {
                    getDb().insert("Frictionless_Reading", null, values);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }

            return null;
        });
    }

    /**
     * Precondition: the cursor is already on its first row. PageSpreadType.valueOf throws for a
     * stored name it does not recognise; getSpineItemValues always writes a valid name, using NONE
     * when the type is null.
     */
    private List<SpineItem> populateSpineItemList(CursorContainer cursorContainer) {
        final List<SpineItem> spineItems = new ArrayList<>();

        do {
            final int order = cursorContainer.getInt("EPubItemOrder");
            final String ePubItemIdRef = cursorContainer.getString("EPubItemIdRef");
            final PageSpreadType pageSpreadType = PageSpreadType.valueOf(cursorContainer.getString("PageSpread"));
            spineItems.add(new SpineItem(order, ePubItemIdRef ,pageSpreadType));

            cursorContainer.cursor.moveToNext();
        } while(!cursorContainer.cursor.isAfterLast());

        return spineItems;
    }

    List<SpineItem> getSpineItems(final String volumeID) {
        final String queryFmt = "SELECT * from %s WHERE %s = ? ORDER BY %s ASC";
        final String query = String.format(Locale.US, queryFmt, "Spine", "ContentID", "EPubItemOrder");
        return new Querier<List<SpineItem>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, new String[] { volumeID });
            // An empty result gives a new empty list; otherwise the rows are read in ascending
            // EPubItemOrder.
            return outCursor.cursor.moveToFirst() ? populateSpineItemList(outCursor) : new ArrayList<>();
        });
    }

    void deleteSpineItems(final String volumeID) {
        new Querier<Object>().tryQuery(outCursor -> {
            removeSpineItems(volumeID);
            return null;
        });
    }

    /**
     * Replaces the volume's spine in one transaction, delete then insert. An empty iterable leaves
     * the volume with no spine rows, and a failing insert throws and restores the old spine.
     */
    void saveSpineItems(final String volumeID, final Iterable<SpineItem> spineItems) {
        new Querier<Object>().tryQuery(outCursor -> {
            getDb().beginTransaction();
            try {
                removeSpineItems(volumeID);
                for (SpineItem spineItem : spineItems) {
                    getDb().insertOrThrow("Spine", null, getSpineItemValues(volumeID, spineItem));
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }

            return null;
        });
    }

    private ContentValues getSpineItemValues(final String volumeID, final SpineItem spineItem) {
        final ContentValues values = new ContentValues();
        values.put("ContentID", volumeID);
        values.put("EPubItemOrder", spineItem.getEPubItemOrder());
        values.put("EPubItemIdRef", spineItem.getEPubItemIdRef());
        values.put("PageSpread", spineItem.getPageSpreadType() != null ? spineItem.getPageSpreadType().name() : PageSpreadType.NONE.name());

        return values;
    }

    private void removeSpineItems(final String volumeID) {
         getDb().delete(
                "Spine",
                "ContentID = ?",
                new String[]{ volumeID });
    }

    /**
     * Rewrites stored path prefixes in one transaction. Key columns are matched with lowercased
     * prefixes, while path columns use the prefixes as given. Unlike updateEpubItemLocations, this
     * also updates Volumes.NavigationDocumentPath and leaves Anchors unchanged. It returns true
     * only after all five updates have run.
     */
    boolean migrateAllEPubItemPaths(final String oldPrefix, final String newPrefix) {
        return new Querier<Boolean>().tryQuery(new DbQuery<Boolean>() {
            @Override
            public Boolean run(CursorContainer outCursor) {
                boolean success;
                getDb().beginTransaction();

                try {
                    final String oldPrefixLowerCase = oldPrefix.toLowerCase();
                    final String newPrefixLowerCase = newPrefix.toLowerCase();

                    update("EPubItems", "EPubItemKey", oldPrefixLowerCase, newPrefixLowerCase);
                    update("EPubItems", "ImageItemKey", oldPrefixLowerCase, newPrefixLowerCase);

                    update("EPubItems", "FullPath", oldPrefix, newPrefix);
                    update("EPubItems", "SMILPath", oldPrefix, newPrefix);

                    update("Volumes", "NavigationDocumentPath", oldPrefix, newPrefix);

                    getDb().setTransactionSuccessful();
                    success = true;
                } finally {
                    getDb().endTransaction();
                }

                return success;
            }

            // LIKE picks rows whose value starts with the old prefix (SQLite's LIKE ignores ASCII
            // case), and replace() rewrites the prefix text in those rows. Example: with old /a
            // and new /b, /a/x.html becomes /b/x.html.
            private void update(final String table, final String column, final String oldPrefix, final String newPrefix) {
                final String queryFmt = "UPDATE %s SET %s = replace(%s, '%s', '%s') WHERE %s LIKE '%s%%'";
                final String query = String.format(Locale.US, queryFmt, table, column, column, oldPrefix, newPrefix, column, oldPrefix);
                getDb().execSQL(query);
            }
        });
    }

    /**
     * Sets ImagesOnlyStatus to UNKNOWN on every volume when resetAll is true, otherwise on the
     * single given volume. resetAll false with an empty id changes nothing and simply commits an
     * empty transaction.
     */
    void resetImagesOnlyStatus(final boolean resetAll, final String contentID) {
        new Querier<Object>().tryQuery(outCursor -> {
            getDb().beginTransaction();

            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("ImagesOnlyStatus", Volume.ImagesOnlyStatus.toInt(Volume.ImagesOnlyStatus.UNKNOWN));

                if (resetAll) {
                    getDb().update("Volumes", contentValues, null, null);
                } else if (!TextUtils.isEmpty(contentID)) {
                    getDb().update("Volumes", contentValues, "ContentID = ?", new String[]{ contentID });
                }

                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }

            return null;
        });
    }

    /**
     * Same shape as resetImagesOnlyStatus, storing the UNKNOWN spread type by its enum name.
     */
    void resetRenditionSpreadType(final boolean resetAll, final String contentID) {
        new Querier<Object>().tryQuery(outCursor -> {
            getDb().beginTransaction();
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("RenditionSpread", RenditionSpreadType.UNKNOWN.name());

                if (resetAll) {
                    getDb().update("Volumes", contentValues, null, null);
                } else if (!TextUtils.isEmpty(contentID)) {
                    getDb().update("Volumes", contentValues, "ContentID = ?", new String[]{ contentID });
                }

                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }

            return null;
        });
    }

    public void clearRatingTable() {
        new Querier<Object>().tryQuery(outCursor -> {
            getDb().delete("Ratings", null, null);
            return null;
        });
    }

    /**
     * idName is used as a column in the Where built here, and idValue is bound. The columns are
     * chosen by LibraryViewColumns for the current build flag.
     */
    List<Content> getLibraryContents(final String idName, final String idValue) {
        return new Querier<List<Content>>().tryQuery( outCursor -> {
                final Where where = WhereBuilder.create().equalsArg(idName, idValue).build();

                outCursor.cursor = getDb().query("LibraryContent",
                        new LibraryViewColumns(Application.IS_JAPAN_APP).get(),
                        where.getWhereClause(),
                        where.getWhereArgs(),
                        null, null, null);
                List<Content> contents = new ArrayList<>();

                while (outCursor.cursor.moveToNext()) {
                    contents.add(populateContent(outCursor));
                }

                return contents;
            }
        );
    }

    /**
     * The clause from WhereBuilder lacks the keyword, so WHERE is prefixed before delegating.
     */
    private Map<String, Content> getLibraryContents(Where where) {
        return getLibraryContents("WHERE " + where.getWhereClause(), where.getWhereArgs());
    }

    /**
     * whereClause must include its own WHERE keyword, and a null or empty clause selects the whole
     * view. The result is keyed by ContentID, so a repeated id keeps the last row.
     */
    private Map<String, Content> getLibraryContents(final String whereClause, final String[] whereClauseArgs) {
        final StringBuilder queryFmt = new StringBuilder()
                .append("SELECT ")
                .append(new LibraryViewColumns(Application.IS_JAPAN_APP).print())
                .append(" FROM ")
                .append("LibraryContent");
        if (!TextUtils.isEmpty(whereClause)) {
            queryFmt.append(' ').append(whereClause);
        }

        Map<String, Content> result = new Querier<Map<String, Content>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(queryFmt.toString(), whereClauseArgs);
            Map<String, Content> libraryContents = new HashMap<>();

            while (outCursor.cursor.moveToNext()) {
                Content content = populateContent(outCursor);
                libraryContents.put(content.getId(), content);
            }

            return libraryContents;
        });

        // A null querier result becomes an immutable empty map, so callers must not modify the
        // returned map.
        if (result == null)
            result = Collections.emptyMap();

        return result;
    }

    void updateMagazineZoom(final String magazineId, final double scale) {
        final ContentValues values = new ContentValues();
        values.put("ZoomScale", scale);
        new Querier<Object>().tryQuery( outCursor -> {
            getDb().update("Magazines", values, "ContentID=?", new String[]{ magazineId });
            return null;
        });
    }

    /**
     * Maps each shelf type to a filter on LibraryContent, or, for CUSTOM, to the ids from the tags
     * provider. Shelf types without a case return null, which callers must handle. Each branch
     * returns the values of a HashMap, so the order is arbitrary.
     */
    Collection<Content> getShelfContents(final LibraryListType shelfType, final String shelfId) {
        final boolean libraryHasAudiobooks = mAudiobooksFeature.shouldShowAudioBooksInLibrary();

        final List<String> authorsAndSeriesTypes;
        if (libraryHasAudiobooks) {
            authorsAndSeriesTypes = Arrays.asList(ContentType.Volume.name(), ContentType.Audiobook.name());
        } else {
            authorsAndSeriesTypes = Collections.singletonList(ContentType.Volume.name());
        }

        Collection<Content> content;

        switch (shelfType) {
            case BOOKS:
                // Example: a Preview volume is left out, while a sideloaded volume is included
                // whatever its accessibility.
                final String whereClauseFmt = "WHERE %s = ? AND (%s IN ('%s', '%s', '%s') OR %s = %d)";
                final String whereClause = String.format(Locale.ENGLISH,
                        whereClauseFmt,
                        "ContentType",
                        "Accessibility",
                        ReadableEntitlementAccessibility.Full,
                        ReadableEntitlementAccessibility.Subscribed,
                        ReadableEntitlementAccessibility.Borrowed,
                        "ContentOrigin",
                        ContentOrigin.SIDE_LOADED.ordinal());
                final String[] whereClauseArgs = new String[] { ContentType.Volume.name() };
                content = getLibraryContents(whereClause, whereClauseArgs).values();
                break;

            // Volumes, and audiobooks when the feature shows them, that have an author other than
            // the empty string.
            case AUTHORS_TAB:
                final Where authorsWhere = WhereBuilder.create()
                        .in("ContentType", authorsAndSeriesTypes)
                        .and()
                        .not()
                        .equalsArg("Author", "")
                        .build();
                content = getLibraryContents(authorsWhere).values();
                break;

            case SERIES_TAB:
                final Where seriesWhere = WhereBuilder.create()
                        .in("ContentType", authorsAndSeriesTypes)
                        .and()
                        .not()
                        .equalsArg("Series", "")
                        .build();
                content = getLibraryContents(seriesWhere).values();
                break;

            // Any volume in the library regardless of accessibility, so previews are included
            // here, unlike BOOKS.
            case BOOKS_TAB:
                final String booksWhereClause = String.format(Locale.ENGLISH, "WHERE (%s = ?)",
                        "ContentType");
                content = getLibraryContents(booksWhereClause, new String[] { ContentType.Volume.name() }).values();
                break;

            case AUDIOBOOKS_TAB:
                final String audiobooksWhereClause = String.format(Locale.ENGLISH, "WHERE (%s = ?)", "ContentType");
                content = getLibraryContents(audiobooksWhereClause, new String[] { ContentType.Audiobook.name() }).values();
                break;

            // Volumes and magazines only; audiobooks are never part of this shelf.
            case ALL:
                final String allWhereClause = String.format(Locale.ENGLISH, "WHERE (%s = ? OR %s = ?)",
                        "ContentType",
                        "ContentType");
                final String[] allWhereClauseArgs = new String[] { ContentType.Volume.name(),
                                                                   ContentType.Magazine.name() };
                content = getLibraryContents(allWhereClause, allWhereClauseArgs).values();
                break;

            case IM_READING:
                // Currently being read: Full or side-loaded, status Reading, with an
                // entitlement, and with some progress or an anchor past the default start
                // 'kobo.1.1'.
                final String whereClauseItems = String.format(Locale.US,
                        "WHERE (%s == '%s' OR %s == %d) AND ReadingStatus = '" + ReadingStatus.Reading + "' AND EntitlementId IS NOT NULL AND (BookProgress > 0 OR ChapterProgress > 0 OR (NULLIF(Anchor, '') IS NOT NULL AND Anchor != 'kobo.1.1'))",
                        "Accessibility", ReadableEntitlementAccessibility.Full,
                        "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal());
                // The clause has no placeholders, so null is passed as the arguments.
                content = getLibraryContents(whereClauseItems, (String[]) null).values();
                break;

            // Finished volumes that are fully owned or sideloaded; the reading status and the
            // content type are bound.
            case FINISHED:
                final String finishedClause = String.format(Locale.ENGLISH,
                        "WHERE %s = ? AND (%s = '%s' OR %s = %d) AND %s = ?",
                        "ContentType",
                        "Accessibility", ReadableEntitlementAccessibility.Full,
                        "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal(),
                        "ReadingStatus");
                final String[] finishedArgs = new String[] { ContentType.Volume.name(), ReadingStatus.Finished.toString() };
                content = getLibraryContents(finishedClause, finishedArgs).values();
                break;

            case PREVIEWS:
                final String previewClause = String.format(Locale.ENGLISH, "WHERE %s = ? AND %s = '%s'", "ContentType",
                        "Accessibility", ReadableEntitlementAccessibility.Preview);
                content = getLibraryContents(previewClause, new String[] { ContentType.Volume.name() }).values();
                break;

            case MAGAZINES_TAB:
            case MAGAZINES:
                final String magazinesWhereClause = String.format(Locale.ENGLISH, "WHERE %s = ?", "ContentType");
                content = getLibraryContents(magazinesWhereClause, new String[] { ContentType.Magazine.name() }).values();
                break;

            // Looks the ids up through ContentView, so shelf items do not have to be in the
            // library view.
            case CUSTOM:
                content = getContentsByRevisionId(mTagsProvider.getCustomShelfContentIds(shelfId)).values();

                // Audiobooks are filtered out in memory when the feature hides them from the
                // library.
                if (!libraryHasAudiobooks) {
                    content = Helper.filter(content, item -> item.getType() != ContentType.Audiobook);
                }
                break;

            default:
                content = null;
                break;
        }

        return content;
    }

    /**
     * Returns the ContentID of every library row with the given SeriesId.
     */
    Collection<String> getSeriesContentIds(final String seriesId) {
        final Where where = WhereBuilder.create().equalsArg("SeriesId", seriesId).build();
        return new Querier<Collection<String>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().query(
                    "LibraryContent",
                    new String[] { "ContentID" },
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null, null, null);

            final List<String> contentIds = new ArrayList<>();
            while (outCursor.cursor.moveToNext()) {
                contentIds.add(outCursor.getNonNullString("ContentID"));
            }
            return contentIds;
        });
    }

    /**
     * Newest PriorityTimestamp first, with ties broken by title. A limit of 0 or less passes null,
     * which means no LIMIT. LibraryViewColumns(false) is used regardless of the build flag.
     */
    List<Content> getCurrentReads(final int limit) {
        final Where where = getCurrentReadsWhereClause();

        return new Querier<List<Content>>().tryQuery(outCursor -> {
            final List<Content> currentReads = new ArrayList<>();

            outCursor.cursor = getDb().query("LibraryContent",
                    new LibraryViewColumns(false).get(),
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null,
                    "PriorityTimestamp DESC, Title ASC",
                    limit > 0 ? String.valueOf(limit) : null);

            while (outCursor.cursor.moveToNext()) {
                final Content content = populateContent(outCursor);
                currentReads.add(content);
            }

            return currentReads;
        });
    }

    /**
     * Rows with ReadingStatus Reading whose hideFromRecent is null or '0', so a missing flag
     * counts as shown. Audiobooks are excluded while the feature hides them.
     */
    private Where getCurrentReadsWhereClause() {
        final WhereBuilderConnector builder = WhereBuilder.create()
                .equalsArg("ReadingStatus", ReadingStatus.Reading.toString())
                .and()
                .brackets(WhereBuilder.create().isNull("hideFromRecent")
                        .or()
                        .custom("hideFromRecent = '0'"));

        if (!mAudiobooksFeature.shouldShowAudioBooksInLibrary()) {
            builder.and().not().equalsArg("ContentType", ContentType.Audiobook.name());
        }

        return builder.build();
    }

    /**
     * Sets the flag on the Reading_States rows of the entitlement, which
     * getCurrentReadsWhereClause then filters out. Returns the number of rows changed, so 0 means
     * there was no reading state for that id.
     */
    int hideFromCurrentReads(final String entitlementId) {
        return new Querier<Integer>().tryQueryInTransaction(outCursor -> {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("hideFromRecent", true);
            return getDb().update("Reading_States",
                    contentValues,
                    "EntitlementId = ?",
                    new String[] { entitlementId });
        });
    }

    /**
     * Clears the flag set by hideFromCurrentReads and returns the number of rows changed.
     */
    int showFromCurrentReads(final String entitlementId) {
        return new Querier<Integer>().tryQueryInTransaction(outCursor -> {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("hideFromRecent", false);
            return getDb().update("Reading_States",
                    contentValues,
                    "EntitlementId = ?",
                    new String[] { entitlementId });
        });
    }

    /**
     * Fully owned, non-sideloaded library items, newest CreationDate first, with the same limit
     * handling as getCurrentReads.
     */
    public List<Content> getRecentlyPurchasedContents(final int limit) {
        Where where = getRecentlyPurchasedWhereClause();
        return new Querier<List<Content>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().query("LibraryContent",
                    new LibraryViewColumns(false).get(),
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null,
                    "CreationDate DESC, Title ASC",
                    limit > 0 ? String.valueOf(limit) : null);
            List<Content> recentlyPurchased = new ArrayList<>();

            while (outCursor.cursor.moveToNext()) {
                Content content = populateContent(outCursor);
                recentlyPurchased.add(content);
            }

            return recentlyPurchased;
        });
    }

    /**
     * Same filter and order as getRecentlyPurchasedContents, but only the ContentID column, read
     * by index.
     */
    public ArrayList<String> getRecentlyPurchasedContentIds(final int limit) {
        final Where where = getRecentlyPurchasedWhereClause();
        return new Querier<ArrayList<String>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().query("LibraryContent",
                    new String[] { "ContentID" },
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null,
                    "CreationDate DESC, Title ASC",
                    limit > 0 ? String.valueOf(limit) : null);
            final ArrayList<String> recentlyPurchasedIds = new ArrayList<>();

            while (outCursor.cursor.moveToNext()) {
                recentlyPurchasedIds.add(outCursor.cursor.getString(0));
            }

            return recentlyPurchasedIds;
        });
    }

    /**
     * An IN over a one-element list acts as an equality on the Full value. The sideloaded ordinal
     * is passed as a string argument.
     */
    private Where getRecentlyPurchasedWhereClause() {
        final List<String> purchasedAccessibilityEntitlements = Collections.singletonList(ReadableEntitlementAccessibility.Full.toString());
        return WhereBuilder.create()
                .in("Accessibility", purchasedAccessibilityEntitlements)
                .and()
                .not()
                .equalsArg("ContentOrigin", Integer.toString(ContentOrigin.toInt(ContentOrigin.SIDE_LOADED)))
                .build();
    }

    public Map<String, Content> getContentsByRevisionId(Iterable<String> revisionIds) {
        final Where where = WhereBuilder.create().in("ContentID", revisionIds).build();
        return getContentsMap(where, Content::getId);
    }

    /**
     * Keyed by CrossRevisionId, so two revisions sharing one cross-revision id collapse to
     * whichever row is read last.
     */
    Map<String, Content> getContentsByCrossRevisionId(Iterable<String> crossRevisionIds) {
        final Where where = WhereBuilder.create().in("CrossRevisionId", crossRevisionIds).build();
        return getContentsMap(where, Content::getCrossRevisionId);
    }

    /**
     * Queries ContentView, so contents outside the library are found too. The key function chooses
     * the map key, and a repeated key keeps the last row.
     */
    private Map<String, Content> getContentsMap(final Where where, final Func1<Content, String> key) {
        Map<String, Content> contents = new Querier<Map<String, Content>>().tryQuery(outCursor -> {
            final Map<String, Content> contentsMap = new HashMap<>();

            outCursor.cursor = getDb().query("ContentView",
                    new LibraryViewColumns(Application.IS_JAPAN_APP).get(),
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null, null);

            while (outCursor.cursor.moveToNext()) {
                final Content content = populateContent(outCursor);
                contentsMap.put(key.call(content), content);
            }
            return contentsMap;
        });

        // A null querier result becomes an immutable empty map.
        if (contents == null)
            contents = Collections.emptyMap();

        return contents;
    }

    /**
     * For each (old, new) pair, renames ContentID in the five content tables. Pairs are applied in
     * iteration order, so A to B followed by B to C ends with C. Tables keyed by ParentContentID
     * or holding highlights are not updated here.
     */
    void updateContentRevisionIds(final Iterable<Pair<String, String>> oldRevisionIdToNewRevisionId) {

        new Querier<Object>().tryQueryInTransaction( outCursor -> {

            for (Pair<String, String> contentId : oldRevisionIdToNewRevisionId) {

                final ContentValues contentValues = new ContentValues(1);
                contentValues.put("ContentID", contentId.second);

                final Where where = WhereBuilder.create().equalsArg("ContentID", contentId.first).build();

                // Each pair reuses one Where for all five tables, so the pair's rows are renamed
                // consistently across them.
                getDb().update("Contents", contentValues, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Books", contentValues, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Magazines", contentValues, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Volumes", contentValues, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Audiobooks", contentValues, where.getWhereClause(), where.getWhereArgs());
            }
            return null;
        });
    }

    /**
     * Returns the Description column of the matching Contents row, or null when there is none.
     */
    String getContentDescription(String contentId) {
        final Where where = WhereBuilder.create().equalsArg("ContentID", contentId).build();
        return new Querier<String>().tryQuery( outCursor -> {
                    outCursor.cursor = getDb().query(
                            "Contents",
                            new String[]{ "Description" },
                            where.getWhereClause(),
                            where.getWhereArgs(),
                            null, null, null);
                    return outCursor.cursor.moveToNext() ? outCursor.cursor.getString(0) : null;
                }
        );
    }

    String getEpubDownloadUrl(String contentId, final int epubLevel) {
        final Where where = WhereBuilder.create().equalsArg("ContentID", contentId).build();
        return new Querier<String>().tryQuery( outCursor -> {
            // An epubLevel of 2 selects the sample URL column; any other value selects the full
            // URL.
            final String columnName = epubLevel == 2 ? "SampleEpubURL" : "FullEpubURL";
            outCursor.cursor = getDb().query(
                    "Volumes",
                    new String[]{ columnName },
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null, null);
            return outCursor.cursor.moveToNext() ? outCursor.cursor.getString(0) : null;
        });
    }

    /**
     * Returns the magazine's DownloadUrl, or null when there is no Magazines row.
     */
    String getMagazineDownloadUrl(String contentId) {
        final Where where = WhereBuilder.create().equalsArg("ContentID", contentId).build();
        return new Querier<String>().tryQuery( outCursor -> {
            outCursor.cursor = getDb().query(
                    "Magazines",
                    new String[]{ "DownloadUrl" },
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null, null);
            return outCursor.cursor.moveToNext() ? outCursor.cursor.getString(0) : null;
        });
    }

    /**
     * The revision id is matched against the ContentID column of Audiobooks.
     */
    String getAudiobookManifestUrl(String revisionId) {
        final Where where = WhereBuilder.create().equalsArg("ContentID", revisionId).build();
        return new Querier<String>().tryQuery( outCursor -> {
            outCursor.cursor = getDb().query(
                    "Audiobooks",
                    new String[]{ "ManifestUrl" },
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null, null);
            return outCursor.cursor.moveToNext() ? outCursor.cursor.getString(0) : null;
        });
    }

    /**
     * Returns RelatedGroupId from Contents, or null when the content has no row.
     */
    String getRelatedGroupId(String contentId) {
        final Where where = WhereBuilder.create().equalsArg("ContentID", contentId).build();
        return new Querier<String>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().query(
                    "Contents",
                    new String[]{ "RelatedGroupId" },
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null, null, null);
            return outCursor.cursor.moveToNext() ? outCursor.cursor.getString(0) : null;
        });
    }

    /**
     * Remove all rows in both the EPubItems and Anchors tables.
     *
     * @return True if successfully removed the rows, false otherwise.
     */
    public Boolean clearEpubItemTables() {
        // Unlike most writers here, this catches RuntimeException itself and returns false instead
        // of letting the exception reach the querier; endTransaction in finally rolls back
        // whatever was deleted.
        return new Querier<Boolean>().tryQuery( outCursor -> {
            boolean success;
            try {
                getDb().beginTransaction();
                getDb().delete("EPubItems", null, null);
                getDb().delete("Anchors", null, null);
                getDb().setTransactionSuccessful();
                success = true;
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "Error clearing epub and anchor tables", e);
                success = false;
            } finally {
                getDb().endTransaction();
            }

            return success;
        });
    }

    /**
     * Update all epub locations for the {@code source} to {@code destination}.
     *
     * @param source The source path where epub items are stored currently.
     * @param destination The destination to move the epub items to.
     * @return True if was successful, false otherwise.
     */
    public Boolean updateEpubItemLocations(final String source, final String destination) {
        // Same prefix rewrite as migrateAllEPubItemPaths, but it covers the item keys in Anchors
        // instead of the Volumes navigation path. Failures are logged and reported to Crashlytics
        // and give false, with the transaction rolled back.
        return new Querier<Boolean>().tryQuery( outCursor -> {
            Boolean success = false;
            try {
                getDb().beginTransaction();
                // The key columns, including the Anchors key below, use lowercased base paths,
                // while FullPath and SMILPath keep the case given.
                updateEpubItemPath("EPubItemKey", source.toLowerCase(), destination.toLowerCase());
                updateEpubItemPath("ImageItemKey", source.toLowerCase(), destination.toLowerCase());
                updateEpubItemPath("FullPath", source, destination);
                updateEpubItemPath("SMILPath", source, destination);
                updateAnchorsPath("AnchorEPubItemKey", source.toLowerCase(), destination.toLowerCase());
                getDb().setTransactionSuccessful();
                success = true;
            } catch (RuntimeException e) {
                Crashlytics.log(android.util.Log.ERROR, LOG_TAG, "updateEpubItemLocations: error updating content paths: " + e);
                Crashlytics.logException(e);
            } finally {
                getDb().endTransaction();
            }

            return success;
        });
    }

    private void updateEpubItemPath(final String column, final String oldBasePath, final String newBasePath) {
        updateDbPaths("EPubItems", column, oldBasePath, newBasePath);
    }

    private void updateAnchorsPath(final String column, final String oldBasePath, final String newBasePath) {
        updateDbPaths("Anchors", column, oldBasePath, newBasePath);
    }

    /**
     * Builds the same statement shape as migrateAllEPubItemPaths' update: LIKE selects values that
     * start with the old base, and replace() swaps in the new one. Example: with old /x and new
     * /y, the key /x/ch1.html becomes /y/ch1.html.
     */
    private void updateDbPaths(final String table, final String column, final String oldBasePath, final String newBasePath) {
        final String rawQuery = "UPDATE %s SET %s = replace(%s, '%s', '%s') WHERE %s LIKE '%s%%'";
        final String query = String.format(Locale.US, rawQuery, table, column, column, oldBasePath, newBasePath, column, oldBasePath);
        getDb().execSQL(query);
    }
}
