// Stand-in for Firebase App Indexing's action builders (not served).
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

	public static Action newView(String name, String url) {
		return new Action("ViewAction", name, url);
	}
}
