/*
 * Turns one broadcast action into a read-for-two-hours event for the viewer's current content.
 * registerForActions registers this receiver with the viewer itself, using the same action string
 * that onReceive checks, so the viewer controls when events start arriving.
 */
package com.mirivio.android.reading.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;

public class BaseContentViewerBroadcastReceiver extends BroadcastReceiver {
    private AbstractContentViewer viewer;

    public BaseContentViewerBroadcastReceiver(AbstractContentViewer viewer) {
        this.viewer = viewer;
    }
    
    public void registerForActions() {
        viewer.registerReceiver(this,
                new IntentFilter("com.mirivio.android.walmart.reading.AbstractEPubViewer.readForTwoHoursAction"));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // The constant comes first, so a broadcast with a null action is ignored instead of
        // throwing.
        if ("com.mirivio.android.walmart.reading.AbstractEPubViewer.readForTwoHoursAction".equals(action)) {
            EventEngineHelper.INSTANCE.fireReadForTwoHoursEvent(viewer.getContent());
        }
    }
}
