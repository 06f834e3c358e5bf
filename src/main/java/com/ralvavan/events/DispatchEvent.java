package com.ralvavan.events;

/**
 * Dispatches one event to every listener registered in the DispatchListenersManager under the
 * class given at construction.
 */
public abstract class DispatchEvent<T> {

	private Class<T> _genericClass;

	public DispatchEvent(Class<T> genericClass) {
		_genericClass = genericClass;
	}

	public Class<T> getGenericClass() {
		return _genericClass;
	}

	public abstract void dispatch(T listener);
}
