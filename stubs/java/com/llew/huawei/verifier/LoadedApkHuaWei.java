// Stand-in for the Huawei receiver-verifier hook (a device-vendor hook, not served): records the call only.
package com.llew.huawei.verifier;

import android.content.Context;
import android.util.Log;

public class LoadedApkHuaWei {

	public static void hookHuaWeiVerifier(Context context) {
		Log.d("LoadedApkHuaWei", "hookHuaWeiVerifier: not hooked");
	}
}
