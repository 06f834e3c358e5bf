/*
 * Runs a background loop that periodically sends queued tracking records to the server, and offers
 * helpers that report a single transition or start an area scan. The loop in run wakes about once
 * a second; shouldFlush counts these ticks down from the configured check interval, and
 * flushRecords pops the queue and posts it, putting the records back when the post fails or
 * throws. When the thread is interrupted the loop ends and a last flush runs in the finally block.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;

import java.util.Locale;

import org.json.JSONArray;

public class TrackingRunner implements Runnable {
    Context appContext;
    /**
     * Ticks left before the next flush, seeded from the config's check interval and reset to it
     * each time a flush becomes due.
     */
    long countdown;

    public TrackingRunner(Context appContext) {
        this.appContext = appContext;
        this.countdown = ProximityConfig.getInstance().getCheckIntervalMin();
    }

    public void setCountdown (long countdown) {
        this.countdown = countdown ;
    }

    // Log a transition event.
    protected void logTransitionAt (Context context, android.location.Location location, ProximityTarget t, TriggerType trigger) {

        if (ProximityConfig.debug) {
            // Log
            String msgStr = String.format(Locale.US, "SWTrackingRunner: Transition %d %s withTrigger %d",
                    t.getId(), t.getName(), trigger.getCode());
            Logger.log(context, "ProximitySDK", msgStr);
        }

        // Log via the server adapter.
        ServerAdapter poster = new ServerAdapter(context);
        poster.trackTransition(location, false, trigger, t);
    }

    // Log a transition event.
    public void logTransition (Context context, ProximityTarget t, TriggerType trigger) {

        if (ProximityConfig.debug) {
            // Log
            String msgStr = String.format(Locale.US, "SWTrackingRunner: Transition %d %s withTrigger %d",
                    t.getId(), t.getName(), trigger.getCode());
            Logger.log(context, "ProximitySDK", msgStr);
        }

        // Log via the server adapter.
        ServerAdapter poster = new ServerAdapter(context);
        // Unlike logTransitionAt, no location is sent with this transition.
        poster.trackTransition(null, false, trigger, t);
    }

    // Start an area scan using this transition.
    protected void startAreaScan (android.location.Location location, ProximityTarget t, TriggerType trigger) {

        if (ProximityConfig.debug) {
            //Log
            String msgStr = String.format(Locale.US, "SWTrackingRunner: Area Scan %d %s withTrigger %d",
                    t.getId(), t.getName(), trigger.getCode());
            Logger.log(appContext, "ProximitySDK", msgStr);
        }

        // The scan runs on a new thread of its own, so this returns without waiting for it.
        AreaScanRunner pusher = new AreaScanRunner(appContext, location, false, trigger, t);
        Thread scanUpdate = new Thread (pusher);
        scanUpdate.start();
    }

    protected boolean shouldFlush () {

        countdown--;
        // A flush fires only after the count drops below zero: starting at 3 it goes 2, 1, 0, then
        // -1, so the fourth call flushes.
        if (countdown < 0) {
            countdown = ProximityConfig.getInstance().getCheckIntervalMin();
            return true;
        }
        return false;
    }

    protected void flushRecords () {
        JSONArray records = this.getStore().popRecords(ProximityConfig.getInstance().isRoaming());
        if (records.length() > 0) {
            ServerAdapter poster = createPoster();

            boolean success = false;
            try {
                success = poster.postTrackingRecords(records);
                if (success == false) {
                    // Putting the popped records back keeps them from being lost when the post
                    // reports failure; the catch below does the same when it throws.
                    this.getStore().enqueueAll(records);
                    if (ProximityConfig.debug) {
                        Logger.warn(appContext, "ProximitySDK", "SWTrackingRunner: postTrackingRecords failed - requeueing");
                    }
                }
            } catch (Exception e) {
                this.getStore().enqueueAll(records);
                if (ProximityConfig.debug) {
                    Logger.warn(appContext, "ProximitySDK", "SWTrackingRunner: Can't post tracking " + e.getMessage());
                }
            }
        }
    }

    /**
     * createPoster and getStore are protected, so a subclass can supply its own adapter or queue.
     */
    protected ServerAdapter createPoster () {
        return new ServerAdapter(appContext);
    }

    protected TrackingQueue getStore () {
        return TrackingQueue.getInstance(appContext);
    }

    @Override
    public void run() {

        if (ProximityConfig.debug) {
            Logger.log(appContext, "ProximitySDK", "SWTrackingRunner: Tracking thread start.");
        }

        try {
            // Thread.interrupted clears the flag as it checks it, and an interrupt during sleep
            // lands in the catch instead; either way the finally block flushes once more.
            while (!Thread.interrupted()) {
                Thread.sleep(1000);
                if (shouldFlush()) {
                    flushRecords();
                }
            }
        } catch (InterruptedException e) {
            if (ProximityConfig.debug) {
                Logger.log(appContext, "ProximitySDK", "SWTrackingRunner: Tracking has been interrupted.");
            }
        } finally {
            if (ProximityConfig.debug) {
                Logger.log(appContext, "ProximitySDK", "SWTrackingRunner: Flushing tracking records.");
            }
            this.flushRecords();
        }
    }
}
