/*
 * Holds a BLE beacon in two groups: scan data taken from a sighting and refreshed by updateScan,
 * and server data set through package-private setters. As a ProximityTarget it also keeps
 * per-visit state: a state code, a time, a visit ID renewed by reset, and notification IDs guarded
 * by the object's lock. Events are grouped by FenceEventType in an EnumMap. addEvent replaces an
 * event with the same id or appends a new one, and findEvent passes a type's list to
 * ProximityConfiguration.pickBestEvent.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.UUID;

/**
 * A BLE beacon seen by a scan (uuid, major, minor, signal and where and when it was seen), with
 * what the server tells of it and its events.
 * States: 0 unseen, 1 entered, 2 dwelled, 3 exited.
 */
public class Beacon extends ProximityTarget implements Serializable, Cloneable {

    private String uuid;
    private int major;
    private int minor;
    private String mac;
    private String name;
    private int rssi;
    private int rssi_1m;
    private byte[] scanData;
    private long scannedTime;
    private long discovered;
    private double scanLatitude;
    private double scanLongitude;
    private float accuracy;
    private Float scanBearing;
    private Float scanVelocity;
    private Double scanAltitude;
    private long locationTime;

    private int serverId;
    /**
     * Stays at -1 until the server has answered for this beacon.
     */
    private int serverStatus = -1;
    private String serverName;
    private String timezone;
    private String ttlMinutes;
    private double latitude;
    private double longitude;
    private int hoverTime;
    private int dwellTime;
    /**
     * The beacon counts as ignored until a setter says otherwise.
     */
    private boolean ignored = true;
    private int state;
    private long time;
    /**
     * Null until reset first runs.
     */
    private String visitID;
    private ArrayList<NameValuePair> properties = new ArrayList<>();
    /**
     * Only the types that have events get a list; findEvent treats a missing list as no event.
     */
    private EnumMap<FenceEventType, List<Event>> events = new EnumMap<>(FenceEventType.class);
    private ArrayList<String> notificationIds = new ArrayList<>();

    public Beacon(String uuid, int major, int minor, int rssi, int rssi_1m, String mac, String name, byte[] scanData,
                  Location location) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.rssi_1m = rssi_1m;
        this.mac = mac;
        this.name = name;
        this.scanData = scanData;
        this.scannedTime = System.currentTimeMillis();
        // discovered keeps the time of the first sighting, because updateScan moves only
        // scannedTime.
        this.discovered = scannedTime;
        if (location != null) {
            scanLatitude = location.getLatitude();
            scanLongitude = location.getLongitude();
            accuracy = location.getAccuracy();
            scanBearing = location.hasBearing() ? location.getBearing() : null;
            scanVelocity = location.hasSpeed() ? location.getSpeed() : null;
            scanAltitude = location.hasAltitude() ? location.getAltitude() : null;
            locationTime = location.getTime();
        }
    }

    /** Takes the signal and place of a newer sighting of the same beacon. */
    void updateScan(Beacon seen) {
        // Identity, name, rssi_1m, discovered and all server data are kept; only the signal, the
        // payload and the place of the newer sighting are copied.
        rssi = seen.rssi;
        scanData = seen.scanData;
        scannedTime = seen.scannedTime;
        scanLatitude = seen.scanLatitude;
        scanLongitude = seen.scanLongitude;
        accuracy = seen.accuracy;
        scanBearing = seen.scanBearing;
        scanVelocity = seen.scanVelocity;
        scanAltitude = seen.scanAltitude;
        locationTime = seen.locationTime;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares the scanData array and the properties, events and notification
        // lists with the original.
        return super.clone();
    }

    public String getUuid() { return uuid; }

    public int getMajor() { return major; }

    public int getMinor() { return minor; }

    public String getMac() { return mac; }

    public int getRssi() { return rssi; }

    public int getRssi_1m() { return rssi_1m; }

    void setRssi_1m(int rssi_1m) { this.rssi_1m = rssi_1m; }

    public byte[] getScanData() { return scanData; }

    public long getScannedTime() { return scannedTime; }

    public long getDiscovered() { return discovered; }

    public double getScanLatitude() { return scanLatitude; }

    public double getScanLongitude() { return scanLongitude; }

    public float getAccuracy() { return accuracy; }

    public boolean hasScanBearing() { return scanBearing != null; }

    /**
     * Unboxes the stored Float, so callers check hasScanBearing first; the same holds for velocity
     * and altitude.
     */
    public float getScanBearing() { return scanBearing; }

    public boolean hasScanVelocity() { return scanVelocity != null; }

    public float getScanVelocity() { return scanVelocity; }

    public boolean hasScanAltitude() { return scanAltitude != null; }

    public double getScanAltitude() { return scanAltitude; }

    public long getLocationTime() { return locationTime; }

    void setServerId(int serverId) { this.serverId = serverId; }

    /** -1 until the server was asked, then 1 when it knows the beacon, 0 when not. */
    int getServerStatus() { return serverStatus; }

    void setServerStatus(int serverStatus) { this.serverStatus = serverStatus; }

    String getServerName() { return serverName; }

    void setServerName(String serverName) { this.serverName = serverName; }

    void setTimezone(String timezone) { this.timezone = timezone; }

    void setTTLMinutes(String ttl) { this.ttlMinutes = ttl; }

    void setLatitude(double latitude) { this.latitude = latitude; }

    void setLongitude(double longitude) { this.longitude = longitude; }

    void setHoverTime(int hoverTime) { this.hoverTime = hoverTime; }

    void setDwellTime(int dwellTime) { this.dwellTime = dwellTime; }

    boolean isIgnored() { return ignored; }

    void setIgnored(boolean ignored) { this.ignored = ignored; }

    int getState() { return state; }

    void setState(int state) { this.state = state; }

    void addProperty(String key, String value) {
        properties.add(new NameValuePair(key, value));
    }

    @Override
    public int getId() { return serverId; }

    @Override
    public String getName() { return name; }

    @Override
    public String getVisitID() { return visitID; }

    @Override
    void setTime(long time) { this.time = time; }

    @Override
    long getTime() { return time; }

    @Override
    void reset() {
        // Each reset starts a new visit with a fresh random ID.
        visitID = UUID.randomUUID().toString();
    }

    @Override
    String getKey() { return ttlMinutes; }

    @Override
    ArrayList<String> getNotificationIds() {
        synchronized (this) {
            // Returns a copy made under the lock, so callers can iterate over it without holding
            // the lock.
            return new ArrayList<>(notificationIds);
        }
    }

    @Override
    void clearNotificationIds() {
        synchronized (this) {
            // Replaces the list instead of clearing it, so copies already handed out stay as they
            // were.
            notificationIds = new ArrayList<>();
        }
    }

    @Override
    void clearNotification(String id) {
        synchronized (this) {
            // An id that is already listed is not added again.
            if (!notificationIds.contains(id)) notificationIds.add(id);
        }
    }

    @Override
    protected boolean replaceEvent(FenceEventType type, Event event) {
        // Matches by event id, not by identity. For example, if the list holds ids 3 and 7, an
        // event with id 7 replaces the second entry; a type with no list returns false.
        List<Event> list = events.get(type);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == event.getId()) {
                    list.set(i, event);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void addEvent(FenceEventType type, Event event) {
        // An event whose id is already listed under the type is replaced in place; otherwise it is
        // appended, and the list is created on first use.
        if (!replaceEvent(type, event)) {
            List<Event> list = events.get(type);
            if (list == null) {
                list = new ArrayList<>();
                events.put(type, list);
            }
            list.add(event);
        }
    }

    @Override
    protected void removeEvent(FenceEventType type) {
        // Drops every event of the type at once.
        events.remove(type);
    }

    @Override
    protected Event findEvent(Context context, FenceEventType type) {
        List<Event> list = events.get(type);
        // Returns null when the type has no events; otherwise the choice among them is left to
        // pickBestEvent.
        return list == null ? null : ProximityConfiguration.getInstance().pickBestEvent(context, list);
    }
}
