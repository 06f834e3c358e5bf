/*
 * Keeps one lazily created engine. setFactory must be called before the first event arrives,
 * because onEventFired throws KoboException while the factory is null.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.KoboException;
import com.mirivio.android.readinglife.eventengine.EventEngineListener;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listens to the event engine and passes each fired event, together with the registered
 * stats engine listeners, to the handler the factory provides for the event type.
 */
public class StatsEngine implements EventEngineListener {

    private static StatsEngine instance;

    private EventHandlerFactory handlerFactory;

    /**
     * The CopyOnWriteArraySet ignores duplicate listeners and lets handlers iterate it while
     * listeners are added or removed on other threads.
     */
    private Set<StatsEngineListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Synchronized so that concurrent first calls cannot create two engines.
     */
    public static synchronized StatsEngine instance() {
        if (null == instance) {
            instance = new StatsEngine();
        }
        return instance;
    }

    private StatsEngine() {
        // Singleton; use instance().
    }

    @Override
    public void onEventFired(final EventType eventType, final Map<EventParameterKey, Object> data) {
        if (null == handlerFactory) {
            throw new KoboException("Cannot handle a fired event with null handler factory.");
        }

        AbstractEventHandler eventHandler = handlerFactory.getHandler(eventType);

        eventHandler.handleEvent(eventType, data, listeners);
    }

    public void setFactory(final EventHandlerFactory handlerFactory) {
        this.handlerFactory = handlerFactory;
    }

    public void addListener(final StatsEngineListener statsEngineListener) {
        listeners.add(statsEngineListener);
    }

    public void removeListener(final StatsEngineListener statsEngineListener) {
        listeners.remove(statsEngineListener);
    }
}
