package com.ralvavan.events;

import java.util.EventListener;

/**
 * Listener of an event that carries no value besides its sender.
 */
public interface SimpleEvent extends EventListener {

	public void performed(Object sender);
}
