/*
 * Maps each event type to the handler that turns it into stats, through one shared factory
 * instance. Because handlesEvent accepts every type, EventHandlerFactory.getHandler always goes on
 * to createHandler for a type not yet in its cache, checks that the new handler accepts that type,
 * and caches it. Reached through getHandler, createHandler therefore runs at most once per event
 * type for this instance.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.eventhandlers.BookCompletedEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.PageTurnEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ReadHourEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ReadingSessionStartedEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ReadingTimeElapsedEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ShareEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.SimpleEventHandler;

/**
 * Factory for providing all the default event handler implementations (responsible for creating stat
 * and stat type values in the StatsProvider when event types are received).
 */
public class DefaultEventHandlerFactory extends EventHandlerFactory {
    public static final DefaultEventHandlerFactory INSTANCE = new DefaultEventHandlerFactory();

    /**
     * One instance reused for every event type the switch does not list.
     */
    private SimpleEventHandler simpleHandler = new SimpleEventHandler(false);

    private DefaultEventHandlerFactory() {
        // Singleton; use INSTANCE
    }


    @Override
    public boolean handlesEvent(EventType eventType) {
        // True for every type, including those that only reach the default branch.
        return true;
    }

    @Override
    AbstractEventHandler createHandler(EventType eventType) {
        AbstractEventHandler result;
        // A null eventType makes this switch throw a NullPointerException. Add-new-book and
        // file-opened events each get their own SimpleEventHandler(true) rather than the shared
        // instance.
        switch (eventType) {
            case EVENT_TYPE_READ_HOUR:
                result = new ReadHourEventHandler();
                break;
            case EVENT_TYPE_SHARE_TO_FACEBOOK:
                result = new ShareEventHandler();
                break;
            case EVENT_TYPE_START_READING_SESSION:
                result = new ReadingSessionStartedEventHandler();
                break;
            case EVENT_TYPE_TURN_PAGE:
                result = new PageTurnEventHandler();
                break;
            case EVENT_TYPE_READING_TIME_ELAPSED:
                result = new ReadingTimeElapsedEventHandler();
                break;
            case EVENT_TYPE_ADD_NEW_BOOK:
            case EVENT_TYPE_FLEPUB_OPENED:
                result = new SimpleEventHandler(true);
                break;
            case EVENT_TYPE_COMPLETE_BOOK:
                result = new BookCompletedEventHandler();
                break;
            default:
                // Whatever handler comes back must answer true to handlesEventType for this type,
                // or getHandler throws a KoboException.
                result = simpleHandler;
        }

        return result;
    }


}
