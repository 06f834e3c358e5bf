// Stand-in for Google Analytics' tracker (tracking service, see GoogleAnalytics): keeps its parameters, hits go to the log only.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final Map<String, String> params = new HashMap<>();

	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void set(String key, String value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}

	public void setScreenName(String screenName) {
		set("&cd", screenName);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<>(params);
		all.putAll(hit);
		Log.d("GAv4", "hit " + all);
	}
}
