/*
 * Maps an event type to a stat type through StatType.simpleStatType and records it, so one
 * instance serves every event type that has such a mapping. Content type, content ID and elapsed
 * time come from the event data when their keys are present and fall back to defaults otherwise.
 * The constructor flag decides whether each occurrence is counted or the stat is only ensured to
 * exist.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SimpleEventHandler extends AbstractEventHandler {

    /**
     * Fixed at construction; chooses between ensureStatLogged and incrementStat for every event.
     */
    private boolean singleIncrement;

    // If set to true, SimpleEventHandler will treat all events as one-time events no matter
    // how many times they actually occur.
    public SimpleEventHandler(boolean singleIncrement) {
        this.singleIncrement = singleIncrement;
    }

    @Override
    public boolean handlesEventType(EventType eventType) {
        return StatType.simpleStatType(eventType) != null;
    }

    @Override
    protected Set<StatType> processEvent(EventType eventType, Map<EventParameterKey, Object> eventData) {
        HashSet<StatType> affectedStatTypes = new HashSet<StatType>();

        incrementStats(affectedStatTypes, eventType, eventData);

        return affectedStatTypes;
    }

    /**
     * Protected so subclasses can add the mapped stat to a shared result set; an event type with
     * no mapping leaves the set untouched. A null data map is allowed and yields all defaults.
     */
    protected void incrementStats(HashSet<StatType> affectedStatTypes, EventType eventType, Map<EventParameterKey, Object> eventData) {
        StatType statType = StatType.simpleStatType(eventType);
        if (statType != null) {
            affectedStatTypes.add(statType);

            ContentType contentType = Stat.DEFAULT_CONTENT_TYPE;
            String contentID = "";
            Integer timeElapsed = Stat.DEFAULT_TIME_ELAPSED;

            // Defaults apply only when a key is absent; a key present with a null value replaces
            // the default with null.
            if (eventData != null && eventData.containsKey(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE))
                contentType = (ContentType)eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
            if (eventData != null && eventData.containsKey(EventParameterKey.EVENT_PARAMETER_CONTENT_ID))
                contentID = (String)eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
            if (eventData != null && eventData.containsKey(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME))
                timeElapsed = (Integer)eventData.get(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME);

            if (this.singleIncrement) {
                // Single-increment mode ignores the elapsed time entirely.
                getStatsProvider().ensureStatLogged(statType, contentType, contentID);
            } else {
                getStatsProvider().incrementStat(statType, contentType, contentID, timeElapsed.intValue());
            }
        }
    }
}
