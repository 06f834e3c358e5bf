/*
 * Represents one stored stat as a read-only value by keeping a private MutableStat and forwarding
 * each getter to it. The constructor fills every field at once, turning the name into a StatType
 * through MutableStat.setName. No setters are exposed and the inner object is never handed out, so
 * the values stay as constructed.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.content.ContentType;

/**
 * Class representing a particular statistic (one of the types in the StatType enumeration).
 */
public class Stat implements IStat {
    public static final
    ContentType DEFAULT_CONTENT_TYPE = null;

    /**
     * A boxed Integer, so using it where a long is expected unboxes and widens it to 0L.
     */
    public static final Integer DEFAULT_TIME_ELAPSED = 0;

    private MutableStat data;//We use composition here and delegate to MutableStat

    /**
     * Full constructor that sets every field in the internal stat bean
     */
    public Stat(String name, ContentType contentType, String contentID, long firstOccurrence, long lastOccurrence, long timeElapsed,
                long synchedTimeElapsed, int totalCount, int synchedCount) {
        // Values are stored without checks, so a synched count above the total is kept and later
        // shows as a negative unsynched count.
        data = new MutableStat();
        data.setName(name);
        data.setContentType(contentType);
        data.setContentID(contentID);
        data.setFirstOccurrence(firstOccurrence);
        data.setLastOccurrence(lastOccurrence);
        data.setTimeElapsed(timeElapsed);
        data.setSynchedTimeElapsed(synchedTimeElapsed);
        data.setTotalCount(totalCount);
        data.setSynchedCount(synchedCount);

    }


    public StatType getStatType() {
        return data.getStatType();
    }


    public String getName() {
        return data.getName();
    }


    public ContentType getContentType() {
        return data.getContentType();
    }


    public String getContentID() {
        // Inherits the inner stat's null handling, returning an empty string when the constructor
        // was given a null ID.
        return this.data.getContentID();
    }


    public long getFirstOccurrence() {
        return this.data.getFirstOccurrence();
    }


    public long getLastOccurrence() {
        return this.data.getLastOccurrence();
    }


    public long getTimeElapsed() {
        return this.data.getTimeElapsed();
    }


    public long getSynchedTimeElapsed() {
        return this.data.getSynchedTimeElapsed();
    }

    /**
     * Not declared in IStat, so this and getUnsynchedCount are reachable only through a Stat
     * reference.
     */
    public long getUnsynchedTimeElapsed() {
        return this.data.getUnsynchedTimeElapsed();

    }

    public int getTotalCount() {
        return this.data.getTotalCount();
    }


    public int getSynchedCount() {
        return this.data.getSynchedCount();
    }

    public int getUnsynchedCount() {
        return this.data.getUnsynchedCount();
    }


    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Same format as MutableStat.toString, built from this object's forwarding getters.
        result.append(this.getName()).append(": ")
                .append(this.getTotalCount()).append("(").append(this.getSynchedCount()).append("), ")
                .append(this.getTimeElapsed()).append("(").append(this.getSynchedTimeElapsed()).append(")");
        return result.toString();
    }

}
