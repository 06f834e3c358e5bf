// Stand-in for TUNE's install-referrer receiver (attribution SDK, not served): records the broadcast.
package com.tune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TuneTracker extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Tune", "install referrer " + intent.getStringExtra("referrer"));
	}
}
