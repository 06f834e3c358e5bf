package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Runnable that downloads the wifi networks list from the Proximity server.
 */
public class WifiServerRunner implements Runnable {

    /**
     * Each restart runs a fresh download on a new thread rather than on the handler thread.
     */
    protected Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            new Thread(WifiServerRunner.this).start();
        }
    };
    private Context ctx = null;

    public WifiServerRunner(Context context) {
        ctx = context;
    }

    /**
     * Schedules the next wifi list download after the given delay in milliseconds.
     */
    protected void scheduleNextUpdate(long delay) {
        if (ProximityConfiguration.debug && ProximityConfiguration.logLevel >= 2L)
            Logger.log(ctx, "ProximitySDK", "WifiServerRunner: scheduleNextUpdate: " + delay);

        // Removing pending callbacks first keeps at most one download queued at a time.
        ProximityService.handler.removeCallbacks(restartTask);
        ProximityService.handler.postDelayed(restartTask, delay);
        // The stored value is the time of the next attempt, not the last one, so isWifiAllowed
        // compares now against this future time.
        CommunicationTimes.getInstance(ctx).setWifiDataLastAttemptTime(System.currentTimeMillis() + delay);
    }

    /**
     * Do work in worker thread
     */
    @Override
    public void run() {
        if (ProximityConfiguration.debug) Log.i("ProximitySDK", "triggerWifiDataLoad - starting.");

        ProximityConfiguration c = ProximityConfiguration.getInstance();
        ServerAdapter sa = new ServerAdapter(ctx);
        ArrayList<WifiNetwork> networkList = sa.fetchWifiNetworks();
        // The sample count is applied even when the download fails.
        ProximityService.getInstance().sampler.setSampleCount(c.getSampleCount());

        if (networkList != null) {
            // carry the stored state over to the downloaded networks
            int cnt = networkList.size();
            for (int i = 0; i < cnt; i++) {
                WifiNetwork downloadedNetwork = networkList.get(i);

                // see if this is one of our stored networks
                WifiNetwork storedNetwork = WifiNetworkStore.getInstance(ctx).getNetworkById(downloadedNetwork.getId());
                // Networks that are new from the server keep whatever state the server sent.
                // Stored networks missing from the download are dropped by setItems.
                if (storedNetwork != null) {
                    // update state and rank back to stored object (not from server)
                    downloadedNetwork.setState(storedNetwork.getState());
                    downloadedNetwork.setStateTime(storedNetwork.getStateTime());
                    downloadedNetwork.setRank(storedNetwork.getRank());
                    downloadedNetwork.setEnterIds(storedNetwork.getEnterIds());
                    downloadedNetwork.setDwellIds(storedNetwork.getDwellIds());
                    downloadedNetwork.setExitIds(storedNetwork.getExitIds());
                    downloadedNetwork.setVisitID(storedNetwork.getVisitID());
                    downloadedNetwork.setTime(storedNetwork.getTime());
                    // This set is redundant, because downloadedNetwork is already the element at
                    // i.
                    networkList.set(i, downloadedNetwork);
                }
            }

            // save the items to the persist store
            WifiNetworkStore.getInstance(ctx).setItems(networkList);

            // Success waits the full dormant interval. Failure uses the growing back-off delay
            // from nextWifiRetry.
            scheduleNextUpdate(c.getDormantInterval());
        } else {
            scheduleNextUpdate(CommunicationTimes.getInstance(ctx).nextWifiRetry());
        }
    }
}
