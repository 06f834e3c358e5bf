package com.ralvavan.utils;

import java.lang.reflect.Array;
import java.util.EventListener;

/**
 * List of listeners of several types: an array alternating the type a listener was added under
 * and the listener. Changes replace the array, so an array already handed out is never changed.
 */
public class EventListenerList {

	private static final Object[] NULL_ARRAY = new Object[0];

	private Object[] _listenerList = NULL_ARRAY;

	/**
	 * The array of type and listener pairs, in the order they were added.
	 */
	public Object[] getListenerList() {
		return _listenerList;
	}

	/**
	 * The listeners added under exactly the given type, in the order they were added.
	 */
	@SuppressWarnings("unchecked")
	public <T extends EventListener> T[] getListeners(Class<T> t) {
		Object[] list = _listenerList;
		int n = 0;
		for (int i = 0; i < list.length; i += 2) {
			if (list[i] == t) {
				n++;
			}
		}
		T[] result = (T[]) Array.newInstance(t, n);
		int j = 0;
		for (int i = 0; i < list.length; i += 2) {
			if (list[i] == t) {
				result[j++] = (T) list[i + 1];
			}
		}
		return result;
	}

	public int getListenerCount() {
		return _listenerList.length / 2;
	}

	/**
	 * Adds the listener under the given type; a null listener is ignored.
	 */
	public synchronized <T extends EventListener> void add(Class<T> t, T l) {
		if (l == null) {
			return;
		}
		Object[] list = new Object[_listenerList.length + 2];
		System.arraycopy(_listenerList, 0, list, 0, _listenerList.length);
		list[_listenerList.length] = t;
		list[_listenerList.length + 1] = l;
		_listenerList = list;
	}

	/**
	 * Removes the last entry of the listener under the given type, if any.
	 */
	public synchronized <T extends EventListener> void remove(Class<T> t, T l) {
		if (l == null) {
			return;
		}
		int index = -1;
		for (int i = _listenerList.length - 2; i >= 0; i -= 2) {
			if (_listenerList[i] == t && _listenerList[i + 1].equals(l)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			Object[] list = new Object[_listenerList.length - 2];
			System.arraycopy(_listenerList, 0, list, 0, index);
			System.arraycopy(_listenerList, index + 2, list, index, list.length - index);
			_listenerList = (list.length == 0) ? NULL_ARRAY : list;
		}
	}
}
