package com.ralvavan.events;

/**
 * Dispatches one event to every listener registered in the DispatchListenersManager under the
 * class given at construction.
 */
public abstract class DispatchEvent2<T, Param1, Param2> {

	private Class<T> _genericClass;

	public DispatchEvent2(Class<T> genericClass) {
		_genericClass = genericClass;
	}

	public Class<T> getGenericClass() {
		return _genericClass;
	}

	public abstract void dispatch(T listener, Param1 param1, Param2 param2);
}
