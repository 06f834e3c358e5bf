/*
 * Reads and writes the per-user stat rows of the Countable_Metric table and the per-content dates
 * of the Reading_Days table. Stat queries are built as raw SQL from getSelectClause,
 * getWhereClause and, for single lookups, getOrderByClause. They run through Querier.tryQuery, and
 * getStats maps the results row by row to Stat objects. Syncing takes two steps:
 * getStatsForSyncing returns rows whose TotalCount or TimeLapsed exceed their synced copies, and
 * markStatsAsSynched later copies the sent values into SynchedCount and SynchedTimeLapsed. Writes
 * go through the inherited updateRecords, with ContentValues built by createContentValues.
 */
package com.mirivio.android.readinglife.statsengine;

import android.content.ContentValues;
import android.content.Context;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatsDbProvider extends DbProviderImpl {

    public StatsDbProvider(Context context) {
        super(context);
    }

    public List<? extends Map<String, String>> getCountableMetrics(Collection<String> columnNames) {
        return debugGetTableData("Countable_Metric", columnNames, "LastOccurrence");
    }

    protected ContentType getContentType(final CursorContainer cursorContainer, final String columnName) {
        return ContentType.safeValueOf(cursorContainer.getString(columnName));
    }

    /**
     * Selects whole rows matching all four filters and returns the first after the TotalCount
     * ordering. It returns null when no row matches or the query yields no list.
     */
    Stat getMaxStat(final StatType statType,
                    final ContentType contentType,
                    final String contentId,
                    final String userID) {
        return getStat(statType, contentType, contentId, userID, false);
    }

    /**
     * Sums counts and elapsed times across every content ID of the user for this stat type and
     * content type, with the earliest FirstOccurrence and latest LastOccurrence. statType must be
     * non-null because getSelectClause writes its name into the query.
     */
    Stat getAggregateStat(final StatType statType, final ContentType contentType, final String userID) {
        return getStat(statType, contentType, null, userID, true);
    }

    List<Stat> getStatsForSyncing(final String userID) {
        // statType, contentType and contentID are null here, so every stat name of the user is
        // covered. Only rows that still owe a sync and whose ContentID does not start with "S-"
        // are kept.
        String queryStmt = getSelectClause(false, null, null)
                + getWhereClause(null, null, null, true, userID);

        List<Stat> statsToSync = getStats(queryStmt);

        // Finally, remove any entries that cannot be synced.
        Collection<Stat> statsToRemove = new HashSet<>();
        for (Stat stat : statsToSync) {
            // Stat types declared without an event id carry UNSYNCHABLE_EVENT_ID, the time-of-day
            // brackets among them. They are dropped here even though their rows passed the SQL
            // filter.
            if (stat.getStatType().getEventId() == StatType.UNSYNCHABLE_EVENT_ID) {
                statsToRemove.add(stat);
            }
        }

        // removeAll drops every list element equal to one in the set, and the same list is
        // returned, modified in place.
        statsToSync.removeAll(statsToRemove);

        return statsToSync;
    }

    int getNumStats(final StatType statType, final ContentType contentType, final String userID) {
        // No content ID filter is passed, so matching rows are counted across all content IDs. A
        // null from tryQuery and an empty cursor both give 0.
        String queryStmt = String.format("SELECT COUNT(*) AS %s FROM %s ", "RecordCount", "Countable_Metric")
                + getWhereClause(statType, contentType, null, false, userID);

        Integer numStats = new Querier<Integer>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(queryStmt, null);
            outCursor.cursor.moveToFirst();
            if (!outCursor.cursor.isAfterLast()) {
                return outCursor.getInt("RecordCount");
            } else {
                return 0;
            }
        });
        return numStats != null ? numStats : 0;
    }

    void putStat(final IStat stat, final String userId) {
        ContentValues contentValues = createContentValues(userId, stat);

        // The single row is wrapped in a collection because updateRecords takes an Iterable of
        // ContentValues.
        Collection<ContentValues> contentValueses = new ArrayList<>();
        contentValueses.add(contentValues);

        updateRecords("Countable_Metric", contentValueses);
    }

    void markStatsAsSynched(final Iterable<Stat> stats, final String userID) {
        Collection<ContentValues> contentValueses = new ArrayList<>();
        for (Stat stat : stats) {
            ContentValues contentValues;
            // The stored row is looked up so that its current totals are written back, not those
            // of the stat passed in. For a passed stat with TotalCount 5 and a stored row now at
            // 7, the row keeps TotalCount 7 and gets SynchedCount 5, so it still qualifies for the
            // next sync. When no stored row is found, the passed stat's values are used.
            Stat maxStat = getMaxStat(stat.getStatType(), stat.getContentType(), stat.getContentID(), userID);
            if (null != maxStat) {
                contentValues = createContentValues(userID, maxStat);
            } else {
                contentValues = createContentValues(userID, stat);
            }

            // Set the values for the synched time and number of occurrences.
            contentValues.put("SynchedTimeLapsed", stat.getTimeElapsed());
            contentValues.put("SynchedCount", stat.getTotalCount());

            contentValueses.add(contentValues);
        }
        updateRecords("Countable_Metric", contentValueses);
    }

    // Returns the reading day dates within the last given number of days, newest first.
    List<Long> getAllReadingDayDates(final int numDays, final String userID, final ContentType contentType) {
        // 86400000 ms is one day, so numDays 7 moves the cutoff 604800000 ms before
        // DateUtil.getStandardDate(). Only dates at or after the cutoff are returned.
        long standardDate = DateUtil.getStandardDate() - (86400000L * numDays);
        String contentTypeClause = "";
        // The content type clause and its parameter are added under the same condition, so the
        // placeholder count always matches the bound arguments.
        if (null != contentType) {
            contentTypeClause = "AND ContentType = ?";
        }
        String queryStmt = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ? AND %s >= ? %s ORDER BY %s DESC",
                "DateRead",
                "Reading_Days",
                "UserID",
                "DateRead",
                contentTypeClause,
                "DateRead");

        List<String> queryParms = new ArrayList<>();
        queryParms.add(userID);
        queryParms.add(Long.toString(standardDate));

        if (null != contentType) {
            queryParms.add(contentType.name());
        }

        String[] queryParmArr = queryParms.toArray(new String[queryParms.size()]);

        List<Long> results = new Querier<List<Long>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(queryStmt, queryParmArr);

            List<Long> readingDays1 = new ArrayList<>();
            while (outCursor.cursor.moveToNext()) {
                readingDays1.add(outCursor.cursor.getLong(0 /*columnIndex*/));
            }
            return readingDays1;
        });

        // A null from tryQuery becomes an empty list, so callers never receive null.
        if (null == results) {
            results = Collections.emptyList();
        }

        return results;
    }

    Collection<ReadingDays> getReadingDayDatesByContentId(final String userId) {
        String noSyncClause = String.format(Locale.US, "AND NOT %s", "Synched");
        // In String.format, "%%" emits a single "%", which gives LIKE 'S-%' and excludes content
        // IDs starting with "S-".
        String sideloadedClause = String.format(Locale.US, "AND %s NOT LIKE '%s%%'", "ContentID", "S-");
        String queryStmt = String.format(Locale.US, "SELECT * FROM %s WHERE %s = ? %s %s", "Reading_Days", "UserID", noSyncClause, sideloadedClause);
        // We will build a collection of date read entries for each content ID.
        final Collection<ReadingDays> readingDaysFromContentId = new Querier<Collection<ReadingDays>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(queryStmt, new String[]{userId});

            // Rows are grouped by ContentID. The ReadingDays for an ID is created on its first row
            // with that row's content type, and later rows only add their dates.
            Map<String, ReadingDays> readingDaysFromContentId1 = new HashMap<>();
            while (outCursor.cursor.moveToNext()) {
                String contentId = outCursor.getString("ContentID");
                ContentType contentType = getContentType(outCursor, "ContentType");
                ReadingDays readingDays = readingDaysFromContentId1.get(contentId);
                if (null == readingDays) {
                    readingDays = new ReadingDays(contentId, contentType);
                    readingDaysFromContentId1.put(contentId, readingDays);
                }
                readingDays.addDate(outCursor.getLong("DateRead"));
            }
            // The map's values are returned, so the order of the ReadingDays entries follows
            // HashMap iteration and is unsorted.
            return readingDaysFromContentId1.values();
        });

        return readingDaysFromContentId;
    }

    void updateReadingDays(Iterable<ContentValues> updates) {
        updateRecords("Reading_Days", updates);
    }

    void updateCountableMetric(Iterable<ContentValues> updates) {
        updateRecords("Countable_Metric", updates);
    }

    ContentValues createContentValues(final String userId, final IStat stat) {
        return createContentValues(userId,
                stat.getName(),
                stat.getContentType(),
                stat.getContentID(),
                stat.getFirstOccurrence(),
                stat.getLastOccurrence(),
                stat.getTimeElapsed(),
                stat.getSynchedTimeElapsed(),
                stat.getTotalCount(),
                stat.getSynchedCount());
    }

    private Stat getStat(final StatType statType, final ContentType contentType, final String contentId, final String userId, final boolean aggregateStats) {
            // Aggregate calls pass a null contentId, and the select collapses all matches into one
            // summed row. Otherwise the ordering and LIMIT 1 pick a single stored row.
            final String queryStmt = getSelectClause(aggregateStats, statType, contentType)
                    + getWhereClause(statType, contentType, contentId, false /*needsSyncing*/, userId)
                    + getOrderByClause("TotalCount");

            List<Stat> statList = getStats(queryStmt);
            if (null != statList && !statList.isEmpty()) {
                return statList.get(0);
            }
            return null;
    }

    private String getWhereClause(final StatType statType, final ContentType contentType, final String contentID,
                                  final boolean needsSyncing, final String userId) {
        StringBuilder whereClause = new StringBuilder();
        // Quotes are doubled so the values stay inside their SQL string literals.
        whereClause.append(String.format(Locale.US, "WHERE %s = '%s' ", "UserID", String.valueOf(userId).replace("'", "''")));
        // Name and ContentType come from enum names, which cannot contain quotes, so only the user
        // and content IDs are escaped: the ID a'b becomes 'a''b'. A null userId becomes the text
        // null through String.valueOf.
        if (null != statType) {
            whereClause.append(String.format(Locale.US, "AND %s = '%s' ", "Name", statType.name()));
        }

        if (null != contentType) {
            whereClause.append(String.format(Locale.US, "AND %s = '%s' ", "ContentType", contentType.name()));
        }

        if (null != contentID) {
            whereClause.append(String.format(Locale.US, "AND %s = '%s' ", "ContentID", contentID.replace("'", "''")));
        }

        if (needsSyncing) {
            // A row still owes a sync when either its count or its elapsed time has grown past the
            // synced value, for example TotalCount 4 against SynchedCount 3.
            String haveNotBeenSynchedClause = String.format(Locale.US, "AND ((%s > %s) OR (%s > %s)) ",
                    "TotalCount", "SynchedCount",
                    "TimeLapsed", "SynchedTimeLapsed");
            whereClause.append(haveNotBeenSynchedClause);

            String synchableContentClause = String.format(Locale.US, "AND (%s NOT LIKE '%s%%') ", "ContentID", "S-");
            whereClause.append(synchableContentClause);
        }

        return whereClause.toString();

    }

    // Depending on whether to return aggregate values or not, return the appropriate
    // select statement to be used by any of the get Stats methods.
    private String getSelectClause(final boolean returnAggregate,
                                   final StatType statType,
                                   final ContentType contentType) {
        String selectClause;

        if (!returnAggregate) {
            selectClause = "*";
        } else {
            // Without a GROUP BY, all matching rows collapse into one. Name and ContentType are
            // echoed as literals and ContentID as an empty string, so getStats reads the same
            // columns as for a plain row.
            selectClause = String.format(Locale.US,
                    "'%s' as %s, '%s' as %s, '' as %s, SUM(%s) AS %s, SUM(%s) AS %s, SUM(%s) AS %s, SUM(%s) AS %s, MIN(%s) AS %s, MAX(%s) AS %s",
                    statType.name(), "Name",
                    ContentType.safeName(contentType), "ContentType",
                    "ContentID",
                    "TotalCount", "TotalCount",
                    "SynchedCount", "SynchedCount",
                    "TimeLapsed", "TimeLapsed",
                    "SynchedTimeLapsed", "SynchedTimeLapsed",
                    "FirstOccurrence", "FirstOccurrence",
                    "LastOccurrence", "LastOccurrence");
        }
        return String.format(Locale.US, "SELECT %s FROM %s ", selectClause, "Countable_Metric");
    }

    private String getOrderByClause(final String columnName) {
        // No direction is given, so the sort is ascending, and LIMIT 1 keeps the row with the
        // lowest TotalCount.
        return String.format(Locale.US, "ORDER BY %s LIMIT %d ", columnName, 1);
    }

    private List<Stat> getStats(final String queryStmt) {
        final List<Stat> statList = new Querier<List<Stat>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(queryStmt, new String[0]);
            outCursor.cursor.moveToFirst();
            final List<Stat> statList1 = new ArrayList<>();
            while (!outCursor.cursor.isAfterLast()) {
                String name = outCursor.getString("Name");
                StatType statType = StatType.safeValueOf(name);
                // Rows whose Name matches no StatType are skipped, so unknown names never become
                // Stat objects.
                if (null != statType) {
                    Stat output = new Stat(name,
                            getContentType(outCursor, "ContentType"),
                            outCursor.getString("ContentID"),
                            outCursor.getLong("FirstOccurrence"),
                            outCursor.getLong("LastOccurrence"),
                            outCursor.getLong("TimeLapsed"),
                            outCursor.getLong("SynchedTimeLapsed"),
                            outCursor.getInt("TotalCount"),
                            outCursor.getInt("SynchedCount")
                    );
                    statList1.add(output);
                }
                outCursor.cursor.moveToNext();
            }
            return statList1;
        });
        return statList;
    }

    private ContentValues createContentValues(final String userId, String statName,
                                              final ContentType contentType,
                                              final String contentId,
                                              long firstOccurrence, long lastOccurrence,
                                              long timeElapsed, long synchedTimeElapsed,
                                              int totalCount, int synchedCount
    ) {
        // The column names match those that getStats reads, so rows written here read back through
        // the same mapping.
        ContentValues contentValues = new ContentValues();
        contentValues.put("UserID", userId);
        contentValues.put("Name", statName);
        contentValues.put("ContentType", ContentType.safeName(contentType));
        contentValues.put("ContentID", contentId);
        contentValues.put("FirstOccurrence", firstOccurrence);
        contentValues.put("LastOccurrence", lastOccurrence);
        contentValues.put("TimeLapsed", timeElapsed);
        contentValues.put("SynchedTimeLapsed", synchedTimeElapsed);
        contentValues.put("TotalCount", totalCount);
        contentValues.put("SynchedCount", synchedCount);

        return contentValues;
    }

}
