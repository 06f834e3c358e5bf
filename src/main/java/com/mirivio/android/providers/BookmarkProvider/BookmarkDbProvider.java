/*
 * Reads and writes bookmark rows in the "Bookmarks" table, one row per entitlement, using query
 * helpers from DbProviderImpl. Saving turns each Bookmark into column values with
 * getBookmarkContentValues and passes them to updateOrInsert, with all bookmarks of one call
 * handled inside a single tryQueryInTransaction block. Reading selects every row whose
 * EntitlementId is in the given set and rebuilds each one with populateBookmark. The column names
 * used for writing and reading are the same strings, so renaming one side alone would break the
 * round trip.
 */
package com.mirivio.android.providers.BookmarkProvider;

import android.content.ContentValues;
import android.content.Context;

import com.google.common.base.Enums;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.util.ContentValuesHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class BookmarkDbProvider extends DbProviderImpl {

    /**
     * Maps a bookmark onto the table's columns. The tag id goes to "Anchor" and the chapter path
     * to "EpubContentSource". The type is stored as its toString text, which populateBookmark
     * later matches against BookmarkType constant names, so the two must agree.
     */
    private static ContentValues getBookmarkContentValues(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putNotNull(values, "EntitlementId", bookmark.getEntitlementId());
        ContentValuesHelper.putNotNull(values, "Anchor", bookmark.getTagId());
        ContentValuesHelper.putNotNull(values, "EpubContentSource", bookmark.getChapterPath());
        ContentValuesHelper.putNotNull(values, "BookProgress", bookmark.getBookProgress());
        ContentValuesHelper.putNotNull(values, "BookmarkDateCreated", bookmark.getDate());
        ContentValuesHelper.putNotNull(values, "ChapterProgress", bookmark.getChapterProgress());
        ContentValuesHelper.putNotNull(values, "ChapterNumber", bookmark.getChapterNumber());
        ContentValuesHelper.putNotNull(values, "ChapterAnchor", bookmark.getChapterAnchor());
        ContentValuesHelper.putNotNull(values, "BookmarkType", bookmark.getType().toString());
        return values;
    }

    BookmarkDbProvider(Context ctx) {
        super(ctx);
    }

    /**
     * All bookmarks given in one call are written inside one tryQueryInTransaction block; the
     * lambda's cursor container is not used here.
     */
    void saveBookmarks(final Bookmark... bookmarks) {
        new Querier<Void>().tryQueryInTransaction(outCursor1 -> {
            for (Bookmark bookmark : bookmarks) {
                // Matches rows for the same entitlement whose stored creation date is less than
                // the new one. For example, a stored date of 100 and a new date of 200 matches; a
                // stored date of 300 does not. The date is passed as text through String.valueOf.
                Where where1 = WhereBuilder.create().equalsArg("EntitlementId", bookmark.getEntitlementId())
                        .and()
                        .lessThan("BookmarkDateCreated", String.valueOf(bookmark.getDate()))
                        .build();

                updateOrInsert("Bookmarks", where1, getBookmarkContentValues(bookmark));
            }
            // The Void querier needs a return value, and null is the only one it can take.
            return null;
        });
    }

    List<Bookmark> getBookmarks(final Collection<String> entitlementIds) {
        // A null or empty id set returns at once, so no query is built with an empty IN list.
        if (entitlementIds == null || entitlementIds.isEmpty()) return Collections.emptyList();

        final List<Bookmark> result = new Querier<List<Bookmark>>().tryQuery(outCursor -> {
            List<Bookmark> res = new ArrayList<>(entitlementIds.size());
            Where where = WhereBuilder.create().in("EntitlementId", entitlementIds)
                    .build();
            // The cursor is kept on the container so populateBookmark can read the current row
            // through its typed getters.
            outCursor.cursor = query("Bookmarks", where);
            while (outCursor.cursor.moveToNext()) {
                res.add(populateBookmark(outCursor));
            }
            return res;
        });

        // A null result from tryQuery becomes an empty list, so callers never get null back.
        return result != null ? result : Collections.<Bookmark>emptyList();
    }

    private Bookmark populateBookmark(CursorContainer cursorContainer) {
        Bookmark result = null;

        // Returns null when the cursor has no EntitlementId column, before any value is read.
        if (cursorContainer.cursor.getColumnIndex("EntitlementId") == -1) return null;

        String entitlementId = cursorContainer.getString("EntitlementId");
        if (entitlementId != null) {
            String chapterPath = cursorContainer.getString("EpubContentSource");
            String tagId = cursorContainer.getString("Anchor");
            String chapterAnchor = cursorContainer.getString("ChapterAnchor");
            double bookProgress = cursorContainer.getReal("BookProgress");
            double chapterProgress = cursorContainer.getReal("ChapterProgress");
            int chapterNumber = cursorContainer.getInt("ChapterNumber");
            long date = cursorContainer.getLong("BookmarkDateCreated");
            String typeString = cursorContainer.getString("BookmarkType");

            // Falls back to KoboSpan when the stored type is null or names no constant. For
            // example, "Foo" gives KoboSpan.
            BookmarkType type = BookmarkType.KoboSpan;
            if (typeString != null) {
                type = Enums.getIfPresent(BookmarkType.class, typeString).or(BookmarkType.KoboSpan);
            }

            result = new BookmarkBuilder(entitlementId, type)
                    .chapterPath(chapterPath)
                    .tagId(tagId)
                    .bookProgress(bookProgress)
                    .chapterProgress(chapterProgress)
                    .chapterNumber(chapterNumber)
                    .chapterAnchor(chapterAnchor)
                    .date(date)
                    .build();
        }
        return result;
    }
}
