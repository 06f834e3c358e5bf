/*
 * Returns the last location from the fused location provider through the running
 * ProximityService's Google API client, and only when fine-location permission is granted.
 */
package com.rennetec.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.LocationServices;

/**
 * <p>
 * Provides a quick snap of location data.
 * </p>
 */
public class LocationProvider {

    private Context context;
    private Location lastKnownLocation;

	public LocationProvider(Context context) {
        this.context = context;
	}

	/**
	 * Returns the user's current location.
	 * 
	 * @return Current location.
	 */
    public Location getLocation() {
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			try {
				// Falls back to the lastKnownLocation field when no service instance or client
				// exists; any exception from the lookup yields null, as does missing permission.
				return ProximityService.getInstance() == null ? lastKnownLocation
						: ProximityService.getInstance().googleApiClient == null ? lastKnownLocation
						: LocationServices.FusedLocationApi.getLastLocation(ProximityService.getInstance().googleApiClient);
			}
			catch (Exception e) {
				return null;
			}
		}
		return null;
	}
}
