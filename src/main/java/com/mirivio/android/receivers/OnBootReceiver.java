/*
 * Receives a broadcast and ignores it, since onReceive has an empty body.
 */
package com.mirivio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intentionally does nothing
    }
}
