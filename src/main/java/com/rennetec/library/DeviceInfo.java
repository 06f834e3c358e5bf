/*
 * Reads battery, charging and network state from the system and reduces each to a short string
 * code or a percent for reporting. It also derives an SDK version token from the configured
 * release name. Battery readings come from the sticky battery-changed broadcast, fetched fresh on
 * each call, so no receiver stays registered.
 */
package com.rennetec.library;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.util.Log;

import java.util.Locale;

public class DeviceInfo
{
  private final Context context;
  private final ConnectivityManager connectivityManager;

  public DeviceInfo(final Context context, final ConnectivityManager connectivityManager)
  {
    this.context = context;
    this.connectivityManager = connectivityManager;
  }

  /**
   * Returns the battery percent
   * @return
   */
  private float getBatteryPercent()
  {
    final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // Registering a null receiver only returns the last sticky broadcast. If there is none, the
    // defaults 0 and 1 yield 0 percent; otherwise, for example, level 45 on scale 100 gives 45.0.
    final Intent batteryStatus = context.registerReceiver(null, filter);

    int rawLevel = 0;
    int scale = 1;
    if(batteryStatus != null)
    {
      rawLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    }

    final float batteryPercent = ((float) rawLevel / (float) scale) * 100.0f;
    return batteryPercent;
  }

  /**
   * Returns 1 if connected over mobile, 2 if connected over wifi, otherwise 0
   * @return
   */
  public String getConnectionType()
  {
    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    if(networkInfo != null && networkInfo.isConnectedOrConnecting())
    {
      // Any other connected network type falls through to the "0" result below.
      switch(networkInfo.getType())
      {
        case ConnectivityManager.TYPE_MOBILE:
          if(ProximityConfig.debug) Log.i("ProximitySDK", "DeviceConnectedToNetwork = " + 1);
          return "1";

        case ConnectivityManager.TYPE_WIFI:
          if(ProximityConfig.debug) Log.i("ProximitySDK", "DeviceConnectedToNetwork = " + 2);
          return "2";
      }
    }

    if(ProximityConfig.debug) Log.i("ProximitySDK", "DeviceConnectedToNetwork = " + 0);
    return "0";
  }

  /**
   * Returns true if the battery level is above the given level
   * @param minLevel
   * @return
   */
  public boolean isBatteryLevelBelow(final long minLevel)
  {
    // True when the current percent is strictly above minLevel. For example, minLevel 20 at 45
    // percent gives true, and at exactly 20 percent gives false.
    boolean result = minLevel < getBatteryPercent();
    return result;
  }

  /**
   * Returns 1 if charging otherwise 0
   * @return String
   */
  public String getChargingState()
  {
    final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    final Intent batteryStatus = context.registerReceiver(null, filter);

    int status = 0;
    if(batteryStatus != null)
    {
      status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }
    // A full battery counts as charging; a missing broadcast leaves status at 0, which matches
    // neither constant.
    final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

    if(ProximityConfig.debug) Log.i("ProximitySDK", "DeviceChargingState = " + (isCharging ? "1" : "0"));
    return isCharging ? "1" : "0";
  }

  /**
   * Returns the battery level rounded to integer percent
   * @return String
   */
  public String getBatteryLevel()
  {
    final float batteryLevel = getBatteryPercent();
    // Math.round on a float yields an int, so %d fits; 45.5 becomes "46".
    String batteryLevelString = String.format(Locale.US, "%d", Math.round(batteryLevel));

    if(ProximityConfig.debug) Log.i("ProximitySDK", "DeviceBatteryLevel = " + batteryLevelString);

    return batteryLevelString;
  }

  /**
   * This is a sanitized version that's just the version number
   */
  public String getVersionString()
  {
    String sdkVersion = "16001";
    final ProximityConfig sdkSettings = ProximityConfig.getInstance();
    // Only a release of exactly two underscore-separated parts is parsed. "R_3.2.1", with R in
    // either case, yields "3", the text before the first dot, while "beta_7" yields the first
    // part, "beta". Any other shape keeps the default.
    String[] parts = sdkSettings.getRelease().split("_");
    if(parts.length == 2)
    {
      String distro = parts[0];
      String version = parts[1];

      String distroPrefix = distro.substring(0, 1).toUpperCase(Locale.US);
      if(distroPrefix.equals("R"))
      {
        parts = version.split("\\.");
        sdkVersion = parts[0];
        if(ProximityConfig.debug) Log.i("ProximitySDK", "getVersionString = " + sdkVersion);
      }
      else
      {
        sdkVersion = distro;

        if(ProximityConfig.debug) Log.i("ProximitySDK", "getVersionString = " + sdkVersion);
      }
    }
    else
    {
      sdkVersion = "16001";
      if(ProximityConfig.debug) Log.i("ProximitySDK", "getVersionString = " + sdkVersion);
    }
    
    return sdkVersion;
  }

}
