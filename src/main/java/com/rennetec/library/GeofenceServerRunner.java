/*
 * Fetches the fence list through ServerAdapter, reconciles it with the stored FenceList, mirrors
 * the differences into Google Play services geofencing, and then schedules itself again. run
 * executes on a worker thread: backgroundTask, posted on ProximityService.handler, hands this
 * runner to a new single-thread executor. syncFences fills an add list of Geofence objects and a
 * remove list of id strings. These are sent only while the shared googleApiClient is connected,
 * but the stored FenceList is replaced with the incoming list either way. After a successful fetch
 * the next run waits the configured update interval; after a null result it waits the retry delay
 * from CommunicationTimes.
 */
package com.rennetec.library;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeofenceServerRunner implements java.lang.Runnable {


    /**
     * scheduleNextUpdate posts this on ProximityService.handler; it only moves run() off the
     * handler's thread onto a fresh single-thread executor.
     */
    public Runnable backgroundTask = new Runnable() {
        @Override
        public void run() {
            final ExecutorService fenceSvc = Executors.newSingleThreadExecutor();
            fenceSvc.execute(GeofenceServerRunner.this);

        }
    };

    private Context context;



    /**
     * Updates surviving fences and builds the add list first, then gathers the ids missing from
     * the incoming list. incomingList is changed in place, so afterwards it holds the stored Fence
     * objects wherever an id already existed with a valid radius.
     */
    protected void syncFences(FenceList existingList, ArrayList<Fence> incomingList, ArrayList<String> removeList, ArrayList<Geofence> addList) {
        collectFences(existingList, incomingList, addList);
        collectRemovedIds(existingList, incomingList, removeList);
    }

    /**
     * Every incoming fence with a radius above 0 goes into addList as a Geofence, whether new or
     * existing, so existing fences are registered again with current values. A matching stored
     * fence gets the incoming fields copied onto it and takes the incoming fence's slot, which
     * keeps the stored object for FenceList.updateFences. A radius of 0 or less adds nothing and
     * leaves the stored fence unchanged, while the incoming entry stays in the list.
     */
    private void collectFences(FenceList existingList, ArrayList<Fence> incomingList, ArrayList<Geofence> addList) {
        int incomingCount = incomingList.size();
        // An index loop rather than for-each, because set(i, ...) replaces entries; set does not
        // change the size, so incomingCount stays valid.
        for (int i = 0; i < incomingCount; i++) {
            Fence fence = incomingList.get(i);
            Fence existingFence = existingList.getFenceById(fence.getId());
            if (existingFence != null) {
                boolean appended = true;
                if (fence.getRadius() > 0.0) {
                    addList.add(fence.toGeofence());
                } else {
                    if (ProximityConfig.debug)
                        Logger.log(context, "ProximitySDK", "GeofenceServerRunner: Fence id " + fence.getId() + " has invalid radius - skipping, leaving existing.");
                    appended = false;
                }
                if (appended) {
                    existingFence.setLatitude(fence.getLatitude());
                    existingFence.setLongitude(fence.getLongitude());
                    existingFence.setRadius(fence.getRadius());
                    existingFence.setName(fence.getName());
                    existingFence.setAttributes(fence.getAttributes());
                    existingFence.setActions(fence.getActions());
                    existingFence.setExitStrategy(fence.getExitStrategy());
                    incomingList.set(i, existingFence);
                }
            } else {
                if (fence.getRadius() > 0)
                    addList.add(fence.toGeofence());
                else if (ProximityConfig.debug)
                    Logger.log(context, "ProximitySDK", "GeofenceServerRunner: Fence id " + fence.getId() + " has invalid radius - skipping.");
            }
        }
    }

    /**
     * The same Intent with request code 0 yields a matching PendingIntent on every call, which is
     * how removeAllFences refers to the geofences that addFencesToGooglePlay registered.
     * FLAG_UPDATE_CURRENT keeps an existing PendingIntent and replaces its extras.
     */
    private PendingIntent getTransitionPendingIntent() {
        Intent intent = new Intent(context, ReceiveTransitionsIntentService.class);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns the ids of stored fences that the incoming list no longer contains, as decimal
     * strings in the form passed to removeGeofences. Locale.US keeps the digits ASCII whatever the
     * device locale is. Example: stored ids 3, 5, 8 and incoming 5, 9 give ["3", "8"].
     */
    private void collectRemovedIds(FenceList existingList, ArrayList<Fence> incomingList, ArrayList<String> removeList) {
        int incomingCount = incomingList.size();
        ArrayList<Fence> existingFences = existingList.getAllFences();
        // Walks backwards so that remove(i) only shifts entries that have already been visited.
        for (int i = existingFences.size() - 1; i >= 0; i--) {
            Fence existingFence = existingFences.get(i);
            for (int j = 0; j < incomingCount; j++) {
                if (incomingList.get(j).getId() == existingFence.getId()) {
                    // Drops stored fences that the server still sends, leaving only those to
                    // remove; break stops at the first match.
                    existingFences.remove(i);
                    break;
                }
            }
        }
        for (Fence fence : existingFences) {
            removeList.add(String.format(Locale.US, "%d", fence.getId()));
        }
    }

    /**
     * Removes every geofence registered with the transition PendingIntent, not a chosen set.
     * Errors arrive later in the callback and are only logged in debug mode. The SecurityException
     * branch handles a missing location permission at call time.
     */
    protected void removeAllFences() {
        try {
            LocationServices.GeofencingApi.removeGeofences(
                    ProximityService.getInstance().googleApiClient,
                    // This is the same pending intent that was used in addGeofences().
                    getTransitionPendingIntent()
            ).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                @Override
                public void onResult(com.google.android.gms.common.api.Status status) {
                    if (!status.isSuccess()) {
                        // Get the status code for the error and log it using a user-friendly message.
                        String errorMessage = GeofenceErrors.getErrorMessage(status.getStatusCode());
                        if (ProximityConfig.debug) {
                            Log.i("ProximitySDK", errorMessage);
                        }
                    }
                }
            });
        } catch (SecurityException securityException) {
            // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
            if (ProximityConfig.debug) {
                Logger.warn(context, "ProximitySDK", "removeAllFencesFromGooglePlay: GeofenceServerRunner: SecurityException: " + securityException.getMessage());
            }
        }
    }

    /**
     * Stores the absolute time of the next attempt (now + ms) in CommunicationTimes, then posts
     * backgroundTask with the same delay; for example, ms = 86,400,000 records a time one day
     * ahead.
     */
    protected void scheduleNextUpdate(long ms) {
        if (ProximityConfig.debug && ProximityConfig.logLevel >= 2)
            Logger.log(context, "ProximitySDK", "GeofenceServerRunner: scheduleNextUpdate: " + ms);
        CommunicationTimes.getInstance(context).setGeoFenceLastAttemptTime(System.currentTimeMillis() + ms);
        ProximityService.handler.postDelayed(backgroundTask, ms);
    }


    /**
     * Sends the whole list as one GeofencingRequest; the result comes back later in the callback,
     * so this returns before registration finishes, and failures are only logged.
     */
    protected void addFencesToGooglePlay(ArrayList<Geofence> addList) {

        try {
            LocationServices.GeofencingApi.addGeofences(
                    ProximityService.getInstance().googleApiClient,
                    buildGeofencingRequest(addList),
                    getTransitionPendingIntent()
                    // This is the same pending intent that was used in removeGeofences().
            ).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                @Override
                public void onResult(com.google.android.gms.common.api.Status status) {
                    if (!status.isSuccess()) {
                        // Get the status code for the error and log it using a user-friendly message.
                        String errorMessage = GeofenceErrors.getErrorMessage(status.getStatusCode());
                        if (ProximityConfig.debug) {
                            Logger.log(context, "ProximitySDK", "GeofenceServerRunner: addFencesToGooglePlay " + errorMessage);
                        }
                    }
                }
            });
        } catch (SecurityException securityException) {
            if (ProximityConfig.debug) {
                Logger.log(context, "ProximitySDK", "GeofenceServerRunner: addFencesToGooglePlay: SecrurityException: " + securityException.getMessage());
            }
        }
    }

    private GeofencingRequest buildGeofencingRequest(ArrayList<Geofence> fences) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.addGeofences(fences);
        return builder.build();
    }


    public GeofenceServerRunner(Context context) {
        this.context = context;
    }

    /**
     * Removes by the id strings from collectRemovedIds, leaving the other geofences on the same
     * PendingIntent registered.
     */
    protected void removeFencesFromGooglePlay(ArrayList<String> removeList) {
        try {
            LocationServices.GeofencingApi.removeGeofences(
                    ProximityService.getInstance().googleApiClient,
                    removeList
            ).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                @Override
                public void onResult(com.google.android.gms.common.api.Status status) {
                    if (!status.isSuccess()) {
                        // Get the status code for the error and log it using a user-friendly message.
                        String errorMessage = GeofenceErrors.getErrorMessage(status.getStatusCode());
                        if (ProximityConfig.debug) {
                            Logger.log(context, "ProximitySDK", errorMessage);
                        }
                    }
                }
            });
        } catch (SecurityException securityException) {
            if (ProximityConfig.debug) {
                Logger.warn(context, "ProximitySDK", "GeofenceServerRunner: removeFencesFromGooglePlay: SecrurityException: " + securityException.getMessage());
            }
        }
    }


    @Override
    public void run() {
        if (ProximityConfig.debug)
            Logger.log(context, "ProximitySDK", "GeofenceServerRunner - starting.");
        ProximityConfig prox = ProximityConfig.getInstance();
        CommunicationTimes times = CommunicationTimes.getInstance(context);
        ServerAdapter adapter = new ServerAdapter(context);
        // A null result is treated as a failed fetch and takes the retry branch. An empty list
        // counts as success, and syncing it puts every stored fence on the remove list.
        ArrayList<Fence> incomingFences = adapter.fetchFences();
        // Applied on every run, before and regardless of the fetch result.
        ProximityService.getInstance().locationTracker.setSampleCount(prox.getSampleCount());
        if (incomingFences != null) {
            if (ProximityConfig.debug)
                Logger.log(context, "ProximitySDK", "GeofenceServerRunner - got " + incomingFences.size() + " fences.");
            FenceList existingList = FenceList.getInstance(context);
            ArrayList<String> removeList = new ArrayList<>();
            ArrayList<Geofence> addList = new ArrayList<>();
            syncFences(existingList, incomingFences, removeList, addList);
            // Removal and registration each need a connected client; when it is missing or
            // disconnected, both lists are dropped for this run while FenceList below is still
            // updated.
            if (ProximityService.getInstance().googleApiClient != null && ProximityService.getInstance().googleApiClient.isConnected()) {
                if (removeList.size() > 0) {
                    if (ProximityConfig.debug) {
                        Logger.log(context, "ProximitySDK", "GeofenceServerRunner - removing " + removeList.size() + " fences.");
                        Logger.log(context, "ProximitySDK", "GeofenceServerRunner - removing " + removeList.toString());
                    }
                    removeFencesFromGooglePlay(removeList);
                }
            }
            if (ProximityService.getInstance().googleApiClient != null && ProximityService.getInstance().googleApiClient.isConnected()) {
                if (addList.size() > 0) {
                    if (ProximityConfig.debug) {
                        Logger.log(context, "ProximitySDK", "GeofenceServerRunner - adding " + addList.size() + " fences.");
                        Logger.log(context, "ProximitySDK", "GeofenceServerRunner - adding " + addList.toString());
                    }
                    addFencesToGooglePlay(addList);
                }
            }
            // Replaces the stored list with incomingFences, which syncFences has filled with the
            // updated stored objects where ids matched.
            FenceList.getInstance(context).updateFences(incomingFences);
            // Drops any pending backgroundTask first, so only the one posted by scheduleNextUpdate
            // stays queued.
            ProximityService.handler.removeCallbacks(backgroundTask);
            long nextTime = ProximityConfig.getInstance().getUpdateInterval();
            if (ProximityConfig.debug)
                Logger.logInfo(context, "ProximitySDK", "GeofenceServerRunner - rescheduling geofence update in " + nextTime);
            scheduleNextUpdate(nextTime);
            // Resets the retry state in CommunicationTimes that nextGeoFenceRetry advances in the
            // failure branch.
            times.resetGeoFenceRetryTime();
        } else {
            if (ProximityConfig.debug)
                Logger.log(context, "ProximitySDK", "GeofenceServerRunner - got null fences list.");
            ProximityService.handler.removeCallbacks(backgroundTask);
            // The retry delay from CommunicationTimes is passed to scheduleNextUpdate as
            // milliseconds.
            long nextTime = times.nextGeoFenceRetry();
            if (ProximityConfig.debug)
                Logger.logInfo(context, "ProximitySDK", "GeofenceServerRunner - rescheduling geofence update in " + nextTime);
            scheduleNextUpdate(nextTime);
        }
    }
}
