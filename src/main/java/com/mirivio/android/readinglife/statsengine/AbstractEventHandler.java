package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;

import java.util.Map;
import java.util.Set;

/**
 * Abstract class that is responsible for processing a particular type of event (EventType).
 */
public abstract class AbstractEventHandler {
    /**
     * Process the event into the StatsProvider and send out stats notifications.
     */
    public void handleEvent(EventType eventType, Map<EventParameterKey, Object> eventParams, Set<StatsEngineListener> listeners) {
        // Don't allow handling of events that we can't handle (this should only result from a programmatic problem)
        if (!handlesEventType(eventType)) {
            throw new KoboException("Cannot handle an event of type " + eventType.name());
        }

        // Have the subclass handle the processing of this event and accumulate the affected stats
        Set<StatType> eventStats = processEvent(eventType, eventParams);
        // Read once per event, after processing, so the stats are already stored even when
        // notification is deferred.
        boolean isSyncing = Application.getAppComponent().librarySyncManager().isSyncInProgress();

        // If we're in the middle of a sync, and we've added a book, delay sending stats until the sync is complete
        if (isSyncing && eventStats.contains(StatType.STAT_TYPE_BOOK_ADDED)) {
            // Deferral bypasses both listener notification and the send below; the helper receives
            // everything needed to replay them later.
            Application.getAppComponent().socialRequestHelper().delayStatEventHandling(eventStats, eventParams, listeners);
        } else {
            // Normal stat processing

            // tell the indicated listeners about the stats affected by the event
            notifyListeners(listeners, eventStats, eventParams);

            // if the parameters indicate that we should send the stats, do so now
            Boolean triggerSendStats = (Boolean) eventParams.get(EventParameterKey.EVENT_PARAMETER_TRIGGER_SEND_STATS);
            // A missing flag and an explicit false both mean no send; the cast throws if the value
            // is not a Boolean.
            if (triggerSendStats != null && triggerSendStats) {
                Application.getAppComponent().socialRequestHelper().sendStatsAndAwards();
            }
        }
    }

    /**
     * Every listener receives the same set and parameter map, so a listener that mutates either
     * affects those notified after it.
     */
    private void notifyListeners(Set<StatsEngineListener> listeners, Set<StatType> eventStats,
                                 final Map<EventParameterKey, Object> eventParams) {
        for (StatsEngineListener listener : listeners) {
            listener.onEventProcessed(eventStats, eventParams);
        }
    }


    /**
     * Returns true if the subclass can provide a handler for the specified event type.
     */
    public abstract boolean handlesEventType(EventType eventType);

    /**
     * Needs to be provided by the subclass. Processes the incoming event and returns the set of affected stats.
     */
    protected abstract Set<StatType> processEvent(EventType eventType, Map<EventParameterKey, Object> eventParams);

    /**
     * Returns a reference to the StatsProvider implementation. Should be used by subclasses to access and accumulate/update stats.
     */
    public StatsProvider getStatsProvider() {
        // Looked up on every call, so subclasses always get the provider the app component
        // currently supplies.
        return Application.getAppComponent().statsProvider();
    }


}
