/*
 * Reports whether the device's default Bluetooth adapter is switched on, treating a null adapter
 * or any exception thrown by the query as off.
 */
package com.rennetec.library;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

/**
 * Wraps the default bluetooth adapter.
 */
public class BluetoothAdapterWrapper {

    private BluetoothAdapter adapter;

    public BluetoothAdapterWrapper() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Determines if bluetooth is enabled or not
     */
    public boolean isBluetoothEnabled() {
        try {
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            Log.e("ProximitySDK", "BTAdapterWrapper:isEnabled: returning false " + e.getMessage());
            return false;
        }
    }

}
