/*
 * Captures one Wi-Fi ScanResult together with an optional Location when the object is built, and
 * stamps it with the current clock. The values are copied into fields that are only read
 * afterwards. The boxed Float and Double fields are null when the location lacks that feature.
 */
package com.rennetec.library;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

/**
 * A Wi-Fi access point heard by a scan during a visit, with where and when it was heard; sent
 * with the visit's area scan.
 */
public class AccessPoint implements Cloneable {

    /**
     * BSSID, SSID, level, frequency and capabilities come straight from the ScanResult.
     */
    private String bssid;
    private String ssid;
    private int level;
    private int frequency;
    private String scanData;
    private long scannedTime;
    private double latitude;
    private double longitude;
    private float accuracy;
    private Float bearing;
    private Float velocity;
    private Double altitude;
    private long locationTime;

    public AccessPoint(ScanResult result, Location location) {
        bssid = result.BSSID;
        ssid = result.SSID;
        level = result.level;
        frequency = result.frequency;
        scanData = result.capabilities;
        // This is the wall-clock time at construction, not a timestamp taken from the ScanResult.
        scannedTime = System.currentTimeMillis();
        // Without a location, the coordinates, accuracy and location time stay 0 and the optional
        // values stay null, so every has check returns false.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            bearing = location.hasBearing() ? location.getBearing() : null;
            velocity = location.hasSpeed() ? location.getSpeed() : null;
            altitude = location.hasAltitude() ? location.getAltitude() : null;
            locationTime = location.getTime();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy; the fields here are primitives, boxed numbers and
        // strings.
        return super.clone();
    }

    public String getBssid() { return bssid; }

    public String getSsid() { return ssid; }

    public int getLevel() { return level; }

    /**
     * Returns the same dBm value as getLevel.
     */
    public int getRssi() { return level; }

    /** The signal on a scale of 0 to 10. */
    public int getSignalLevel() { return WifiManager.calculateSignalLevel(level, 11); }

    /** Stronger signals rank higher: the signal level, so a nearer access point scores more. */
    public int getDistance() { return getSignalLevel(); }

    public int getFrequency() { return frequency; }

    public String getScanData() { return scanData; }

    public long getScannedTime() { return scannedTime; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getAccuracy() { return accuracy; }

    public boolean hasBearing() { return bearing != null; }

    /**
     * Unboxes the stored Float, so callers check hasBearing first; the same holds for velocity and
     * altitude.
     */
    public float getBearing() { return bearing; }

    public boolean hasVelocity() { return velocity != null; }

    public float getVelocity() { return velocity; }

    public boolean hasAltitude() { return altitude != null; }

    public double getAltitude() { return altitude; }

    public long getLocationTime() { return locationTime; }
}
