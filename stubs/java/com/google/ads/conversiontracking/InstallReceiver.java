// Stand-in for the AdWords conversion tracking install receiver (ads, not on Maven): records the broadcast.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("AdWordsConversion", "install referrer " + intent.getStringExtra("referrer"));
	}
}
