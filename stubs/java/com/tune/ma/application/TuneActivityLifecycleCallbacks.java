// Stand-in for TUNE's session tracking callbacks (attribution SDK, not served): records resumes and pauses.
package com.tune.ma.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs only resumes and pauses, by the activity's simple class name; the other lifecycle callbacks
 * do nothing.
 */
public class TuneActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	private static final String TAG = "Tune";

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Log.d(TAG, "session resumed " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Log.d(TAG, "session paused " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
