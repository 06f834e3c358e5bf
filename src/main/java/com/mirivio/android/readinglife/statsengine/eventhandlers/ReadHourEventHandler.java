/*
 * Turns a reading-hour event into hour-of-day statistics for one title, using the date carried in
 * the event rather than the current clock. Every event bumps the counter for its hour. A duration
 * stat chosen by the hour goes through incrementDurationStats, and so does a night-rider stat for
 * hours 0 to 3. That method counts each stat at most once per day. The returned set holds the hour
 * stat plus only those day-gated stats that were actually incremented.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReadHourEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_READ_HOUR;
    }

    @Override
    protected Set<StatType> processEvent(EventType eventType, Map<EventParameterKey, Object> eventData) {
        // Event data contains the date so we'll use that
        GregorianCalendar currentReadDate = (GregorianCalendar) eventData.get(EventParameterKey.EVENT_PARAMETER_DATE);
        if (currentReadDate == null) {
            throw new IllegalArgumentException("Cannot handle a reading hour event without the current reading date set");
        }

        // The hour of day is what we care about (24-hour format)
        int readHour = currentReadDate.get(Calendar.HOUR_OF_DAY);

        // Also need the content type and content ID
        ContentType contentType = (ContentType) eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        String contentID = (String) eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        // Content type is not checked, but the content ID is required because every stat here is
        // keyed by it.
        if (contentID == null) {
            throw new IllegalArgumentException("Cannot handle a reading hour event without a contentID");
        }

        HashSet<StatType> affectedStatTypes = new HashSet<StatType>();

        StatType readHourStat = StatType.readHourStatType(readHour);
        affectedStatTypes.add(readHourStat);
        getStatsProvider().incrementStat(readHourStat, contentType, contentID);

        // Is this a new day?
        StatType durationStat = StatType.durationStatType(readHour);
        incrementDurationStats(durationStat, currentReadDate, contentType, contentID, affectedStatTypes);

        // If the user is reading from midnight to 3:59 AM (inclusive), attribute it to the "night rider" stat
        if (readHour >= 0 && readHour < 4) {
            incrementDurationStats(StatType.STAT_TYPE_NIGHT_RIDER, currentReadDate, contentType, contentID, affectedStatTypes);
        }

        return affectedStatTypes;
    }

    /**
     * Looks up the stat before incrementing so the day test compares the event date with the last
     * recorded occurrence. The stat is incremented and reported only when none exists yet or that
     * occurrence fell on another day, so repeated events on one day count once.
     */
    private void incrementDurationStats(StatType statType, GregorianCalendar currentReadDate, ContentType contentType, String contentID, Set<StatType> affectedStatTypes) {
        Stat existingStat = getStatsProvider().getStat(statType, contentType, contentID);
        if (existingStat == null || DateUtil.isDifferentDay(existingStat.getLastOccurrence(), currentReadDate)) {
            affectedStatTypes.add(statType);

            getStatsProvider().incrementStat(statType, contentType, contentID);
        }
    }
}
