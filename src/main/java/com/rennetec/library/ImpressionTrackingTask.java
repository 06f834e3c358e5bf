/*
 * Captures one impression's details at construction and, when run, builds a ServerAdapter from the
 * stored context and passes the details unchanged to trackImpression.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;
import android.util.Log;

public class ImpressionTrackingTask implements Runnable {
    private Context context;
    private int offerId, placement, slot;
    private String url;
    private boolean forced;
    private Location location;

    ImpressionTrackingTask(Context context, Location location, int offerId, boolean forced, int placement, int slot, String url) {
        this.context = context;
        this.url = url;
        this.offerId = offerId;
        this.placement = placement;
        this.slot = slot;
        this.forced = forced;
        this.location = location;
    }

    @Override
    public void run() {
        if (ProximityConfiguration.debug == true)
            Log.i("ProximitySDK", "ImpressionTracking - starting.");
        // A new adapter is built on every run, so no adapter state is shared between tasks.
        ServerAdapter adapter = new ServerAdapter(context);
        adapter.trackImpression(location, offerId, forced, placement, slot, url);
    }
}
