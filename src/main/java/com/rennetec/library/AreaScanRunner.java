/*
 * Carries a location, a full-scan flag and two collaborators from the constructor into run(),
 * which, on whatever thread executes it, creates a new ServerAdapter and passes them all to
 * trackAreaScan.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;
import android.util.Log;

/**
 * Runnable that runs an area scan for a location on a worker thread.
 */
public class AreaScanRunner implements Runnable {

    private TriggerType callback;
    private ProximityTarget resultListener;
    private boolean isFullScan;
    private Location location;
    private Context context;

    /**
     * Package-private, so only classes in this package can build a runner; the fields are set once
     * here and only read by run().
     */
    AreaScanRunner(Context context, Location location, boolean isFullScan, TriggerType callback, ProximityTarget resultListener) {
        this.callback = callback;
        this.resultListener = resultListener;
        this.isFullScan = isFullScan;
        this.location = location;
        this.context = context;
    }

    /**
     * Do work in worker thread
     */
    @Override
    public void run() {
        if (ProximityConfiguration.debug) Log.i("ProximitySDK", "Area Scan - starting.");
        ServerAdapter sa = new ServerAdapter(context);
        sa.trackAreaScan(location, isFullScan, callback, resultListener);
    }
}
