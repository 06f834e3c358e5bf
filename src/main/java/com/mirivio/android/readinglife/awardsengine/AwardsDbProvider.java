/*
 * Reads and writes per-user award rows in the "Awards" table. Reads build their SQL with
 * SqlBuilder, run it inside a Querier, and turn each cursor row into an Award through
 * getAwardFromCursor. Writes turn each Award into ContentValues through createAwardContentValues.
 * Those ContentValues use the same column names the reader expects, so a saved award reads back
 * with the same fields. The "Synched" column lets getUnsyncedCompleteAwards pick out pending rows
 * and lets markAwardsAsSynced flip them afterwards.
 */
package com.mirivio.android.readinglife.awardsengine;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.content.User;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.SqlBuilder;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardsDbProvider extends DbProviderImpl {

    public AwardsDbProvider(Context context) {
        super(context);
    }

    public List<? extends Map<String, String>> getAwardsTableData(Collection<String> columns) {
        return debugGetTableData("Awards", columns, "DateEarned");
    }

    /**
     * Returns completed awards keyed by achievement id. A null user gets an empty immutable map
     * without touching the database.
     */
    Map<String, Award> getCompleteAwards(User user) {
        Map<String, Award> completeAwardsMap = Collections.emptyMap();

        if (user != null) {
            final String userId = user.getUserID();
            final String query = SqlBuilder.INSTANCE.getCompleteAwards(false);

            completeAwardsMap = new Querier<Map<String, Award>>()
                    .tryQuery(
                            cursor -> {
                                cursor.cursor = getDb().rawQuery(query, new String[]{userId});
                                Map<String, Award> awardMap = new HashMap<>();
                                while (cursor.cursor.moveToNext()) {
                                    Award award = getAwardFromCursor(cursor);
                                    // If two rows share an achievement id, the later row
                                    // overwrites the earlier one in the map.
                                    awardMap.put(award.getAchievementId(), award);
                                }

                                return awardMap;
                            });

            // A null result from tryQuery becomes an empty map, so callers such as
            // AwardsEngine.initialize can putAll without a null check.
            if (completeAwardsMap == null) {
                completeAwardsMap = Collections.emptyMap();
            }
        }

        return completeAwardsMap;
    }

    /**
     * Same row mapping as getCompleteAwards, but the query is built with the unsynced flag and
     * results stay as a list in cursor order. A null user yields an empty mutable list.
     */
    List<Award> getUnsyncedCompleteAwards(User user) {
        List<Award> completeAwardsList = new ArrayList<>();

        final String query = SqlBuilder.INSTANCE.getCompleteAwards(true);

        if (user != null) {
            final String userId = user.getUserID();
            completeAwardsList = new Querier<List<Award>>()
                    .tryQuery(
                            cursor -> {
                                cursor.cursor = getDb().rawQuery(query, new String[]{userId});
                                List<Award> awardList = new ArrayList<>();
                                while (cursor.cursor.moveToNext()) {
                                    Award award = getAwardFromCursor(cursor);
                                    awardList.add(award);
                                }

                                return awardList;
                            });
        }

        return completeAwardsList;
    }

    /**
     * The user must be non-null, since its id is bound as the query argument. The id list is
     * embedded in the SQL that SqlBuilder builds.
     */
    void markAwardsAsSynced(User user, List<String> awardIdsToMarkAsSynced) {
        String query = SqlBuilder.INSTANCE.markAwardsAsSynced(awardIdsToMarkAsSynced);
        executeSQL(query, user.getUserID());
    }

    void saveAward(Award award, User user) {
        ContentValues awardCV = createAwardContentValues(user, award);

        new Querier<Void>()
                .tryQuery(s -> {
                            // SQLite's replace inserts the row, or deletes any row that conflicts
                            // on a unique key and inserts this one; replaceOrThrow raises
                            // SQLException instead of returning -1 on error.
                            getDb().replaceOrThrow("Awards", null, awardCV);
                            return null;
                        });
    }

    /**
     * All rows are converted first, then handed to updateRecords as one batch.
     */
    void saveAwards(User user, Iterable<Award> progress) {
        final Collection<ContentValues> progressCVs = new ArrayList<>();
        for (Award awardProgress : progress) {
            progressCVs.add(createAwardContentValues(user, awardProgress));
        }

        updateRecords("Awards", progressCVs);
    }

    /**
     * The keys here must match the columns read in getAwardFromCursor. DateEarned is stored as the
     * long value read back by getLong, and Synched as a boolean.
     */
    private ContentValues createAwardContentValues(User user, Award award) {
        ContentValues awardCV = new ContentValues();
        awardCV.put("UserID", user.getUserID());
        awardCV.put("AchievementID", award.getAchievementId());
        awardCV.put("CompleteDescription", award.getCompleteDescription());
        awardCV.put("FacebookShareMessage", award.getFacebookShareMessage());
        awardCV.put("FacebookShareTitle", award.getFacebookShareTitle());
        awardCV.put("DateEarned", award.getDateEarned());
        awardCV.put("Synched", award.isSynced());
        return awardCV;
    }

    /**
     * Argument order follows the Award constructor that takes stored fields, not the AwardType
     * constructor used by AwardsEngine.
     */
    private Award getAwardFromCursor(CursorContainer cursor) {

        return new Award(
                cursor.getString("AchievementID"),
                cursor.getString("CompleteDescription"),
                cursor.getString("FacebookShareMessage"),
                cursor.getString("FacebookShareTitle"),
                cursor.getLong("DateEarned"),
                cursor.getBoolean("Synched"));
    }
}
