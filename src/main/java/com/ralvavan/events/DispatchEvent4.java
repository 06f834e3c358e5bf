package com.ralvavan.events;

/**
 * Dispatches one event to every listener registered in the DispatchListenersManager under the
 * class given at construction.
 */
public abstract class DispatchEvent4<T, Param1, Param2, Param3, Param4> {

	private Class<T> _genericClass;

	public DispatchEvent4(Class<T> genericClass) {
		_genericClass = genericClass;
	}

	public Class<T> getGenericClass() {
		return _genericClass;
	}

	public abstract void dispatch(T listener, Param1 param1, Param2 param2, Param3 param3, Param4 param4);
}
