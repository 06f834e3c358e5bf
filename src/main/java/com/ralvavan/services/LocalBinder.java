package com.ralvavan.services;

import android.os.Binder;

/**
 * Binder handing the bound service itself to clients of the same process.
 */
public class LocalBinder<S> extends Binder {

	private final S _service;

	public LocalBinder(S service) {
		_service = service;
	}

	public S getService() {
		return _service;
	}
}
