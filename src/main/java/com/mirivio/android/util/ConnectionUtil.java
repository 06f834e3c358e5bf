/*
 * Answers connectivity questions using the system ConnectivityManager and WifiManager, fetched
 * from the application context on every call. Debug preferences override the real state: mimicking
 * 3G forces is3GConnected true and isWifiConnected false, and mimicking airplane mode forces
 * isConnected false. isWifiActive has no override.
 */
package com.mirivio.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectionUtil {

    private final DeviceFactory mDeviceFactory;
    private final DebugPrefs mDebugPrefs;

    @Inject
    ConnectionUtil(final DebugPrefs debugPrefs, final DeviceFactory deviceFactory) {
        mDebugPrefs = debugPrefs;
        mDeviceFactory = deviceFactory;
    }

    /*
     * Returns true when the active network is connected and is neither WiFi,
     * Ethernet nor Bluetooth. Always true when mimicking 3G for debugging,
     * always false on an emulator.
     */
    public boolean is3GConnected() {
        if (mDebugPrefs.shouldMimic3G()) {
            return true;
        }

        // Checked after the 3G mimic flag, so that debug override still wins on an emulator.
        if (mDeviceFactory.isRunningOnEmulator()) {
            return false;
        }

        final NetworkInfo net = getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            final int type = net.getType();
            // Any other connected type, such as mobile, counts as 3G.
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET || type == ConnectivityManager.TYPE_BLUETOOTH) {
                return false;
            }
            return true;
        }
        
        return false;
    }
    
    /**
     * Queries the WiFi network by type rather than the active network, and ignores the
     * airplane-mode mimic.
     */
    public boolean isWifiConnected() {
        if (mDebugPrefs.shouldMimic3G()) {
            return false;
        }
        
        final ConnectivityManager connectivityManager = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    @SuppressLint("WifiManagerLeak")
    public boolean isWifiActive() {
        final WifiManager wifi = (WifiManager) Application.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.isWifiEnabled();
    }
    
    public boolean isConnected() {
        if (mDebugPrefs.shouldMimicAirplaneMode()) {
            return false;
        }
        
        final NetworkInfo net = getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            return true;
        }
        return false;
    }
    
    /**
     * Null when there is no active network, which callers treat as not connected.
     */
    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

}
