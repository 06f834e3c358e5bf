/*
 * Upgrades an Android SQLite library database from schema 133 to schema 134 by reshaping data
 * already on the device. doMigration runs a fixed sequence of steps on the shared db handle. It
 * marks transient contents and turns the reading list and custom shelves into tag rows. It then
 * derives readable entitlements, rebuilds bookmarks around entitlement ids and derives reading
 * states. Finally it drops the old tables and views and reshapes Contents, Books and Magazines.
 * The order matters because later steps read tables and columns that earlier steps add, and that
 * still later steps remove. Most copy steps read every source row into a list of ContentValues
 * before inserting any of them.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DbMigrateR133ToR134 extends DbMigrateHelper {

    public DbMigrateR133ToR134(SQLiteDatabase db) {
        super(db);
    }

    /**
     * The order is a dependency chain. IsTransient must exist before entitlements read it, and
     * migrateReadingList creates Tags and Tags_Contents before shelves are copied in. Entitlements
     * are built from Tab_Content and the old Bookmarks before Bookmarks is rebuilt around
     * EntitlementId. Reading states need the new Bookmarks plus the DateLastRead and IsFinished
     * columns of Contents, which the recreated Contents column list no longer carries. SeriesId is
     * added before it is filled.
     */
    public void doMigration() throws InstantiationException, SQLException {
        updateOldContentsTable(); //Identify transient content in old contents table
        migrateReadingList();
        migrateShelvesToTags();
        migrateShelvesContentsToTagItems();
        populateReadableEntitlements(); // Populate Readable_Entitlements table
        updateBookmarkTable(); // rebuild bookmark table with entitlement id and bookmark type
        populateReadingStateTable();
        deleteTabContentImReadingValues();
        dropReadingListTable();
        // The column list copied into the new Contents table fills CrossRevisionId with NULL and
        // does not include IsTransient or the reading columns read by earlier steps.
        recreateTable("Contents", "ContentID, NULL AS CrossRevisionId, Title, Description, Publisher, ImageID, SideloadedUniqueID, Language, ContentType, Slug, Author, InvertedAuthor, AverageRating, NumRatings, ContentOrigin, IsSocialEnabled", DbSchema134::createCreateContentsTableSql);
        dropShelfTables();
        addColumnsToBooksTable(); // Update Books and Magazine table
        prepopulateSeriesIdWithSeriesName();
        updateBooksTable();
        updateMagazineTable();
        createSubscriptionEntitlementsTable();
        createCategoriesTable();
        recreateContentViews();
    }

    /**
     * Clears the download URL and size columns on every Books row, since the update has no WHERE
     * clause: URLs become empty strings and sizes become 0.
     */
    private void updateBooksTable() {
        ContentValues cv = new ContentValues();
        cv.put("TOCEpubURL", "");
        cv.put("TOCEPubSize", 0L);
        cv.put("SampleEpubURL", "");
        cv.put("SampleEPubSize", 0L);
        cv.put("FullEpubURL", "");
        cv.put("FullEPubSize", 0L);

        db.update("Books", cv, null, null);
    }

    /**
     * Same reset for Magazines: every row's DownloadUrl becomes an empty string.
     */
    private void updateMagazineTable() {
        ContentValues cv = new ContentValues();
        cv.put("DownloadUrl", "");
        db.update("Magazines", cv, null, null);
    }

    private void updateOldContentsTable() {
        List<Pair<String, String>> keyValuePairs = new ArrayList<>();
        keyValuePairs.add(new Pair<>("IsTransient", "1"));
        // replaceFirst splices the new column in after the first column definition of the
        // version-133 CREATE statement; for a statement shaped like "(ContentID text, Title text"
        // the result is "(ContentID text, IsTransient text,  Title text".
        String newCreateTableSql = DbSchema133.CREATE_CONTENTS_TABLE.replaceFirst(",", ", IsTransient text, ");
        provider.changeTableSchema("Contents", newCreateTableSql, null, keyValuePairs);
        ContentValues cv = new ContentValues();
        cv.put("IsTransient", "0");
        // Only contents listed in the old LibraryContent view are marked '0'. IsTransient is
        // stored as text, and the ("IsTransient","1") pair is what changeTableSchema receives for
        // the new column.
        String where = "ContentId IN (SELECT ContentId From LibraryContent)";
        db.update("Contents", cv, where, null);
    }

    /**
     * Copies each custom shelf into Tags as a UserTag. It must run after migrateReadingList has
     * created Tags and before dropShelfTables removes the source table.
     */
    private void migrateShelvesToTags() {
        Cursor shelvesTable = db.rawQuery("SELECT * FROM Custom_Shelves", null);
        List<ContentValues> table = new ArrayList<>(shelvesTable.getCount());
        while (shelvesTable.moveToNext()) {
            ContentValues row = generateTagContentValues(shelvesTable);
            table.add(row);
        }
        for (ContentValues cv : table) {
            db.insert("Tags", null, cv);
        }
        shelvesTable.close();
    }

    /**
     * Copies each shelf membership into Tags_Contents. ShelfId becomes the TagId, matching the
     * TagId that migrateShelvesToTags gave the shelf itself from its Id.
     */
    private void migrateShelvesContentsToTagItems() {
        Cursor rawQuery = db.rawQuery("SELECT * FROM Custom_Shelves_Content", null);
        List<ContentValues> items = new ArrayList<>(rawQuery.getCount());
        while (rawQuery.moveToNext()) {
            ContentValues row = generateTagItemsContentValues(rawQuery);
            items.add(row);
        }
        for (ContentValues cv : items) {
            db.insert("Tags_Contents", null, cv);
        }
        rawQuery.close();
    }

    /**
     * Builds Readable_Entitlements from scratch, one row per row of the join that starts at
     * Tab_Content. Because Contents and Bookmarks are LEFT JOINed, a tab entry with no matching
     * content or bookmark still produces a row.
     */
    private void populateReadableEntitlements() {
        db.execSQL("DROP TABLE IF EXISTS Readable_Entitlements");
        db.execSQL(DbSchema134.CREATE_READABLE_ENTITLEMENTS_TABLE);
        Cursor rawQuery = db.rawQuery("SELECT c.ContentID, c.IsPurchased, c.ContentOrigin, c.IsTransient, c.ContentType, b.ShouldSendToServer, b.SentToServer" +
                " FROM Tab_Content AS tab LEFT JOIN CONTENTS AS c ON c.ContentID = tab.TabContentID LEFT JOIN BOOKMARKS AS b ON b.BookmarkedContentID = c.ContentID", null);
        List<ContentValues> values = new ArrayList<>(rawQuery.getCount());
        while (rawQuery.moveToNext()) {
            ContentValues row = generateReadableEntitlementContentValues(rawQuery);
            values.add(row);
        }
        for (ContentValues cv : values) {
            db.insert("Readable_Entitlements", null, cv);
        }
        rawQuery.close();
    }

    /**
     * Dropping first means the table starts empty with the version-134 definition even if it
     * already exists.
     */
    private void createSubscriptionEntitlementsTable() {
        db.execSQL("DROP TABLE IF EXISTS Subscription_Entitlements");
        db.execSQL(DbSchema134.CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE);
    }

    /**
     * Dropping first means the table starts empty with the version-134 definition even if it
     * already exists.
     */
    private void createCategoriesTable() {
        db.execSQL("DROP TABLE IF EXISTS Categories");
        db.execSQL(DbSchema134.CREATE_CATEGORIES_TABLE);
    }

    /**
     * Maps one joined row to an entitlement row. IsSentToServer is true unless the bookmark was
     * flagged to send and not yet sent: ShouldSendToServer 1 with SentToServer 0 is the only
     * combination that gives false.
     */
    private ContentValues generateReadableEntitlementContentValues(Cursor rawQuery) {
        ContentValues cv = new ContentValues();
        String contentId = rawQuery.getString(rawQuery.getColumnIndex("ContentID"));
        boolean isPreviewable = (rawQuery.getInt(rawQuery.getColumnIndex("IsPurchased")) == 0);
        boolean isSideloaded = (rawQuery.getInt(rawQuery.getColumnIndex("ContentOrigin")) == 1);
        boolean isMagazine = "Magazine".equals(rawQuery.getString(rawQuery.getColumnIndex("ContentType")));
        boolean shouldSendToServer = (rawQuery.getInt(rawQuery.getColumnIndex("ShouldSendToServer")) == 1);
        boolean sentToServer = (rawQuery.getInt(rawQuery.getColumnIndex("SentToServer")) == 1);
        boolean isTransient = (rawQuery.getInt(rawQuery.getColumnIndex("IsTransient")) == 1);

        // Non-transient store content keeps an id built from a fixed prefix plus its ContentID.
        // Transient or sideloaded content gets a random UUID instead, so its id differs on every
        // run.
        if (!isTransient && !isSideloaded) {
            cv.put("EntitlementId", "Shortcovers" + contentId);
        } else {
            cv.put("EntitlementId", UUID.randomUUID().toString());
        }

        cv.put("ProductId", contentId);
        // Accessibility is Preview only for an unpurchased, non-sideloaded, non-magazine item. For
        // example, IsPurchased 0, ContentOrigin 0 and ContentType "Book" give Preview, while the
        // same row with ContentType "Magazine" gives Full.
        cv.put("Accessibility", (!isPreviewable || isSideloaded || isMagazine) ? "Full" : "Preview");
        cv.put("IsRemoved", false);
        cv.put("IsLocked", false);
        cv.put("Status", "Active");
        cv.put("IsSentToServer", !shouldSendToServer || sentToServer);
        cv.put("IsTransient", isTransient);
        return cv;
    }


    /**
     * Builds Reading_States from scratch with one row per joined row of Contents,
     * Readable_Entitlements and the rebuilt Bookmarks, matched by EntitlementId. It therefore has
     * to run after both populateReadableEntitlements and updateBookmarkTable.
     */
    private void populateReadingStateTable() {
        db.execSQL("DROP TABLE IF EXISTS Reading_States");
        db.execSQL(DbSchema134.CREATE_READING_STATES_TABLE);
        Cursor rawQuery = db.rawQuery("SELECT\n" +
                "  c.ContentID,\n" +
                "  c.DateLastRead,\n" +
                "  e.EntitlementId,\n" +
                "  c.IsFinished,\n" +
                "  BookmarkDateCreated,\n" +
                "  ContentOrigin,\n" +
                "  EpubContentSource\n" +
                "FROM CONTENTS AS c\n" +
                "  JOIN Readable_Entitlements AS e ON e.ProductId = c.ContentID\n" +
                "  LEFT JOIN Bookmarks ON e.EntitlementId = Bookmarks.EntitlementId", null);
        List<ContentValues> values = new ArrayList<>(rawQuery.getCount());
        while (rawQuery.moveToNext()) {
            ContentValues row = generateReadingStateContentValue(rawQuery);
            values.add(row);
        }
        for (ContentValues cv : values) {
            db.insert("Reading_States", null, cv);
        }
        rawQuery.close();
    }

    /**
     * BookmarkDateCreated here is already the millisecond value that generateBookmarkContentValues
     * wrote into the rebuilt Bookmarks table.
     */
    private ContentValues generateReadingStateContentValue(Cursor rawQuery) {
        ContentValues cv = new ContentValues();
        String contentId = rawQuery.getString(rawQuery.getColumnIndex("ContentID"));
        String entitlementId = rawQuery.getString(rawQuery.getColumnIndex("EntitlementId"));
        boolean isFinished = (rawQuery.getInt(rawQuery.getColumnIndex("IsFinished")) == 1);
        long bookmarkDateCreated = rawQuery.getLong(rawQuery.getColumnIndex("BookmarkDateCreated"));
        long contentDateLastRead = rawQuery.getLong(rawQuery.getColumnIndex("DateLastRead"));
        // ContentOrigin 0 or 2 counts as syncable, so those rows start with IsSynced false. Any
        // other origin, such as 1, which generateReadableEntitlementContentValues treats as
        // sideloaded, starts as already synced.
        boolean isSyncable = Helper.equalsAny(rawQuery.getInt(rawQuery.getColumnIndex("ContentOrigin")), new Integer[]{0, 2});
        String chapterPath = rawQuery.getString(rawQuery.getColumnIndex("EpubContentSource"));

        cv.put("EntitlementId", entitlementId);
        cv = putReadingStatusAndLastModified(isFinished, chapterPath, contentId, cv, bookmarkDateCreated);
        cv.put("TimesStartedReading", 0);
        cv.put("LastTimeStartedReading", 0);
        cv.put("LastTimeFinished", 0);
        // A DateLastRead of 0 falls back to the bookmark time. With DateLastRead 0 and a bookmark
        // at 1000 the result is 1000; with DateLastRead 2000 the result is 2000 whatever the
        // bookmark says.
        cv.put("PriorityTimestamp", contentDateLastRead == 0 ? bookmarkDateCreated : contentDateLastRead);
        cv.put("IsSynced", !isSyncable);
        return cv;
    }

    /**
     * Writes ReadingStatus and StatusLastModified into cv and returns that same object. Unfinished
     * content is ReadyToRead when it has no chapter path and Reading otherwise, timed at the
     * bookmark creation. For finished content, the most recent of two metrics for that content
     * decides.
     */
    private ContentValues putReadingStatusAndLastModified(boolean isFinished, String chapterPath, String contentId, ContentValues cv, long bookMarkDateCreated) {
        String readingStatus;
        long statusLastModified;
        if (TextUtils.isEmpty(chapterPath)) {
            readingStatus = "ReadyToRead";
        } else {
            readingStatus = "Reading";
        }
        statusLastModified = bookMarkDateCreated;
        if (isFinished) {
            Cursor rawQuery = db.rawQuery(
                    "SELECT Name,LastOccurrence FROM Countable_Metric WHERE ContentID = ?" +
                    " AND Name IN " +
                    "('STAT_TYPE_BOOK_COMPLETED','STAT_TYPE_READING_SESSION_STARTED') " +
                    " ORDER BY LastOccurrence DESC LIMIT 1 ", new String[]{contentId});
            // With no metric row for finished content, the status is "Finished" and the status
            // time stays at the bookmark creation.
            if (rawQuery.moveToFirst()) {
                if ("STAT_TYPE_READING_SESSION_STARTED".equals(rawQuery.getString(rawQuery.getColumnIndex("Name")))) {
                    readingStatus = "Reading";
                } else {
                    readingStatus = "Finished";
                }
                long lastOccurence = rawQuery.getLong(rawQuery.getColumnIndex("LastOccurrence"));
                // The status time is the later of the metric and the bookmark. With a bookmark at
                // 5000, a completion metric at 7000 gives Finished at 7000, while a session-start
                // metric at 3000 gives Reading at 5000.
                statusLastModified = (lastOccurence > bookMarkDateCreated) ? lastOccurence : bookMarkDateCreated;
            } else {
                readingStatus = "Finished";
            }
            rawQuery.close();
        }
        cv.put("ReadingStatus", readingStatus);
        cv.put("StatusLastModified", statusLastModified);
        return cv;
    }

    /**
     * Update bookmark table
     */
    private void updateBookmarkTable() {
        Cursor cursor = null;
        try {
            // Every bookmark row is read into memory before Bookmarks is dropped, because the
            // rebuilt table is filled from this same data. The joins add the entitlement id and
            // the content type that selects the bookmark type.
            cursor = db.rawQuery("SELECT\n" +
                    "  Anchor,\n" +
                    "  EpubContentSource,\n" +
                    "  ChapterAnchor,\n" +
                    "  BookProgress,\n" +
                    "  ChapterProgress,\n" +
                    "  ChapterNumber,\n" +
                    "  BookmarkDateCreated,\n" +
                    "  EntitlementId,\n" +
                    "  ContentType\n" +
                    "FROM BOOKMARKS\n" +
                    "  LEFT JOIN Readable_Entitlements ON BookmarkedContentID = ProductId\n" +
                    "  LEFT JOIN Contents ON BookmarkedContentID = Contents.ContentID", null);
            List<ContentValues> values = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ContentValues row = generateBookmarkContentValues(cursor);
                values.add(row);
            }

            // The drop, create and refill run inside one explicit transaction, so the new table is
            // committed as a whole.
            db.execSQL("BEGIN TRANSACTION");
            db.execSQL("DROP TABLE IF EXISTS Bookmarks");
            db.execSQL(DbSchema134.CREATE_BOOKMARKS_TABLE);
            for (ContentValues cv : values) {
                db.insert("Bookmarks", null, cv);
            }
            db.execSQL("COMMIT");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private ContentValues generateBookmarkContentValues(Cursor cursor) {
        ContentValues cv = new ContentValues();
        // Starts from every selected column unchanged, then replaces the date text with
        // milliseconds; a date that cannot be parsed is stored as 0.
        DatabaseUtils.cursorRowToContentValues(cursor, cv);
        cv.put("BookmarkDateCreated", parseDateStringToLong(cv.getAsString("BookmarkDateCreated")));
        // A bookmark with no matching Contents row gets a null ContentType from the LEFT JOIN and
        // is treated as a non-magazine.
        if ("Magazine".equals(cv.getAsString("ContentType"))) {
            cv.put("BookmarkType", "AFLocation");
        } else {
            cv.put("BookmarkType", "KoboSpan");
        }
        // ContentType only selects BookmarkType, and it is removed so that it is not inserted into
        // Bookmarks.
        cv.remove("ContentType");
        return cv;
    }

    /**
     * Parse date string to milliseconds
     *
     * @param date
     *            the date string to parse
     * @return the time in milliseconds, or 0 if the string cannot be parsed
     */
    public static long parseDateStringToLong(String date) {
        // Fields are set in GMT with a fixed locale, so the result does not depend on the device
        // time zone. Every field from year to millisecond is set, so the calendar's starting time
        // does not leak into the result. Characters at positions 4, 7, 10, 13 and 16 are skipped
        // as separators and are not checked.
        TimeZone tz1 = TimeZone.getTimeZone("GMT");
        GregorianCalendar cal = new GregorianCalendar(tz1, new Locale("en", "US", "POSIX"));
        try {
            cal.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
            cal.set(Calendar.MONTH, Integer.parseInt(date.substring(5, 7)) - 1);
            cal.set(Calendar.DATE, Integer.parseInt(date.substring(8, 10)));
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date.substring(11, 13)));
            cal.set(Calendar.MINUTE, Integer.parseInt(date.substring(14, 16)));
            cal.set(Calendar.SECOND, Integer.parseInt(date.substring(17, 19)));
            if (date.length() > 20) {
                //there are milliseconds:.012 => we need to get them
                int millisecond = Integer.parseInt(date.substring(20, 21)) * 100;
                // If the second digit parses but the third does not, the tens value already added
                // is kept. For ".12" followed by a non-digit, the result is 100 + 20 = 120 ms.
                try {
                    //what about second digit
                    millisecond += Integer.parseInt(date.substring(21, 22)) * 10;
                    millisecond += Integer.parseInt(date.substring(22, 23));
                } catch (Exception ex) {
                    // at least one digit was parsed
                }
                cal.set(Calendar.MILLISECOND, millisecond);
            } else {
                cal.set(Calendar.MILLISECOND, 0);
            }
            return cal.getTimeInMillis();

        } catch (Exception e) {
            // Null, short or non-numeric input lands here and yields 0 after logging.
            Log.e("parseDateStringToDate", "Cannot parse given date String", e);
        }
        return 0;
    }


    /**
     * Take a JSON formatted datetime stamp of the form
     * '/Date(milliseconds_since_epoch[+-]hhmm)/' and translate it to java milliseconds
     *
     * @param date the JSON date string
     * @return the time in milliseconds
     */
    public static long parseJsonDateString(String date) {
        // Strips the six-character prefix and the two-character suffix. For "/Date(1000+0130)/",
        // dateStr is "1000+0130" and the offset "+0130" gives 1 h + 30 min = 5400000 ms, so the
        // result is 1000 + 5400000 = 5401000. With "-0130" the multiplier is -1 and the result is
        // 1000 - 5400000.
        String dateStr = date.substring(6, date.length() - 2);

        long multiplier = 1;
        int td_index = dateStr.indexOf('+');
        long tdMillies = 0;

        // A '-' is searched for only when no '+' is present; finding one flips the sign of the
        // offset.
        if ((td_index == -1) && (td_index = dateStr.indexOf('-')) != -1) {
            multiplier = -1;
        }

        if (td_index != -1) {
            long tdHours;
            long tdMins;

            String tz = dateStr.substring(td_index);
            dateStr = dateStr.substring(0, td_index);

            String hours = tz.substring(1, 3);
            String mins = tz.substring(3, 5);

            tdHours = Long.parseLong(hours);
            tdMins = Long.parseLong(mins);

            if (tdHours != 0) {
                tdMillies += (tdHours * 3600000);
            }
            if (tdMins != 0) {
                tdMillies += (tdMins * 60000);
            }
        }

        // Unlike parseDateStringToLong, null or malformed input throws here instead of returning
        // 0, and the exception propagates out of the calling migration step.
        return (Long.parseLong(dateStr) + (multiplier * tdMillies));
    }


    /**
     * Creates Tags and Tags_Contents and adds the system ReadingList tag. It then tags open
     * library items that were read at or after a fixed millisecond cutoff or have an empty chapter
     * path. It reads the old LibraryContent view, which recreateContentViews later replaces.
     */
    private void migrateReadingList() {
        db.execSQL(DbSchema134.CREATE_TAGS_TABLE);

        ContentValues readingListTagValue = generateReadingListTagContentValues();
        db.insert("Tags", null, readingListTagValue);


        db.execSQL(DbSchema134.CREATE_TAGS_CONTENTS_TABLE);

        String readingListQuery =
                "SELECT ContentID " +
                "FROM LibraryContent " +
                "WHERE IsClosed = 0 AND " +
                "(DateLastRead >= 1428292800550 OR EpubContentSource = '')";
        Cursor table = db.rawQuery(readingListQuery, null);
        List<ContentValues> values = new ArrayList<>(table.getCount());
        while (table.moveToNext()) {
            ContentValues row = generateReadingListContentContentValues(table);
            values.add(row);
        }
        for (ContentValues cv : values) {
            db.insert("Tags_Contents", null, cv);
        }
        table.close();

    }

    /**
     * Created and LastModified share one timestamp, and the tag is written as already SYNCED.
     */
    private ContentValues generateReadingListTagContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("Type", "SystemTag");
        cv.put("Name", "ReadingList");
        cv.put("TagId", "ReadingList");
        long date = DateUtil.getStandardDate();
        cv.put("LastModified", date);
        cv.put("Created", date);
        cv.put("State", "SYNCED");
        return cv;
    }

    /**
     * Each reading-list item refers to the system tag through the fixed TagId "ReadingList" and to
     * the content through RevisionId, and it is marked ADDED.
     */
    private ContentValues generateReadingListContentContentValues(Cursor table) {
        ContentValues cv = new ContentValues();
        String productId = table.getString(table.getColumnIndex("ContentID"));
        cv.put("TagId", "ReadingList");
        cv.put("Type", "ProductRevisionTagItem");
        cv.put("RevisionId", productId);
        cv.put("State", "ADDED");
        return cv;
    }

    /**
     * LocalSortIdx is carried over as LocalSortOrder, and both JSON-style dates are converted by
     * parseJsonDateString.
     */
    private ContentValues generateTagContentValues(Cursor shelvesTable) {
        ContentValues row;
        row = new ContentValues();
        row.put("Type", "UserTag");
        row.put("Name", shelvesTable.getString(shelvesTable.getColumnIndex("Name")));
        row.put("TagId", shelvesTable.getString(shelvesTable.getColumnIndex("Id")));
        row.put("LastModified", parseJsonDateString(shelvesTable.getString(shelvesTable.getColumnIndex("LastModified"))));
        row.put("Created", parseJsonDateString(shelvesTable.getString(shelvesTable.getColumnIndex("CreationDate"))));
        row.put("State", shelvesTable.getString(shelvesTable.getColumnIndex("State")));
        row.put("LocalSortOrder", shelvesTable.getString(shelvesTable.getColumnIndex("LocalSortIdx")));

        return row;
    }

    private ContentValues generateTagItemsContentValues(Cursor shelvesContentTable) {
        ContentValues row;
        row = new ContentValues();
        String shelfId = shelvesContentTable.getString(shelvesContentTable.getColumnIndex("ShelfId"));
        row.put("TagId", shelfId);
        row.put("Type", "ProductRevisionTagItem");
        row.put("RevisionId", shelvesContentTable.getString(shelvesContentTable.getColumnIndex("VolumeId")));
        row.put("State", shelvesContentTable.getString(shelvesContentTable.getColumnIndex("State")));
        return row;
    }

    private void dropReadingListTable() {
        db.execSQL("DROP TABLE IF EXISTS ReadingList");
    }

    /**
     * Tab_Content is dropped only after populateReadableEntitlements has read it.
     */
    private void deleteTabContentImReadingValues() {
        db.execSQL("DROP TABLE IF EXISTS Tab_Content");
    }

    /**
     * Both shelf tables are dropped only after their rows have been copied into Tags and
     * Tags_Contents.
     */
    private void dropShelfTables() {
        db.execSQL("DROP TABLE IF EXISTS Custom_Shelves");
        db.execSQL("DROP TABLE IF EXISTS Custom_Shelves_Content");
    }

    /**
     * Replaces the old library views with ContentView and a new LibraryContent built on
     * entitlements; the drops and creates run in one explicit transaction.
     */
    private void recreateContentViews() {
        db.execSQL("BEGIN TRANSACTION");
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");
        db.execSQL("DROP VIEW IF EXISTS LibraryMagazineContent");
        db.execSQL("CREATE VIEW ContentView AS SELECT contents.*, books.*, magazines.*  FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID ");
        // The WHERE clause tests entitlement columns, so contents with no entitlement row are
        // excluded despite the LEFT JOIN. Removed, transient or locked entitlements are excluded
        // too, as is any accessibility other than Full or Preview.
        db.execSQL("CREATE VIEW LibraryContent AS SELECT contents.*, books.*, magazines.*  , bmk.*, states.*, entitlements.* FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview')");
        db.execSQL("COMMIT");
    }

    /**
     * Rebuilds Books with the version-134 schema through changeTableSchema, passing the three new
     * columns with null values; prepopulateSeriesIdWithSeriesName depends on SeriesId existing.
     */
    private void addColumnsToBooksTable() {
        List<Pair<String, String>> keyValuePairs = new ArrayList<>(3);
        keyValuePairs.add(new Pair<>("SeriesId", null));
        keyValuePairs.add(new Pair<>("SeriesNumberFloat", null));
        keyValuePairs.add(new Pair<>("ApplicableSubscriptions", null));
        provider.changeTableSchema("Books", DbSchema134.CREATE_BOOKS_TABLE, null, keyValuePairs);
    }

    /**
     * Copies each book's Series text into SeriesId, one update per ContentID, inside a single
     * transaction so that all the updates are committed together.
     */
    private void prepopulateSeriesIdWithSeriesName() {
        Collection<ContentValues> seriesContentValues = getSeriesData();
        db.beginTransaction();
        for (ContentValues cv : seriesContentValues) {
            String contentId = cv.getAsString("ContentID");
            db.update("Books", cv, "ContentID = ?", new String[]{contentId});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private Collection<ContentValues> getSeriesData() {
        Cursor books = db.rawQuery("SELECT ContentID, Series FROM Books", null);
        Collection<ContentValues> contentValues = new ArrayList<>(books.getCount());
        while (books.moveToNext()) {
            contentValues.add(buildSeriesValues(books));
        }
        books.close();
        return contentValues;
    }

    /**
     * The values keep ContentID, which the update writes back unchanged, and move Series into
     * SeriesId; a null Series gives a null SeriesId.
     */
    private ContentValues buildSeriesValues(Cursor books) {
        ContentValues cv = new ContentValues(2);
        DatabaseUtils.cursorRowToContentValues(books, cv);
        String seriesName = cv.getAsString("Series");
        cv.remove("Series");
        cv.put("SeriesId", seriesName);
        return cv;
    }
}
