/*
 * Built once, on the first getInstance, from the application context; every caller's acquire and
 * release work on that same lock.
 */
package com.ralvavan.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * One partial wake lock for the application, keeping the CPU running while long work goes on.
 */
public class WakeLockManager {

	private static WakeLockManager sInstance;

	private final PowerManager.WakeLock _wakeLock;

	private WakeLockManager(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		_wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ralvavan:WakeLockManager");
		// Not reference counted, so one release ends any number of acquires, and release is
		// skipped when the lock is not held.
		_wakeLock.setReferenceCounted(false);
	}

	public static synchronized WakeLockManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new WakeLockManager(context.getApplicationContext());
		}
		return sInstance;
	}

	public void acquireWakeLock() {
		_wakeLock.acquire();
	}

	public void releaseWakeLock() {
		if (_wakeLock.isHeld()) {
			_wakeLock.release();
		}
	}
}
