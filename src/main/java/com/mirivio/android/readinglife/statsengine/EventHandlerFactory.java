package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.KoboException;
import com.mirivio.android.readinglife.eventengine.EventType;

import java.util.HashMap;

/**
 * Abstract factory for providing handlers for events
 */
public abstract class EventHandlerFactory {
    // hash map that contains pre-created handlers (attempting to lazy create)
    HashMap<EventType, AbstractEventHandler> handlerMap = new HashMap<EventType, AbstractEventHandler>();

    /**
     * Tells if factory can handle the specified event type
     *
     * @param eventType event type in question
     * @return true if this factory can provide a handler for the specified event type
     */
    public abstract boolean handlesEvent(EventType eventType);

    /**
     * Returns a handler for the specified event type. Ensures that the appropriate class of handler has been created.
     */
    public AbstractEventHandler getHandler(EventType eventType) {
        if (!handlesEvent(eventType)) {
            throw new KoboException("Factory cannot provide a handler for event type " + eventType.name());
        }

        AbstractEventHandler result;
        // The cache is a plain HashMap with no locking, so concurrent first requests may each
        // create a handler.
        if ((result = handlerMap.get(eventType)) == null) {
            // attempt to lazy create the handler.
            result = createHandler(eventType);
            // Checked once at creation; a cached handler is never rechecked.
            if (!result.handlesEventType(eventType)) {
                throw new KoboException("Factory has produced an incorrect handler for the event type " + eventType.name());
            }
            handlerMap.put(eventType, result);
        }

        return result;
    }

    /**
     * Internal representative method which will create the particular handler for the specified event type.
     */
    abstract AbstractEventHandler createHandler(EventType eventType);

}
