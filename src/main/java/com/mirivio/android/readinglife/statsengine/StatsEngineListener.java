package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.Map;
import java.util.Set;

/**
 * The listener interface for the listeners that will be registered with the Stats Engine.
 */
public interface StatsEngineListener {

    /**
     * Called when the StatsEngine has recorded the event
     *
     * @param stats              the Stat type(s) that were recorded, if any
     * @param eventDataObjectMap the data of the processed event
     */
    void onEventProcessed(final Set<StatType> stats, final Map<EventParameterKey, Object> eventDataObjectMap);
}
