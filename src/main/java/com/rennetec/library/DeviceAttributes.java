/*
 * Answers named device attribute queries. Battery, charging, connection and version values come
 * from a DeviceInfo, and elapsed seconds since install and update are computed from timestamps
 * stored in ProximityConfig. isDeviceAttribute tells which names getDeviceAttribute knows.
 */
package com.rennetec.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class DeviceAttributes {
	
	private Context context;
	private final DeviceInfo deviceStatus;
	private final ConnectivityManager connectivityManager;
	/**
	 * Fixed at construction, so elapsed-seconds values are measured up to when this object was
	 * created, not up to each call.
	 */
	private final long startTime;

	public DeviceAttributes(Context context){
		this.context = context;

		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		startTime = System.currentTimeMillis();

	    deviceStatus = new DeviceInfo(context, connectivityManager);
	}
	
	/**
	 * The stored value is a millisecond timestamp: with startTime 1,000,000 and a stored "400000",
	 * the result is "600". A missing or unparseable value makes Long.parseLong throw, and the
	 * fallback is startTime in seconds since the epoch.
	 */
	private String getSecondsSinceUpdate(){

		String lastUpdate = ProximityConfig.getInstance().readString(context, "sw_ugdtm");

		String result;
		try{
			long lastUpdateTime = Long.parseLong(lastUpdate);
			result = String.valueOf((startTime - lastUpdateTime)/1000);
			if(ProximityConfig.debug)
			Log.i("ProximitySDK", "getSecondsSinceLastUpdate = " + result);
		} catch (Exception ex){
			if(ProximityConfig.debug)
			Log.i("ProximitySDK", "getSecondsSinceLastUpdate - invalid update time");
			result = String.valueOf(startTime/1000);
		}

		return result;
	}

	/**
	 * Same computation as getSecondsSinceUpdate, applied to the stored install time.
	 */
	private String getSecondsSinceInstall(){

		String lastInstall = ProximityConfig.getInstance().readString(context, "sw_instm");

		String result;
		try{
			long lastInstallTime = Long.parseLong(lastInstall);
			result = String.valueOf((startTime - lastInstallTime)/1000);
			if(ProximityConfig.debug)
			Log.i("ProximitySDK", "getSecondsSinceLastInstall = " + result);
		} catch (Exception ex){
			if(ProximityConfig.debug)
			Log.i("ProximitySDK", "getSecondsSinceLastInstall - invalid install time");
			result = String.valueOf(startTime/1000);
		}

		return result;
	}

	public boolean isDeviceAttribute(String attrName) {
		if(attrName.equals("DeviceBatteryLevel") ||
				attrName.equals("DeviceChargingState") ||
				attrName.equals("DeviceConnectedToNetwork") ||
				attrName.equals("DeviceSecondsSinceInstall") ||
				attrName.equals("DeviceSecondsSinceUpdate") ||
				attrName.equals("DeviceSDKVersion")) {
			
			return true;
		}
		
		return false;

	}
	
	public String getDeviceAttribute(String name){
		String retval = null;
		// An unknown name leaves retval null, and a null name makes the string switch throw
		// NullPointerException.
		switch(name) {
		case "DeviceChargingState":
			retval = this.deviceStatus.getChargingState();
			break;
		case "DeviceBatteryLevel":
			retval = this.deviceStatus.getBatteryLevel();
			break;
		case "DeviceConnectedToNetwork":
            retval = this.deviceStatus.getConnectionType();
			break;
		case "DeviceSecondsSinceInstall":
			retval = getSecondsSinceInstall();
			break;
		case "DeviceSecondsSinceUpdate":
			retval = getSecondsSinceUpdate();
			break;
		case "DeviceSDKVersion":
			retval = this.deviceStatus.getVersionString();
			break;
		}
		return retval;
	}

}
