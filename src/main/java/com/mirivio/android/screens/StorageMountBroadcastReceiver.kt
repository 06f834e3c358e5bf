/*
 * Relays SD card mount and unmount broadcasts to the activity that registered this receiver.
 * listenToMediaEventBroadcasts registers for both media actions, onReceive forwards each one to
 * the matching activity handler, and stopListeningToMediaEventBroadcasts unregisters through the
 * activity.
 */
package com.mirivio.android.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.mirivio.android.IKoboActivity

class StorageMountBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null or non-IKoboActivity context is ignored because the handlers live on
        // IKoboActivity.
        if (context !is IKoboActivity)
            return

        // For convenience we just cast the context to be passed the activity.
        val activity = context

        when (intent?.action) {
            Intent.ACTION_MEDIA_MOUNTED -> activity.onSdCardInserted()
            Intent.ACTION_MEDIA_UNMOUNTED -> activity.checkSdCard()
        }
    }

    fun listenToMediaEventBroadcasts(activity: KoboActivity) {
        val filter = IntentFilter(Intent.ACTION_MEDIA_MOUNTED)
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
        // Media broadcasts carry a file: URI, and a filter without a data scheme would not match
        // intents that have data.
        filter.addDataScheme("file")
        activity.registerReceiver(this, filter)
    }

    fun stopListeningToMediaEventBroadcasts(activity: KoboActivity) {
        activity.unregisterBroadcastReceivers(this)
    }
}
