/*
 * Holds the shared PropertyChangeSupport and forwards the listener methods to it. Subclasses
 * create it and fire changes through it.
 */
package com.ralvavan.dp.reader.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Base of the model statuses: subclasses fire their property changes through _changeSupport,
 * built with the model object as event source.
 */
public abstract class Status implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * The stages of a loaded resource; LEBackgroundPDFStatus starts its preview at None.
	 */
	public enum LoadState {
		None,
		Loading,
		Loaded
	}

	/**
	 * Not created here: each listener method below calls it directly, so a subclass must assign it
	 * before any of them is used.
	 */
	protected PropertyChangeSupport _changeSupport;

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		_changeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		_changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		_changeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		_changeSupport.removePropertyChangeListener(propertyName, listener);
	}
}
