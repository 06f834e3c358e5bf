/*
 * Assembles a JavaScript statement that defines an SWInfo object literal holding credentials,
 * identifiers, config flags, device state, location and active proximity ids. Each build helper
 * returns one or more key/value pairs ending in a comma, and buildInfoScript joins them in a fixed
 * order inside braces. Device and proximity values are read again on every buildInfoScript call.
 * The location, though, is taken once in the constructor, so a reused builder keeps reporting that
 * first fix.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.util.Base64;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SWInfoBuilder
{
  private Context context;
  private Location lastLocation;
  private final LocationManager locationManager;
  private final BluetoothAdapterWrapper bluetoothHelper;
  private final DeviceInfo deviceInfo;

  public SWInfoBuilder(final Context context)
  {
    this.context = context;
    bluetoothHelper = new BluetoothAdapterWrapper();
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    deviceInfo = new DeviceInfo(context, (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    // This snapshot is used by buildLocationJson; if it is null, the location key is left out of
    // the script.
    lastLocation = new LocationProvider(context).getLocation();
  }

  private String buildProximitiesJson()
  {
    JSONObject proxJSON = new JSONObject();
    try
    {
      // Each key is added only when its id array is non-empty, so with nothing active the result
      // is "proximities": {},.
      if(FenceList.getInstance(context).getActiveFenceIds().length() > 0)
      {
        proxJSON.put("g", FenceList.getInstance(context).getActiveFenceIds());
      }

      if(BeaconList.getInstance(context).getActiveBeaconIds().length() > 0)
      {
        proxJSON.put("b", BeaconList.getInstance(context).getActiveBeaconIds());
      }

      if(WifiNetworkStore.getInstance(context).getAvailableIds().length() > 0)
      {
        proxJSON.put("w", WifiNetworkStore.getInstance(context).getAvailableIds());
      }
    }
    catch(JSONException e)
    {
      // On a JSON error the key is still emitted, as an empty object, so the surrounding layout
      // stays the same.
      String proxFailure = String.format(Locale.US, "\"proximities\": {},");
      return proxFailure;
    }

    String proxJSONString = String.format(Locale.US, "\"proximities\": %s,", // leave the outer comma
      proxJSON.toString());

    return proxJSONString;
  }

  private String buildLocationJson()
  {
    StringBuilder locationJSON = new StringBuilder();
    locationJSON.append("{");
    // Latitude and longitude are always written; the other fields appear only when the fix reports
    // them, e.g. {"latitude": 1.5, "longitude": 2.5, "accuracy": 10.0}.
    locationJSON.append("\"latitude\": ").append(lastLocation.getLatitude());
    locationJSON.append(", \"longitude\": ").append(lastLocation.getLongitude());

    if(lastLocation.hasAccuracy())
    {
      locationJSON.append(", \"accuracy\": ").append(lastLocation.getAccuracy());
    }

    if(lastLocation.hasBearing())
    {
      locationJSON.append(", \"bearing\": ").append(lastLocation.getBearing());
    }

    if(lastLocation.hasSpeed())
    {
      // Speed is published under the key velocity.
      locationJSON.append(", \"velocity\": ").append(lastLocation.getSpeed());
    }

    if(lastLocation.hasAltitude())
    {
      locationJSON.append(", \"altitude\": ").append(lastLocation.getAltitude());
    }

    locationJSON.append("}");

    String locationJSONstring = String.format(Locale.US, "\"location\": %s,", locationJSON);
    return locationJSONstring;
  }

  private String buildBatteryJson()
  {
    // The battery level is written unquoted, so it appears as a number.
    String batteryJSONString = String.format(Locale.US, "\"batteryLevel\": %s,", deviceInfo.getBatteryLevel());
    return batteryJSONString;
  }

  private String buildChargingJson()
  {
    // Maps DeviceInfo's "1" code to a JSON boolean; any other value becomes false.
    String chargingJSON = deviceInfo.getChargingState().equals("1") ? "true" : "false";
    String chargingJSONString = String.format("\"charging\": %s,", chargingJSON);
    return chargingJSONString;
  }

  private String buildGpsJson()
  {
    String gpsJSON = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "true" : "false";
    String gpsJSONString = String.format(Locale.US, "\"gpsEnabled\": %s,", gpsJSON);
    return gpsJSONString;
  }

  private String buildWifiJson()
  {
    String connectionType = deviceInfo.getConnectionType();

    // At most one of the two can be true; with neither a mobile nor a wifi connection, both are
    // false.
    String wifiConnected = connectionType.equals("2") ? "true" : "false";
    String wwanConnected = connectionType.equals("1") ? "true" : "false";
    String wifiAndWwanJSONString = String.format(Locale.US, "\"wifiConnected\": %s,\"wwanConnected\": %s,", wifiConnected, wwanConnected);

    return wifiAndWwanJSONString;
  }

  private String buildBluetoothJson()
  {
    boolean isBluetoothEnabled = bluetoothHelper.isBluetoothEnabled();
    String bluetoothJSONString = String.format(Locale.US, "\"btEnabled\": %s,", (isBluetoothEnabled) ? "true" : "false");
    return bluetoothJSONString;
  }

  private String buildSdkVersionJson()
  {
    String version = deviceInfo.getVersionString();
    // The version is written quoted, as a string, unlike the boolean and numeric values.
    String sdkVersionJSONString = String.format(Locale.US, "\"sdkVersion\": \"%s\",", version);

    return sdkVersionJSONString;
  }

  private String buildPlatformJson()
  {
    return "\"platformType\": \"Android\",";
  }

  private String buildAdIdJson()
  {
    // The adId value comes from ProximityConfig.appId, with null written as an empty string.
    String advertisingId = ProximityConfig.appId != null ? ProximityConfig.appId : "";
    String advertisingIdJSONString = String.format(Locale.US, "\"adId\": \"%s\",", advertisingId);
    return advertisingIdJSONString;
  }

  private String buildDebugJson()
  {
    String debugJSON = ProximityConfig.debug ? "true" : "false";
    String debugJSONString = String.format(Locale.US, "\"debug\": %s,", debugJSON);
    return debugJSONString;
  }

  private String buildApiHostJson()
  {
    String apiHostJSONString = String.format(Locale.US, "\"apiHost\": \"%s\",", ProximityConfig.managerApiUrl);
    return apiHostJSONString;
  }

  private String buildDeviceIdJson()
  {
    String deviceId = InstallId.getId(this.context);
    String deviceIdJSONString = String.format(Locale.US, "\"deviceId\": \"%s\",", deviceId);
    return deviceIdJSONString;
  }

  private String buildAppIdJson()
  {
    // The appId value comes from ProximityConfig.userToken.
    String appIdJSONString = String.format(Locale.US, "\"appId\": \"%s\",", ProximityConfig.userToken);
    return appIdJSONString;
  }

  private String buildBasicAuthJson()
  {
    // The session id and auth key are joined with a colon and Base64-encoded. NO_WRAP keeps the
    // encoded text on one line so it stays inside the quoted string.
    String sessionIdColonAuthKey = ProximityConfig.sessionId + ":" + ProximityConfig.authKey;
    byte[] bytes = sessionIdColonAuthKey.getBytes();
    String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
    String basicAuthJSONString = String.format(Locale.US, "\"basicAuth\": \"%s\",", base64);
    return basicAuthJSONString;
  }

  public String buildInfoScript()
  {
    // The location pair is included only when a fix was available at construction. The proximities
    // pair always comes last and keeps its trailing comma before the closing brace.
    String infoScriptBuilder = "var SWInfo = {" +
      buildBasicAuthJson() +
      buildAppIdJson() + // next is the application identifier
      buildDeviceIdJson() +
      buildApiHostJson() + // where should the devices call
      buildDebugJson() +
      buildAdIdJson() +
      buildPlatformJson() +
      buildSdkVersionJson() +
      buildBluetoothJson() +
      buildWifiJson() +
      buildGpsJson() +
      buildChargingJson() +
      buildBatteryJson() +
      ((null != lastLocation) ? buildLocationJson() : "") + // conditionally build this thing
      buildProximitiesJson() +
      "}";

    return infoScriptBuilder;
  }
}
