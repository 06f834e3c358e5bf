package com.mirivio.android.readinglife.eventengine;

import java.util.Map;

/**
 * A listener which can be called into when an event occurs in the event engine.
 *
 */
public interface EventEngineListener {
	/**
	 * Called when a registered event occurs in the event engine. 
	 * 
	 * @param type Type of the event that occurred.
	 * @param data Data associated with the event.
	 */
	void onEventFired(EventType type, Map<EventParameterKey, Object> data);
}
