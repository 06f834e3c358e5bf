package com.ralvavan.events;

import com.ralvavan.utils.EventListenerList;

public class WeakEventUtils {

	public static <Listener> void fireWeakEvent(Object sender,
			EventListenerList eventList,
			FireListener<Listener, Object> fireListener) {
		fireWeakEvent(sender, eventList, fireListener, null);
	}

	/**
	 * Fire weak event.
	 *
	 * @param <Listener> the generic type
	 * @param <Args> the generic type
	 * @param sender the sender
	 * @param eventList the event list
	 * @param fireListener the fire listener
	 * @param args the args
	 */
	public static <Listener, Args> void fireWeakEvent(Object sender,
			EventListenerList eventList,
			FireListener<Listener, Args> fireListener, Args args) {
		// The array alternates type and listener, so index i is the type and i + 1 its listener;
		// entries of other types are skipped.
		Object[] listeners = eventList.getListenerList();

		for (int i = 0; i < listeners.length; i += 2) {
			// Compared by identity, so only entries registered under exactly WeakEvent.class are
			// considered.
			if (listeners[i] == WeakEvent.class) {

				WeakEvent<Listener> wListener = (WeakEvent<Listener>) listeners[i + 1];
				Listener listenerRef = wListener.getRef();
				if (listenerRef != null) {
					fireListener.process(sender, listenerRef, args);
				} else {
					// Collected listeners are pruned as they are found; the loop walks the array
					// read before the removal, so the remaining entries are still visited.
					eventList.remove(WeakEvent.class, wListener);
				}

			}
		}
	}

	/**
	 * Removes the weak event.
	 *
	 * @param <Listener> the generic type
	 * @param eventList the event list
	 * @param l the l
	 */
	public static <Listener> void removeWeakEvent(EventListenerList eventList,
			Listener l) {
		Object[] listeners = eventList.getListenerList();

		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == WeakEvent.class) {
				WeakEvent<Listener> wListener = (WeakEvent<Listener>) listeners[i + 1];
				Listener listenerRef = wListener.getRef();
				// Removes every entry for l by identity and also prunes any already collected
				// listener on the way.
				if (listenerRef == null || listenerRef == l) {
					eventList.remove(WeakEvent.class, wListener);
				}
			}
		}
	}

	/**
	 * Creates the.
	 *
	 * @param <T> the generic type
	 * @param t the t
	 * @return the weak event
	 */
	public static <T> WeakEvent<T> create(T t) {
		return new WeakEvent<T>(t);
	}
}
