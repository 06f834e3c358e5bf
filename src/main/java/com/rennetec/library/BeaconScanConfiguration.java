/*
 * Holds the beacon scan filtering flag in a process-wide instance that is created lazily under the
 * class lock; the flag is false until set.
 */
package com.rennetec.library;

/**
 * Beacon scan settings applied by ConfigurationHandler.
 */
public class BeaconScanConfiguration {

    private static BeaconScanConfiguration instance;

    private boolean scanFiltering = false;

    public static synchronized BeaconScanConfiguration getInstance() {
        if (instance == null) {
            instance = new BeaconScanConfiguration();
        }
        return instance;
    }

    // ENABLE_BEACON_SCAN_FILTERING
    public void a(Boolean value) {
        // Unboxes the given Boolean into the flag.
        scanFiltering = value;
    }

    public boolean isScanFiltering() {
        return scanFiltering;
    }
}
