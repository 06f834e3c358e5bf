package com.mirivio.android.readinglife.eventengine;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.BackgroundThreadFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton to which various other classes express interest in the occurrence of an event.
 * 
 * References an exactly-one-thread {@link ExecutorService} backed by a background thread to queue/execute events on.
 *
 */
public class EventEngine {

	//~ STATIC
	
	private static EventEngine singleton = null; 
	public synchronized static EventEngine instance() {
		
		// The method is synchronized so that concurrent first calls create only one engine.
		if (singleton == null) {
			singleton = new EventEngine();
		}
		return singleton;
	}

	
	//~ INSTANCE
	
	private boolean logEventFiring = false;
	
	/**
	 * Collection of classes that have expressed interest in our events. 
	 */
	private HashSet<EventEngineListener> listeners = new HashSet<EventEngineListener>();

	
	
	/**
	 * A single worker thread runs submitted events one at a time in submission order, so listeners
	 * see events in the order they were fired.
	 */
	private ExecutorService threadExecutor = Executors.newFixedThreadPool( 1, new BackgroundThreadFactory() );
	    
	private EventEngine() {

    }

	
	//~ PUBLIC METHODS
	
	/**
	 * Add a listener who wants to be notified when events occur.
	 * 
	 * @param listener The listener to add.
	 * @throws RuntimeException if listener = null
	 */
	public void addListener(EventEngineListener listener) {
		if (listener == null) {
			throw new RuntimeException("Cannot add a null listener to the event engine.");
		}
		// The set ignores a listener that is already registered, so adding the same instance twice
		// still notifies it once per event.
		synchronized (listeners) {
			listeners.add(listener);
		}
	}
	
	
	/**
	 * Notifies listeners that the event has occurred.
	 * 
	 * @param eventType The type of event.
	 */
	public void fireEvent(EventType eventType) {
		fireEvent(eventType, new HashMap<EventParameterKey, Object>());
	}
	
	
	/**
	 * Notifies listeners that an event has occurred. Passes some applicable data along with the event.
	 * 
	 * @param eventType The type of event.
	 * @param data The data associated with the event.
	 */
	public void fireEvent(EventType eventType, Map<EventParameterKey, Object> data) {
		// Returns immediately; listeners run later on the worker thread, and the caller's map is
		// passed along without copying, so it should not be changed after firing.
		threadExecutor.submit(new FireEventRunnable(eventType, data));
	}
	
	//~ PUBLIC INNER CLASSES
	
	
	class FireEventRunnable implements Runnable {
		private EventType type;
		private Map<EventParameterKey, Object> data;
		
		public FireEventRunnable(EventType type, Map<EventParameterKey, Object> data) {
			this.type = type;
			this.data = data;
		}
		
		public void run() {
			if (logEventFiring) {
				Log.d(EventEngine.class.getSimpleName(), "Firing event: " + type + " with data: " + data);
			}
			
			// One failing listener ends the loop, so listeners after it miss this event; the error
			// is logged and the worker thread keeps running.
			try {
				if (logEventFiring) {
					if (listeners.isEmpty()) {
						Log.d(EventEngine.class.getSimpleName(), "Firing an event, but no one is listening.");
					}
				}
				
				// A copy of the listener set is taken under its lock, so addListener may write
				// it from another thread while the copy is iterated here.
				HashSet<EventEngineListener> snapshot;
				synchronized (listeners) {
					snapshot = new HashSet<EventEngineListener>(listeners);
				}
				for (EventEngineListener l : snapshot) {
					l.onEventFired(type, data);
				}
			} catch (Exception e) {
				Log.e(EventEngine.class.getName(), "Problem firing event: " + type + " with data: " + data, e);
			}
		}
	}
}
