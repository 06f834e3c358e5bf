// Stand-in for Firebase JobDispatcher's triggers (not served): a window, in seconds from now, to run the job in.
package com.firebase.jobdispatcher;

public final class Trigger {
	final int windowStart;
	final int windowEnd;

	private Trigger(int windowStart, int windowEnd) {
		this.windowStart = windowStart;
		this.windowEnd = windowEnd;
	}

	public static Trigger executionWindow(int windowStart, int windowEnd) {
		return new Trigger(windowStart, windowEnd);
	}
}
