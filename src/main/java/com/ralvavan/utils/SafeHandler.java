package com.ralvavan.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs work on the main (UI) thread from any thread, and makes handlers bound to that thread.
 */
public class SafeHandler {

	private static SafeHandler sInstance;

	private final Handler _handler;

	private SafeHandler() {
		_handler = new Handler(Looper.getMainLooper());
	}

	public static synchronized SafeHandler getInstance() {
		if (sInstance == null) {
			sInstance = new SafeHandler();
		}
		return sInstance;
	}

	/**
	 * A new handler bound to the main thread, whatever thread calls this.
	 */
	public Handler createHandler() {
		return new Handler(Looper.getMainLooper());
	}

	public boolean post(Runnable r) {
		return _handler.post(r);
	}

	/**
	 * Runs r on the main thread and returns once it has run; on the main thread it runs at once.
	 */
	public void postAndWait(final Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		_handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					r.run();
				} finally {
					done.countDown();
				}
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
