// Stand-in for Firebase App Indexing's user actions (not served): the actions go to the log only.
package com.google.firebase.appindexing;

import android.util.Log;

public class FirebaseUserActions {
	private static final String TAG = "FirebaseUserActions";
	private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

	public static FirebaseUserActions getInstance() {
		return INSTANCE;
	}

	public void start(Action action) {
		Log.d(TAG, "start " + action);
	}

	public void end(Action action) {
		Log.d(TAG, "end " + action);
	}
}
