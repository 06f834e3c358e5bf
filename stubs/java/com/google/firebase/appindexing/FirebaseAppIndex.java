// Stand-in for Firebase App Indexing (not served): the indexed documents go to the log only.
package com.google.firebase.appindexing;

import android.util.Log;

public class FirebaseAppIndex {
	private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

	public static FirebaseAppIndex getInstance() {
		return INSTANCE;
	}

	public void update(Indexable... indexables) {
		for (Indexable indexable : indexables) {
			Log.d("FirebaseAppIndex", "update " + indexable);
		}
	}
}
