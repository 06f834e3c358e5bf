package com.mirivio.android.readinglife.statsengine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.User;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.awards.Award;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton repository of {@link com.mirivio.android.readinglife.statsengine.Stat}s.
 * Responsible for storing/retrieving data in the database.
 *
 */
@Singleton
public class StatsProvider {

    private final StatsDbProvider database;

    @Inject
    StatsProvider(Context context) {
        database = new StatsDbProvider(context);
    }

    /** Increments the count of a <code>Stat</code> by 1 */
    public void incrementStat(StatType stat, ContentType contentType) {
        // Count goes up by one and elapsed time by Stat.DEFAULT_TIME_ELAPSED; the stat is keyed
        // with an empty content ID, not null.
        incrementStat(stat, contentType, Stat.DEFAULT_TIME_ELAPSED.intValue());
    }

    /** Increments the count of a <code>Stat</code> by 1 and its elapsed time by the given amount */
    private void incrementStat(StatType stat, ContentType contentType, long timeElapsed) {
        // The empty string keys a stat that is tracked per content type rather than per item.
        incrementStat(stat, contentType, "", timeElapsed);
    }

    /** Increments the count of a <code>Stat</code> by 1 */
    public void incrementStat(StatType stat, ContentType contentType, String contentId) {
        incrementStat(stat, contentType, contentId, Stat.DEFAULT_TIME_ELAPSED.intValue());
    }

    /** Increments the count of a <code>Stat</code> by 1 and its elapsed time by the given amount */
    public void incrementStat(StatType stat, ContentType contentType, String contentId, long timeElapsed) {
        incrementStat(stat, contentType, contentId, 1, timeElapsed);
    }

    /** Increments the elapsed time of a <code>Stat</code> */
    public void incrementElapsedTimeForStat(StatType stat, ContentType contentType, String contentId, long timeElapsed) {
        // A zero count adds time without counting another occurrence, so repeated calls during one
        // session do not inflate the total.
        incrementStat(stat, contentType, contentId, 0, timeElapsed);
    }

    /**
     * Increments the <code>Stat</code>'s count and elapsed time by the values
     * specified and sets its last occurrence to now. If a preexisting
     * <code>Stat</code> can't be found, a new one is created.
     */
    private void incrementStat(StatType stat, ContentType contentType, String contentId, int count, long timeElapsed) {
        // With no signed-in user nothing is written; each stat row belongs to one user ID.
        final User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {

            // The newest matching row is read and a full replacement row is written, so the stored
            // count grows only by what this call adds.
            final Stat existingStat = database.getMaxStat(stat, contentType, contentId, user.getUserID());
            long currentTime = DateUtil.getStandardDate();

            // Only a new stat gets a first occurrence; an existing one keeps its own.
            MutableStat newStat = initializeStatFromExisting(stat, contentType, contentId, existingStat);
            newStat.setTotalCount(newStat.getTotalCount() + count);
            newStat.setTimeElapsed(newStat.getTimeElapsed() + timeElapsed);
            // Last occurrence is always set to the time read above, even when count is zero.
            newStat.setLastOccurrence(currentTime);

            database.putStat(newStat, user.getUserID());
        }
    }

    /**
     * Ensures that a <code>Stat</code> associated with the given
     * {@link StatType} and {@link com.mirivio.android.content.ContentType}
     * exists. If a new <code>Stat</code> is created, its count equals one and its
     * first and last occurrence are set to the current date. If it already
     * exists, this method does nothing.
     */
    public void ensureStatLogged(StatType stat, ContentType contentType, String contentId) {
        final User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            final Stat existingStat = database.getMaxStat(stat, contentType, contentId, user.getUserID());
            MutableStat newStat = initializeStatFromExisting(stat, contentType, contentId, existingStat);
            // Only a missing stat is written; an existing one keeps its count and dates untouched.
            if (existingStat == null) {
                // Copying the first occurrence makes both dates identical on a new stat rather
                // than two separate clock readings.
                newStat.setLastOccurrence(newStat.getFirstOccurrence());
                newStat.setTotalCount(1);
                database.putStat(newStat, user.getUserID());
            }
        }
    }

    /** Initializes a new {@link com.mirivio.android.readinglife.statsengine.MutableStat} given an existing stat. */
    private MutableStat initializeStatFromExisting(StatType type, ContentType contentType, String contentId, IStat existingStat) {
        // The clock is read even when an existing stat is copied, but only a new stat uses it.
        final long currentTime = DateUtil.getStandardDate();
        final MutableStat newStat;
        if (existingStat != null) {
            newStat = new MutableStat(existingStat);
        } else {
            newStat = new MutableStat();
            newStat.setStatType(type);
            newStat.setContentType(contentType);
            newStat.setContentID(contentId);
            newStat.setFirstOccurrence(currentTime);
        }
        return newStat;
    }

    /** Marks recently synced stats as having been synced */
    public void markStatsAsSynched(User user, Iterable<Stat> stats) {
        // Unlike the per-item methods, these take the user from the caller, so a null user fails
        // here rather than being skipped.
        database.markStatsAsSynched(stats, user.getUserID());
    }

    /** Retrieves all stats which have not been synched with the server. */
    public List<Stat> getStatsForSynching(User user) {
        return database.getStatsForSyncing(user.getUserID());
    }

    /** Removes all stats from the database. */
    public void clearStats() {
        // Rows of every user are removed, not only the current one.
        database.clearTable("Countable_Metric");
    }

    /**
     * Gets the <code>Stat</code> associated with the given
     * {@link StatType} and
     * {@link com.mirivio.android.content.ContentType}.
     */
    public Stat getStat(StatType statType, ContentType contentType, String contentId) {
        final Stat result;
        final User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            // Passing null as the content ID asks for the maximum across all items of this type,
            // as getMaxCountForAllContent does.
            result = database.getMaxStat(statType, contentType, contentId, user.getUserID());
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Gets an aggregate <code>Stat</code> corresponding to a <code>StatType</code>/<code>ContentType</code> combination.
     * The returned <code>Stat</code> holds data for the entire database, rather than a
     * specific content ID. If there is no current user, <code>null</code> is returned.
     */
    private Stat getAggregateStat(StatType type, ContentType contentType) {
        final Stat result;
        final User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            result = database.getAggregateStat(type, contentType, user.getUserID());
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns the number of <code>Stats</code> corresponding to a <code>StatType</code>/<code>ContentType</code> combination.
     */
    private int getNumStats(StatType type, ContentType contentType) {
        final int result;
        final User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            result = database.getNumStats(type, contentType, user.getUserID());
        } else {
            // No user counts as zero stats, so the averages built on it fall back to zero.
            result = 0;
        }
        return result;
    }

    /**
     * Gets the total number of occurrences of the <code>Stat</code> associated with the given
     * {@link StatType} and
     * {@link com.mirivio.android.content.ContentType}.
     */
    public int getTotalCountForStat(StatType statType, ContentType contentType) {
        final int result;
        final Stat stat = getAggregateStat(statType, contentType);
        result = getCountFromStat(stat);
        return result;
    }

    /**
     * Returns the maximum total occurrences of the <code>Stat</code> associated with the given
     * {@link StatType} and
     * {@link com.mirivio.android.content.ContentType} across all <code>contentIDs</code>.
     *
     * Specifically, this counts the number of contentType.statType occurrences for the single
     * individual content item that has occurred the most of anything in the set.
     */
    public int getMaxCountForAllContent(StatType statType, ContentType contentType) {
        final int result;
        // A null content ID returns the single item with the highest count, not a sum;
        // getTotalCountForStat gives the sum.
        final Stat stat = getStat(statType, contentType, null);
        result = getCountFromStat(stat);
        return result;
    }

    /** Gets the total occurrences of an <code>IStat</code>. */
    private int getCountFromStat(IStat stat) {
        final int result;
        if (stat != null) {
            result = stat.getTotalCount();
        } else {
            result = 0;
        }
        return result;
    }

    /** Add record to the reading_days table. */
    public void addReadingDayEntry(String contentId, ContentType contentType, long dateRead) {
        final User user = Application.getAppComponent().userProvider().getUser();
        if (user != null) {
            final ContentValues values = new ContentValues();
            values.put("UserID", user.getUserID());
            values.put("ContentID", contentId);
            values.put("ContentType", contentType.name());
            values.put("DateRead", dateRead);
            // New local reading days start unsynced so they are later sent to the server.
            values.put("Synched", false);

            Collection<ContentValues> list = new ArrayList<>();
            list.add(values);

            database.updateReadingDays(list);
        }
    }

    /** Return collection of unique reading day records grouped by content id. */
    public Collection<ReadingDays> getReadingDayDatesByContentId(User user) {
        return database
                   .getReadingDayDatesByContentId(user.getUserID());
    }

    /** Get all the reading days from numDaysAgo. */
    public List<Long> getAllReadingDayDates(int numDaysAgo, ContentType contentType) {
        final User user = Application.getAppComponent().userProvider().getUser();
        final List<Long> result;
        if (user != null) {
            result = database.getAllReadingDayDates(numDaysAgo, user.getUserID(), contentType);
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /** Used to sync reading days from server. */
    public void syncReadingDaysFromServer(User user, Iterable<ReadingDays> readingDaysCollection) {
        final Collection<ContentValues> values = new ArrayList<>();

        for (ReadingDays readingDays : readingDaysCollection) {
            for (Long date : readingDays.getDates()) {
                ContentValues currentValue = new ContentValues();
                currentValue.put("UserID", user.getUserID());
                currentValue.put("ContentID", readingDays.getContentId());
                currentValue.put("ContentType", readingDays.getContentType().name());
                currentValue.put("DateRead", date);
                // Days that came from the server are stored as already synced, so they are not
                // sent back.
                currentValue.put("Synched", true);
                values.add(currentValue);
            }
        }
        database.updateReadingDays(values);
    }

    /** Used when just notifying that new dates were just synced to server (clients aren't retrieving back from server)*/
    public void markDatesAsSynched(User user, Iterable<ReadingDays> dates) {
        final Collection<ContentValues> values = new ArrayList<>();

        for (ReadingDays readingDays : dates) {
            // Unboxing each date means a null entry in getDates would throw here.
            for (long date : readingDays.getDates()) {

                final ContentValues currentValue = new ContentValues();
                currentValue.put("UserID", user.getUserID());
                currentValue.put("ContentID", readingDays.getContentId());
                currentValue.put("ContentType", readingDays.getContentType().name());
                currentValue.put("DateRead", date);
                currentValue.put("Synched", true);
                values.add(currentValue);
            }
        }

        database.updateReadingDays(values);
    }

    /** Method to be used to sync stats received from the server. */
    public void syncStatsFromServer(User user, Iterable<? extends IStat> stats) {
        final Collection<ContentValues> values = new ArrayList<>();

        // IDs of volumes the server reports as completed are collected for the broadcast below.
        final ArrayList<String> finishedContentIds = new ArrayList<>();
        for (IStat stat : stats) {
            final ContentValues currentValue = database.createContentValues(user.getUserID(), stat);
            // The local row is merged with the server row so local activity not yet synced is not
            // lost.
            final Stat existingStat = database.getMaxStat(stat.getStatType(), stat.getContentType(), stat.getContentID(), user.getUserID());

            if (existingStat != null) {

                // Occurrence dates are widened to cover both rows: earliest first, latest last.
                currentValue.put("FirstOccurrence", Math.min(stat.getFirstOccurrence(), existingStat.getFirstOccurrence()));
                currentValue.put("LastOccurrence", Math.max(stat.getLastOccurrence(), existingStat.getLastOccurrence()));
                // Server totals already include synced activity, so only the local unsynced part
                // is added; for example server 30 plus 5 local unsynced pages gives 35.
                currentValue.put("TimeLapsed", stat.getTimeElapsed() + existingStat.getUnsynchedTimeElapsed());
                currentValue.put("TotalCount", stat.getTotalCount() + existingStat.getUnsynchedCount());
            }

            if (stat.getStatType() == StatType.STAT_TYPE_BOOK_COMPLETED &&
                    stat.getContentType() == ContentType.Volume &&
                    stat.getTotalCount() > 0) {
                finishedContentIds.add(stat.getContentID());
            }

            values.add(currentValue);
        }
        // The broadcast is sent before the database write, and it goes out even when the list is
        // empty.
        final Intent intent = new Intent("com.mirivio.android.walmart.BooksClosed");
        intent.putStringArrayListExtra("ContentID", finishedContentIds);
        Application.getContext().sendBroadcast(intent);

        database.updateCountableMetric(values);
    }

    public CalculatedStatsAggregate getCalculatedStatsAggregate(ListItem recentBook) {
        final CalculatedStatsAggregate.Builder builder = new CalculatedStatsAggregate.Builder();

        if (recentBook != null) {
            final Stat currentVolumePageTurns = getStat(StatType.STAT_TYPE_PAGE_TURNED, ContentType.Volume, recentBook.getId());
            if (currentVolumePageTurns != null) {
                // Elapsed time is in seconds here; for example 5430 seconds becomes 90.5 and
                // rounds to 91 minutes.
                builder.minutesCurrentVolume((int)Math.round(currentVolumePageTurns.getTimeElapsed() / 60.0));
                builder.pagesTurnedCurrentVolume(currentVolumePageTurns.getTotalCount());
            }
        }

        // This counts distinct completed-volume rows, one per item, not the summed completion
        // count.
        builder.numCompletedBooks(getNumStats(StatType.STAT_TYPE_BOOK_COMPLETED, ContentType.Volume));

        double totalMinutes = 0;
        double totalHours = 0;
        int numPageTurns = 0;
        final Stat totalPageTurns = getAggregateStat(StatType.STAT_TYPE_PAGE_TURNED, ContentType.Volume);
        if (null != totalPageTurns) {
            totalMinutes = totalPageTurns.getTimeElapsed() / 60.0;
            totalHours = totalPageTurns.getTimeElapsed() / 3600.0;
            numPageTurns = totalPageTurns.getTotalCount();
        }
        builder.totalMinutesRead((int) Math.round(totalMinutes));
        builder.numPageTurns(numPageTurns);
        // A zero guard prevents division by zero; for example 300 turns over 2.5 hours gives 120
        // pages per hour.
        builder.pagesPerHour(totalHours == 0 ? 0 : (int) Math.round(numPageTurns / totalHours));

        int sessionTotalPageTurns = 0;
        final Stat totalReadingSessions = getAggregateStat(StatType.STAT_TYPE_READING_SESSION_STARTED, ContentType.Volume);
        if (null != totalReadingSessions) {
            sessionTotalPageTurns = totalReadingSessions.getTotalCount();
        }
        // With no recorded sessions both per-session figures are set to zero instead of dividing
        // by zero.
        if (sessionTotalPageTurns == 0) {
            builder.pagesPerSession(0);
            builder.minutesPerSession(0);
        } else {
            // The cast to double keeps the fraction before rounding; 7 turns over 2 sessions gives
            // 3.5, which rounds to 4.
            builder.pagesPerSession((int) Math.round((double)numPageTurns / sessionTotalPageTurns));
            builder.minutesPerSession((int) Math.round(totalMinutes / sessionTotalPageTurns));
        }

        // Distinct items that had a session started count as opened books, so hours per book is
        // total hours split across them.
        int numBooksOpened = getNumStats(StatType.STAT_TYPE_READING_SESSION_STARTED, ContentType.Volume);
        builder.hoursPerBook(numBooksOpened == 0 ? 0 : (int) Math.round(totalHours / numBooksOpened));

        calculateAwardStats(builder);

        return builder.build();
    }

    /**
     * Completed awards always count toward the possible total; incomplete ones count only when
     * their type is visible while incomplete.
     */
    private void calculateAwardStats(CalculatedStatsAggregate.Builder builder) {
        final SortedSet<Award> allAwards = AwardsEngine.instance().getAllAwards();
        int numAwardCompleted = 0;
        int numAwardPossible = 0;
        for (Award award : allAwards) {
            if (award.isComplete()) {
                numAwardCompleted++;
                numAwardPossible++;
            } else if (award.getType().isVisibleWhenIncomplete()) {
                numAwardPossible++;
            }
        }
        builder.numAwardsCompleted(numAwardCompleted);
        builder.numAwardsPossible(numAwardPossible);
    }

    /**
     * Returns the estimated amount of minutes remaining for the reader to read the given book
     * @param bookProgress  Percentage completion of the book (ranged 0 to 1)
     * @return The estimated time remaining, in minutes
     */
    public double getReadingTimeRemaining(String contentId, ContentType contentType, double bookProgress) {
        double estimatedRemainingMinutes = 0;

        final Stat currentVolumePageTurns = getStat(StatType.STAT_TYPE_PAGE_TURNED, contentType, contentId);
        if (currentVolumePageTurns != null) {
            final double readingTime = currentVolumePageTurns.getTimeElapsed() / (60.0); // (minutes read so far)
            // Total time is estimated as time so far divided by progress, then time so far is
            // subtracted; 30 minutes at 0.25 gives 120 minus 30, so 90 remain. With progress zero
            // or below the result is minus the time read, which is zero or negative.
            estimatedRemainingMinutes = (bookProgress > 0 ? (1.0 / bookProgress) * readingTime : 0) - readingTime;
        }
        return estimatedRemainingMinutes;
    }

    public int getReadingTimeRemainingInHours(String contentId, ContentType contentType, double bookProgress) {
        // Minutes are rounded to whole hours; 90 minutes becomes 1.5 and rounds to 2.
        return (int)Math.round(getReadingTimeRemaining(contentId, contentType, bookProgress) / 60.0);
    }

    public int getReadingTimeRemainingInDays(String contentId, ContentType contentType, double bookProgress) {
        // 1440 is the number of minutes in a day.
        return (int)Math.round(getReadingTimeRemaining(contentId, contentType, bookProgress) / 1440.0);
    }
}
