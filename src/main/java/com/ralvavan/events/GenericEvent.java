package com.ralvavan.events;

import java.util.EventListener;

/**
 * Listener of an event that carries one value.
 */
public interface GenericEvent<V1> extends EventListener {

	public void performed(Object sender, EventArgs<V1> args);
}
