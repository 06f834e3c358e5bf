/*
 * Holds a listener through a weak reference; getRef returns null once the listener is collected.
 */
package com.ralvavan.events;

import java.lang.ref.WeakReference;
import java.util.EventListener;

public class WeakEvent<T> implements EventListener {

	WeakReference<T> ref;

	public T getRef() {
		return ref.get();
	}

	public WeakEvent(T listener) {
		ref = new WeakReference<T>(listener);
	}
}
