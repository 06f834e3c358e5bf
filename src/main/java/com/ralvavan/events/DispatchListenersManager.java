package com.ralvavan.events;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of listeners keyed by the class they were registered under; each class holds its own
 * ordered list of listeners without duplicates.
 */
public class DispatchListenersManager {
	
	/**
	 * A plain HashMap, so registering from several threads at once is not guarded here; only the
	 * per-class lists tolerate changes during iteration.
	 */
	private HashMap<Class<?>, CopyOnWriteArrayList<?>>	_map;
	
	private DispatchListenersManager(){
		_map = new HashMap<Class<?>, CopyOnWriteArrayList<?>>();
	}
	
	
	/**
	 * Holder class defers creating the instance until getInstance first touches it; class
	 * initialization makes that first creation happen once.
	 */
	private static class DispatchListenersManagerHolder {
		private static DispatchListenersManager sInstance = new DispatchListenersManager();
	}

	/**
	 * Gets the single instance of DispatchListenersManager.
	 *
	 * @return single instance of DispatchListenersManager
	 */
	public static DispatchListenersManager getInstance() {
		return DispatchListenersManagerHolder.sInstance;
	}

	/**
	 * Perform.
	 *
	 * @param <T> the generic type
	 * @param disp the disp
	 */
	@SuppressWarnings("unchecked")
	public <T> void perform(DispatchEvent<T> disp) {
		Class<T> c = disp.getGenericClass();
		// A class nobody registered under dispatches to nobody, without error.
		if (_map.containsKey(c)) {
			CopyOnWriteArrayList<T> events = (CopyOnWriteArrayList<T>) _map
					.get(c);
			if (events != null && events.size() > 0) {
				// Iterates a snapshot, so a listener that adds or removes listeners during
				// dispatch does not disturb this loop; such changes apply from the next perform.
				for (T e : events) {
					disp.dispatch(e);
				}
			}
		}
	}
	
	/**
	 * Perform.
	 *
	 * @param <T> the generic type
	 * @param <Param1> the generic type
	 * @param disp the disp
	 * @param param1 the param1
	 */
	@SuppressWarnings("unchecked")
	public <T, Param1> void perform(DispatchEvent1<T, Param1> disp, Param1 param1) {
		Class<T> c = disp.getGenericClass();
		if (_map.containsKey(c)) {
			CopyOnWriteArrayList<T> events = (CopyOnWriteArrayList<T>) _map.get(c);
			if (events != null && events.size() > 0) {
				for (T e : events) {
					disp.dispatch(e, param1);
				}
			}
		}
	}

	/**
	 * Perform.
	 *
	 * @param <T> the generic type
	 * @param <Param1> the generic type
	 * @param <Param2> the generic type
	 * @param disp the disp
	 * @param param1 the param1
	 * @param param2 the param2
	 */
	@SuppressWarnings("unchecked")
	public <T, Param1, Param2> void perform(DispatchEvent2<T, Param1, Param2> disp, Param1 param1, Param2 param2 ) {
		Class<T> c = disp.getGenericClass();
		if (_map.containsKey(c)) {
			CopyOnWriteArrayList<T> events = (CopyOnWriteArrayList<T>) _map.get(c);
			if (events != null && events.size() > 0) {
				for (T e : events) {
					disp.dispatch(e, param1, param2);
				}
			}
		}
	}
	
	/**
	 * Perform.
	 *
	 * @param <T> the generic type
	 * @param <Param1> the generic type
	 * @param <Param2> the generic type
	 * @param <Param3> the generic type
	 * @param disp the disp
	 * @param param1 the param1
	 * @param param2 the param2
	 * @param param3 the param3
	 */
	@SuppressWarnings("unchecked")
	public <T, Param1, Param2, Param3> void perform(DispatchEvent3<T, Param1, Param2, Param3> disp, Param1 param1, Param2 param2, Param3 param3) {
		Class<T> c = disp.getGenericClass();
		if (_map.containsKey(c)) {
			CopyOnWriteArrayList<T> events = (CopyOnWriteArrayList<T>) _map.get(c);
			if (events != null && events.size() > 0) {
				for (T e : events) {
					disp.dispatch(e, param1, param2, param3);
				}
			}
		}
	}
	
	/**
	 * Perform.
	 *
	 * @param <T> the generic type
	 * @param <Param1> the generic type
	 * @param <Param2> the generic type
	 * @param <Param3> the generic type
	 * @param <Param4> the generic type
	 * @param disp the disp
	 * @param param1 the param1
	 * @param param2 the param2
	 * @param param3 the param3
	 * @param param4 the param4
	 */
	@SuppressWarnings("unchecked")
	public <T, Param1, Param2, Param3, Param4> void perform(DispatchEvent4<T, Param1, Param2, Param3, Param4> disp, Param1 param1, Param2 param2, Param3 param3, Param4 param4) {
		Class<T> c = disp.getGenericClass();
		if (_map.containsKey(c)) {
			CopyOnWriteArrayList<T> events = (CopyOnWriteArrayList<T>) _map.get(c);
			if (events != null && events.size() > 0) {
				for (T e : events) {
					disp.dispatch(e, param1, param2, param3, param4);
				}
			}
		}
	}
	
	

	/**
	 * Adds the listener.
	 *
	 * @param <T> the generic type
	 * @param c the c
	 * @param listener the listener
	 */
	@SuppressWarnings("unchecked")
	public <T> void addListener(Class<T> c, T listener) {
		// The list is created on first registration and never removed, even when it later becomes
		// empty.
		if (!_map.containsKey(c))
			_map.put(c, new CopyOnWriteArrayList<T>());

		CopyOnWriteArrayList<T> eventList = (CopyOnWriteArrayList<T>) _map.get(c);

		// Duplicates are rejected by equals, so registering the same listener twice still
		// dispatches to it once.
		if (!eventList.contains(listener))
			eventList.add(listener);

	}

	/**
	 * Removes the listener.
	 *
	 * @param <T> the generic type
	 * @param c the c
	 * @param listener the listener
	 */
	@SuppressWarnings("unchecked")
	public <T> void removeListener(Class<?> c, T listener) {
		// Removing from a class never registered, or a listener not present, does nothing.
		if (_map.containsKey(c)) {
			CopyOnWriteArrayList<T> eventList = (CopyOnWriteArrayList<T>) _map.get(c);
			eventList.remove(listener);
		}
	}

	/**
	 * Release instance.
	 */
	public static void releaseInstance() {
		// Replaces the instance with an empty one; callers still holding the old instance keep its
		// listeners, which the new one no longer sees.
		DispatchListenersManagerHolder.sInstance = new DispatchListenersManager();
	}
}
