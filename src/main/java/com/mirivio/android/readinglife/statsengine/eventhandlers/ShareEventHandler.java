/*
 * Counts a share event twice: once on the generic shared stat for the content type, and once on
 * the specific share stat type supplied in the event, which must be a share type. All validation
 * happens before the first increment, so a rejected event changes no stats. Both the generic and
 * the specific stat type are returned.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ShareEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_SHARE_TO_FACEBOOK;
    }

    @Override
    protected  Set<StatType> processEvent(EventType eventType, Map<EventParameterKey, Object> eventData) {
        HashSet<StatType> affectedStatTypes = new HashSet<StatType>();

        if (eventData == null) {
            throw new IllegalArgumentException("Cannot handle a share event without a data map.");
        }

        ContentType contentType = (ContentType)eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        String contentID = (String)eventData.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        StatType specificShareStatType = (StatType)eventData.get(EventParameterKey.EVENT_PARAMETER_SHARE_STAT_TYPE);

        if (specificShareStatType == null) {
            throw new IllegalArgumentException("Cannot handle a share event without a specific share type.");
        }
        if (!specificShareStatType.isShareType()) {
            throw new IllegalArgumentException("Cannot handle a share event with an invalid share type: " + specificShareStatType.name());
        }

        // Increment the generic shared stat
        affectedStatTypes.add(StatType.STAT_TYPE_SHARED_TO_FACEBOOK);
        // The generic stat is always counted per content type, never per title, even when a
        // content ID is present.
        getStatsProvider().incrementStat(StatType.STAT_TYPE_SHARED_TO_FACEBOOK, contentType);

        // Increment the specific stat type
        if (contentID == null) {
            getStatsProvider().incrementStat(specificShareStatType, contentType);
        } else {
            getStatsProvider().incrementStat(specificShareStatType, contentType, contentID);
        }
        affectedStatTypes.add(specificShareStatType);

        return affectedStatTypes;
    }
}
