// Stand-in for the TUNE attribution SDK (not served): the identities and events go to the log only.
package com.tune;

import android.content.Context;
import android.util.Log;

/**
 * Logs each call's arguments under the tag "Tune" and sends nothing; init logs only the advertiser
 * id and ignores the conversion key.
 */
public class Tune {
	private static final String TAG = "Tune";

	public static Tune init(Context context, String advertiserId, String conversionKey) {
		Log.d(TAG, "init " + advertiserId);
		return new Tune();
	}

	public void setUserId(String userId) {
		Log.d(TAG, "setUserId " + userId);
	}

	public void setFacebookUserId(String userId) {
		Log.d(TAG, "setFacebookUserId " + userId);
	}

	public void setAndroidId(String androidId) {
		Log.d(TAG, "setAndroidId " + androidId);
	}

	public void setGoogleAdvertisingId(String adId, boolean isLATEnabled) {
		Log.d(TAG, "setGoogleAdvertisingId " + adId + " " + isLATEnabled);
	}

	public void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public void measureEvent(String eventName) {
		Log.d(TAG, "measureEvent " + eventName);
	}
}
