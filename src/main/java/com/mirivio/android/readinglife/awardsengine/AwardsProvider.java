/*
 * Lazily created singleton that wraps one AwardsDbProvider built from the application context.
 * Most methods pass straight through to it; markAwardsAsSynced first reduces the awards to their
 * achievement ids.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AwardsProvider {

    private final AwardsDbProvider database;

    private static AwardsProvider instance;

    public synchronized static AwardsProvider instance() {
        if (instance == null) {
            instance = new AwardsProvider();
        }

        return instance;
    }

    private AwardsProvider() {
        database = new AwardsDbProvider(Application.getContext());
    }

    Map<String, Award> getCompleteAwards(User user) {
        return database.getCompleteAwards(user);
    }

    void saveAward(Award award, User user) {
        database.saveAward(award, user);
    }

    public void saveAwards(User user, Iterable<Award> progress) {
        database.saveAwards(user, progress);
    }

    /**
     * Clears the whole "Awards" table through clearTable, not only the rows of one user.
     */
    public void clearAwards() {
        database.clearTable("Awards");
    }

    public List<Award> getUnsyncedCompleteAwards(User user) {
        return database.getUnsyncedCompleteAwards(user);
    }

    /**
     * Ids are collected in iteration order and duplicates are kept; the database call needs a
     * non-null user.
     */
    public void markAwardsAsSynced(User user, Iterable<Award> awardsToMarkAsSynced) {
        List<String> awardIdsToMarkAsSynced = new ArrayList<>();

        for (Award award : awardsToMarkAsSynced) {
            awardIdsToMarkAsSynced.add(award.getAchievementId());
        }

        database.markAwardsAsSynced(user, awardIdsToMarkAsSynced);
    }
}
