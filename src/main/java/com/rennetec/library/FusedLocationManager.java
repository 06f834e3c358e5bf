package com.rennetec.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * This class holds a static instance of google's api client.
 */
public class FusedLocationManager
{
  /**
   * Static state shared by all callers: one client, one active request, one listener.
   */
  private static GoogleApiClient apiClient;

  // this is the request currently in use.
  private static LocationRequest locationRequest;

  // this is the central listener on the single standalone listener created
  private static LocationListener locationListener;


  public static void setApiClient(GoogleApiClient apiClient)
  {
    FusedLocationManager.apiClient = apiClient;
  }

  public static void requestUpdates(final Context context, final LocationRequest request, final BestLocationListener listener)
  {
    if(context != null && (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED))
    {
      // Compares by reference, so an equal but separate request object restarts updates.
      if(request == locationRequest)
      {
        if(ProximityConfig.debug)
        {
          Logger.logError(context, "ProximitySDK", "SWFusedLocationManager: requestLocationUpdates: Already updating location with this request.");
        }

        // don't restart location updates if the request hasn't changed.
        return;
      }
      else
      {
        // if we have a client connected, request updates with the shared listener.
        if(null != apiClient && apiClient.isConnected())
        {
          // The listener is created once and keeps the BestLocationListener from the first call;
          // later listeners are not used.
          if(null == locationListener)
          {
            locationListener = new LocationListener()
            {
              @Override
              public void onLocationChanged(Location location)
              {
                listener.onLocationChanged(location);
              }
            };
          }

          LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, locationListener);

          // save the request for the next request
          locationRequest = request;
        }
      }
    }
  }

  public static void removeUpdates(final Context context, final BestLocationListener bestLocationListener)
  {
    if(null != context && (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED))
    {
      // remove the old listener
      if(null != apiClient && apiClient.isConnected())
      {
        // Without fine-location permission, neither removal nor clearing the request happens.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
      }

      // release the request
      locationRequest = null;
    }
  }

}
