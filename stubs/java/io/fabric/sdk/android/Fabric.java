// Stand-in for Fabric (the crash-reporting kit host, not served): records that the kits were set up.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

	public static Fabric with(Context context, Crashlytics... kits) {
		Log.d("Fabric", "with " + kits.length + " kit(s)");
		return new Fabric();
	}
}
