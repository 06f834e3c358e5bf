package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.content.ContentType;

/**
 * Read-only view of a stat; MutableStat adds setters, and Stat wraps one without exposing them.
 */
public interface IStat {
    /**
     * StatType for this stat.
     *
     * @return type
     */
    StatType getStatType();

    /**
     * String version of the stat type (enum name)
     */
    String getName();

    /**
     * ID of the content to which the stat pertains.
     */
    String getContentID();

    /**
     * Timestamp of when this stat was first recorded.
     */
    long getFirstOccurrence();

    /**
     * Timestamp of the most recent recording of this stat.
     */
    long getLastOccurrence();

    /**
     * Time of reading.
     */
    long getTimeElapsed();

    /**
     * Time of reading already synchronized.
     */
    long getSynchedTimeElapsed();

    /**
     * Number of times this stat has occurred.
     */
    int getTotalCount();

    /**
     * Number of times this stat has been recorded as synchronized.
     */

    int getSynchedCount();

    /**
     * May be null; Stat.DEFAULT_CONTENT_TYPE is null.
     */
    ContentType getContentType();

}
