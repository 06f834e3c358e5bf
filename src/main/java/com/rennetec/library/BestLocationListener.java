/*
 * Keeps the latest accepted location fix and, on every incoming fix, can re-check fence
 * boundaries. onLocationChanged first runs the fix through isBetterLocation to decide whether it
 * replaces lastLocation. Then, when the shared settings enable auto scan, it builds a fresh
 * GeofenceTransitionHandler and runs its inside check before its outside check.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;

public class BestLocationListener
{
  private Context context;
  private ProximityConfig settings;
  /**
   * Null until the first accepted fix; getLastLocation returns it unchanged, including that null.
   */
  private Location lastLocation;

  public BestLocationListener(final Context context, final ProximityConfig settings)
  {
    this.context = context;
    this.settings = settings;
  }

  public Location getLastLocation()
  {
    return lastLocation;
  }

  public void onLocationChanged(Location location)
  {
    if(isBetterLocation(lastLocation, location))
    {
      if(ProximityConfig.debug)
      {
        Logger.log(context, "ProximitySDK", "mLocationListener (location trace) - better location found - provider " + location.getProvider() + " latitude " + String.valueOf(location.getLatitude()) + " longitude " + String.valueOf(location.getLongitude()) + " accuracy " + String.valueOf(location.getAccuracy()) + " speed " + String.valueOf(location.getSpeed()) + " bearing " + String.valueOf(location.getBearing()));
      }
      lastLocation = location;
    }
    else
    {
      if(ProximityConfig.debug)
      {
        Logger.log(context, "ProximitySDK", "mLocationListener (location trace) - not better location found - provider " + location.getProvider() + " latitude " + String.valueOf(location.getLatitude())  + " longitude " + String.valueOf(location.getLongitude()) + " accuracy " + String.valueOf(location.getAccuracy()) + " speed " + String.valueOf(location.getSpeed()) + " bearing " + String.valueOf(location.getBearing()));
      }
    }

    // The fence checks run whether or not this fix was accepted, and the handler looks up the
    // current location itself rather than receiving this one.
    if(settings.isAutoScan())
    {
      // check if we entered or left any fences
      GeofenceTransitionHandler transistionHandler = createTransitionHandler();
      transistionHandler.checkInsideFences();
      transistionHandler.checkOutsideFences();
    }
  }

  /**
   * Determines whether one Location reading is better than the current Location fix
   * @param newLocation  The new Location that you want to evaluate
   * @param currentBestLocation  The current Location fix, to which you want to compare the new one
   */
  boolean isBetterLocation(Location currentBestLocation, Location newLocation)
  {
    // Only a fix at the same latitude and longitude whose time is not later is rejected. For
    // example, current (10.0, 20.0) at t=100 against new (10.0, 20.0) at t=100 gives false, while
    // the same point at t=101, or any other point even at t=50, gives true.
    boolean result = true;
    if(currentBestLocation != null)
    {
      final boolean isNewer = newLocation.getTime() > currentBestLocation.getTime();
      final boolean isDifferentPoint = !(newLocation.getLatitude() == currentBestLocation.getLatitude() && newLocation.getLongitude() == currentBestLocation.getLongitude());
      result = isDifferentPoint || isNewer;
    }
    return result;
  }

  protected GeofenceTransitionHandler createTransitionHandler()
  {
    // Uses the global config instance, not the settings passed to this listener's constructor.
    final ProximityConfig sdkSettings = ProximityConfig.getInstance();
    return new GeofenceTransitionHandler(context, sdkSettings);
  }
}
