/*
 * Records a finished book by bumping two counters through the shared stats provider: a per-title
 * completion count keyed by the event's content ID, and a monthly count keyed by the current year
 * and month. Both stat types are returned so the caller knows which stats changed.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BookCompletedEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_COMPLETE_BOOK;
    }

    @Override
    protected Set<StatType> processEvent(EventType eventType, Map<EventParameterKey, Object> eventData) {
        HashSet<StatType> affectedStatTypes = new HashSet<StatType>();

        ContentType contentType = (ContentType)eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);

        affectedStatTypes.add(StatType.STAT_TYPE_BOOK_COMPLETED);
        getStatsProvider().incrementStat(StatType.STAT_TYPE_BOOK_COMPLETED, contentType, (String) eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID));

        affectedStatTypes.add(StatType.STAT_TYPE_FINISHED_BOOKS_THIS_MONTH);
        GregorianCalendar calendar = DateUtil.getCalendar();
        // Calendar.MONTH is zero-based, so the key for January of year Y is "Y.0" and December is
        // "Y.11"; each month gets its own counter, and a new month starts a fresh key rather than
        // resetting an old one.
        String monthKey = String.valueOf(calendar.get(Calendar.YEAR)) + '.' + String.valueOf(calendar.get(Calendar.MONTH));
        getStatsProvider().incrementStat(StatType.STAT_TYPE_FINISHED_BOOKS_THIS_MONTH, contentType, monthKey);

        return affectedStatTypes;
    }
}
