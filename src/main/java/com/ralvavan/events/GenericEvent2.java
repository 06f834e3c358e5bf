package com.ralvavan.events;

import java.util.EventListener;

/**
 * Listener of an event that carries two values.
 */
public interface GenericEvent2<V1, V2> extends EventListener {

	public void performed(Object sender, EventArgs2<V1, V2> args);
}
