package com.ralvavan.events;

/**
 * Calls one listener of an event being fired with the event's arguments.
 */
public interface FireListener<Listener, Args> {

	public void process(Object sender, Listener listener, Args args);
}
