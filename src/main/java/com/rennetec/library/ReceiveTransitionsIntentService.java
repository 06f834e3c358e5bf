/*
 * Turns each geofencing event delivered to the service into one "geofence-transition" intent per
 * triggering fence and passes each to a single GeofenceTransitionHandler built for that event.
 * Events that are missing, carry an error or list no triggering fences are logged and dropped.
 */
package com.rennetec.library;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives Google's geofence transitions and hands each fence's transition to
 * GeofenceTransitionHandler.
 */
public class ReceiveTransitionsIntentService extends IntentService {

    public ReceiveTransitionsIntentService() {
        super("ReceiveTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // The null test comes first so that the message below only reads an error code from an
        // event that exists.
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            Logger.error(this, "ProximitySDK", "ReceiveTransitionsIntentService: "
                    + (event == null ? "no geofencing event" : GeofenceErrors.getErrorMessage(event.getErrorCode())));
            return;
        }
        GeofenceTransitionHandler handler = new GeofenceTransitionHandler(this, ProximityConfig.getInstance());
        for (Geofence geofence : event.getTriggeringGeofences()) {
            Intent transition = new Intent("geofence-transition");
            // All fences in one event share its single transition type; only the request id
            // differs between the intents built here.
            transition.putExtra("transition", event.getGeofenceTransition());
            transition.putExtra("id", geofence.getRequestId());
            handler.handleGeofenceIntent(transition);
        }
    }
}
