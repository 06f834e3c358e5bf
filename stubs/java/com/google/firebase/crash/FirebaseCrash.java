// Stand-in for Firebase Crash Reporting (not served): reports go to the log only.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

	public static void report(Throwable throwable) {
		Log.e("FirebaseCrash", "report", throwable);
	}

	/** The crash service handle its internal calls (gms.internal.crash) are made with. */
	public interface zza {
	}
}
