/*
 * Holds the nine values of one stat record, readable through the IStat getters and writable
 * through setters, so event processing can copy a stat, change its counts and times, and pass it
 * on. The copying constructor fills every field through the same setters. The unsynched getters
 * derive how much of the count and elapsed time is not yet synchronized, and isValid checks that
 * stat types tied to a piece of content carry a content ID.
 */
package com.mirivio.android.readinglife.statsengine;

import android.text.TextUtils;

import com.mirivio.android.content.ContentType;

/**
 * Mutable version of the Stat class. Useful when processing events to set values for various stats. Can be initialized from
 * an existing stat and then modified through the setters.
 */
public class MutableStat implements IStat {
    /**
     * Left null by the empty constructor; getName, toString and isValid all dereference it and
     * throw a NullPointerException until a type is set.
     */
    private StatType type;
    private ContentType contentType;
    private String contentID;
    private long firstOccurrence;
    private long lastOccurrence;
    private long timeElapsed;
    private long synchedTimeElapsed;
    private int totalCount;
    private int synchedCount;


    /**
     * Initialize empty, using setters to populate.
     */
    public MutableStat() {

    }

    /**
     * Initialize a mutable stat based on an existing stat.
     */
    public MutableStat(IStat stat) {
        // Initialize this stat with the values of an existing stat.
        if (stat == null) {
            // A null source is rejected up front rather than failing at its first getter.
            throw new IllegalArgumentException("Can't initialize a MutableStat from a null");
        }
        // set the local variables from the existing stat
        setStatType(stat.getStatType());
        setContentType(stat.getContentType());
        // When the source is a MutableStat or Stat, its getter has already turned a null content
        // ID into an empty string, so the copy stores an empty string.
        setContentID(stat.getContentID());
        setFirstOccurrence(stat.getFirstOccurrence());
        setLastOccurrence(stat.getLastOccurrence());
        setTimeElapsed(stat.getTimeElapsed());
        setSynchedTimeElapsed(stat.getSynchedTimeElapsed());
        setTotalCount(stat.getTotalCount());
        setSynchedCount(stat.getSynchedCount());
    }

    public void setStatType(StatType statType) {
        this.type = statType;
    }

    public StatType getStatType() {
        return type;
    }

    public void setName(String name) {
        // The type comes from StatType.safeValueOf, so what an unrecognised name yields depends on
        // that method.
        type = StatType.safeValueOf(name);
    }

    public String getName() {
        return type.name();
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getContentID() {
        // Callers never get null back; the field itself can still hold null, which isValid treats
        // the same as an empty ID.
        return contentID != null ? contentID : "";
    }

    public void setFirstOccurrence(long firstOccurrence) {
        this.firstOccurrence = firstOccurrence;
    }

    public long getFirstOccurrence() {
        return this.firstOccurrence;
    }

    public void setLastOccurrence(long lastOccurrence) {
        this.lastOccurrence = lastOccurrence;
    }

    public long getLastOccurrence() {
        return lastOccurrence;
    }

    public void setTimeElapsed(long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public long getTimeElapsed() {
        return this.timeElapsed;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setSynchedCount(int synchedCount) {
        this.synchedCount = synchedCount;
    }

    public int getSynchedCount() {
        return this.synchedCount;
    }

    public void setSynchedTimeElapsed(long synchedTimeElapsed) {
        this.synchedTimeElapsed = synchedTimeElapsed;
    }

    public long getSynchedTimeElapsed() {
        return this.synchedTimeElapsed;
    }

    public int getUnsynchedCount() {
        // No clamping: 10 total with 4 synched gives 6, and a synched count above the total gives
        // a negative result.
        return totalCount - synchedCount;
    }

    public long getUnsynchedTimeElapsed() {
        // Same subtraction for time: 5000 elapsed with 3000 synched gives 2000.
        return timeElapsed - synchedTimeElapsed;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Produces NAME: total(synched), time(synchedTime); a stat with 3 total, 1 synched and no
        // time prints its name followed by ": 3(1), 0(0)".
        result.append(this.getName()).append(": ")
                .append(this.getTotalCount()).append("(").append(this.getSynchedCount()).append("), ")
                .append(this.getTimeElapsed()).append("(").append(this.getSynchedTimeElapsed()).append(")");
        return result.toString();
    }

    // Validate if stat is incomplete
    public boolean isValid() {
        boolean result = true;

        // Types not listed fall through the switch and stay valid whatever their content ID.
        switch (type) {
            case STAT_TYPE_BOOK_ADDED:
            case STAT_TYPE_BOOK_COMPLETED:
            case STAT_TYPE_READING_SESSION_STARTED:
            case STAT_TYPE_HIGHLIGHT_ADDED:
            case STAT_TYPE_NOTE_ADDED:
                // these stat types require a content ID
                if (TextUtils.isEmpty(contentID)) result = false;
                break;

        }
        return result;
    }


}
