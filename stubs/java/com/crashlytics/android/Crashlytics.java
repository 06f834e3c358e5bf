// Stand-in for Crashlytics (crash reporting, not served): the breadcrumbs and exceptions go to the log only.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
	private static final String TAG = "Crashlytics";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	public static void logException(Throwable throwable) {
		Log.w(TAG, "logException", throwable);
	}

	public static class Builder {
		public Builder core(CrashlyticsCore core) {
			return this;
		}

		public Crashlytics build() {
			return new Crashlytics();
		}
	}
}
