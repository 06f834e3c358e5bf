/*
 * Records the start of a reading session for one title, and the session counter is always
 * incremented and reported. A reading-day entry holding the current time in milliseconds is
 * stored, and the new-reading-day stat is reported too, in two cases: this is the first session
 * for that title, or the last one was on a different day than the device's current date.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReadingSessionStartedEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_START_READING_SESSION;
    }

    @Override
    protected Set<StatType> processEvent(EventType eventType, Map<EventParameterKey, Object> eventData) {
        StatType statType = StatType.STAT_TYPE_READING_SESSION_STARTED;
        ContentType contentType = (ContentType) eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        String contentID = (String) eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        if (contentID == null) {
            throw new IllegalArgumentException("Cannot handle a reading session started event without a contentID");
        }

        // Read before the increment below, so the day comparison sees the state left by earlier
        // sessions; two sessions on one day add only one reading-day entry.
        Stat existingStat = getStatsProvider().getStat(statType, contentType, contentID);
        HashSet<StatType> affectedStatTypes = new HashSet<StatType>();
        affectedStatTypes.add(statType);

        GregorianCalendar currentDate = DateUtil.getDeviceCalendar();
        if (existingStat == null || DateUtil.isDifferentDay(existingStat.getLastOccurrence(), currentDate)) {
            getStatsProvider().addReadingDayEntry(contentID, contentType, currentDate.getTimeInMillis());
            // Only reported here; this handler never increments this stat itself.
            affectedStatTypes.add(StatType.STAT_TYPE_NEW_READING_DAY);
        }
        getStatsProvider().incrementStat(statType, contentType, contentID);

        return affectedStatTypes;
    }
}
