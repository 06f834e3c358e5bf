/*
 * Returns one id per install: the cached value if present, otherwise the value read from
 * "sw_uuid", otherwise a new random UUID written there.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class InstallId {
	static String cachedId = null;
	private static final Object lock = new Object();

	public static String getId(Context context) {
		// The lock makes concurrent first calls share one load or creation, so they do not each
		// make a different id.
		synchronized (lock) {
			if (cachedId != null) {
				return cachedId;
			}

			cachedId = loadId(context);
			if (cachedId != null)
				return cachedId;

			cachedId = createAndSaveId(context);
			return cachedId;
		}
	}

	private static String loadId(Context context) {
		String uuid = null;
		try {
			uuid = (String) new ObjectPersister(context).readObject("sw_uuid");
		} catch (Exception e) {
			if (ProximityConfiguration.debug) {
				Log.e("ProximitySDK", "getlUUID failed. " + e.getMessage());
			}
		}
		return uuid;
	}

	private static String createAndSaveId(Context context) {
		String uuid;
		try {
			uuid = UUID.randomUUID().toString();
			new ObjectPersister(context).writeObject("sw_uuid", uuid);
		} catch (Exception e) {
			if (ProximityConfiguration.debug) {
				Log.e("ProximitySDK", "createAndSaveInstallDeviceId failed. " + e.getMessage());
			}
			// If the write fails, the empty string is cached and returned for the rest of the
			// process, because getId does not retry once a value is cached.
			uuid = "";
		}
		return uuid;
	}
}
