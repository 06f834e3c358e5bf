/*
 * Turns the three known geofence error codes into messages; any other code gets the generic
 * message.
 */
package com.rennetec.library;

public class GeofenceErrors {

	public static String getErrorMessage(int eventType) {
		switch (eventType) {
			case 1000:
				return "Geofence service is not available now";
			case 1001:
				return "Error: too many geofences registered";
			case 1002:
				return "Error: Too many Geofence PendingIntents to the addGeofences() call";
			default:
				return "Unknown error: the Geofence service is not available now";
		}
	}
}
