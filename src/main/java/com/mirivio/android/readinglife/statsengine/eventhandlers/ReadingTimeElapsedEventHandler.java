/*
 * Applies a reading-time-elapsed event by adding its elapsed time to two stats through
 * incrementElapsedTimeForStat: the page-turned stat for the title, and the current month's
 * reading-time total. The month total is kept under a "year.month" key, using Calendar's
 * zero-based month, in place of a content ID.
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

public class ReadingTimeElapsedEventHandler extends AbstractEventHandler {

     @Override
     public boolean handlesEventType(EventType eventType) {
          return eventType == EventType.EVENT_TYPE_READING_TIME_ELAPSED;
     }

     @Override
     protected Set<StatType> processEvent(EventType eventType, Map<EventParameterKey, Object> eventData) {
          HashSet<StatType> affectedStatTypes = new HashSet<StatType>();

          ContentType contentType = (ContentType)eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
          String contentID = (String)eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
          // A missing elapsed-time entry makes this unboxing throw NullPointerException before any
          // stat changes.
          int elapsedTime = ((Integer)eventData.get(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME)).intValue();

          affectedStatTypes.add(StatType.STAT_TYPE_PAGE_TURNED);
          // Adds time to the per-title stat through the elapsed-time call, whereas the page-turn
          // handler uses incrementStat for the same stat type.
          getStatsProvider().incrementElapsedTimeForStat(StatType.STAT_TYPE_PAGE_TURNED, contentType, contentID, elapsedTime);

          affectedStatTypes.add(StatType.STAT_TYPE_READING_TIME_THIS_MONTH);
          GregorianCalendar calendar = DateUtil.getCalendar();
          String monthKey = String.valueOf(calendar.get(Calendar.YEAR)) + '.' + String.valueOf(calendar.get(Calendar.MONTH));
          getStatsProvider().incrementElapsedTimeForStat(StatType.STAT_TYPE_READING_TIME_THIS_MONTH, contentType, monthKey, elapsedTime);

          return affectedStatTypes;
     }
}
