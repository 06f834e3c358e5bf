/*
 * Holds a server geofence: its circle and optional polygon, dwell time, visit state, events
 * grouped by FenceEventType, and per-visit data. toGeofence turns the circle into a Google
 * Geofence, while isInside and isOutside check a location against the polygon if one was parsed,
 * and against the circle otherwise. needsUpdate(now) measures the time since setTTLMinutes against
 * the fence's TTL, or against the configured fence interval. setEnterTime records the entry and
 * starts a new visit ID through reset. Events are added, replaced and picked in the same way as
 * for Beacon, with the choice left to ProximityConfiguration.pickBestEvent.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.Geofence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A geofence from the server: a circle (or a polygon geometry) with its events, its visit state
 * and the transitions Google reported for it.
 * States: 0 new, 1 entered, 2 exit scheduled, 3 exited, 4 dwelled or ranged in, 5 ranged out.
 */
public class Fence extends ProximityTarget implements Serializable {

    private int id;
    private String name;
    private double latitude;
    private double longitude;
    private double radius;
    private int dwellTime;
    private int state;
    private boolean areaScan;
    private boolean refreshOnExit;
    private int scanCount;
    private int exitStrategy;
    /**
     * Holds the last transition passed to recordTransition; it is 0 until the first one.
     */
    private int googleState;
    private int debounce;
    private ProximityPolygon polygon;
    private String ttlMinutes;
    /**
     * Stays 0 until setTTLMinutes is called, so needsUpdate(now) is true before that.
     */
    private long updatedTime;
    private long enterTime;
    private String visitID;
    private ArrayList<NameValuePair> attributes = new ArrayList<>();
    private EnumMap<FenceEventType, List<Event>> actions = new EnumMap<>(FenceEventType.class);
    /**
     * Counts triggers per event id across all event types.
     */
    private HashMap<Integer, Integer> triggerCounts = new HashMap<>();
    private ArrayList<String> notificationIds = new ArrayList<>();

    /**
     * The polygon, TTL and visit ID start as null; setGeometry, setTTLMinutes and setEnterTime
     * fill them in.
     */
    public Fence(int id, String name, double latitude, double longitude, double radius, int dwellTime, int state,
                 boolean areaScan, boolean refreshOnExit) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.dwellTime = dwellTime;
        this.state = state;
        this.areaScan = areaScan;
        this.refreshOnExit = refreshOnExit;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    double getLatitude() {
        return latitude;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    double getRadius() {
        return radius;
    }

    void setRadius(double radius) {
        this.radius = radius;
    }

    int getDwellTime() {
        return dwellTime;
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the same state field as setState.
     */
    void setExitState(int state) {
        this.state = state;
    }

    /**
     * Ranging sets state 4 and 5 directly, whatever the earlier state was.
     */
    void rangeIn() {
        state = 4;
    }

    void rangeOut() {
        state = 5;
    }

    boolean isAreaScan() {
        return areaScan;
    }

    int getScanCount() {
        return scanCount;
    }

    void setBleFilterType(int bleFilterType) {
        this.scanCount = bleFilterType;
    }

    int getExitStrategy() {
        return exitStrategy;
    }

    void setExitStrategy(int exitStrategy) {
        this.exitStrategy = exitStrategy;
    }

    void setGeometry(Context context, String geometry) {
        // Cleared first, so a null or unparsable geometry falls back to the circle.
        polygon = null;
        if (geometry != null) {
            try {
                polygon = new ProximityPolygon(context, geometry);
            } catch (Exception e) {
                // A parse failure is logged and leaves the fence as a circle.
                Log.e("ProximitySDK", "Fence " + id + ": bad geometry " + e.getMessage());
            }
        }
    }

    ArrayList<NameValuePair> getAttributes() {
        return attributes;
    }

    void setAttributes(ArrayList<NameValuePair> attributes) {
        this.attributes = attributes;
    }

    void addProperty(String key, String value) {
        attributes.add(new NameValuePair(key, value));
    }

    EnumMap<FenceEventType, List<Event>> getActions() {
        return actions;
    }

    void setActions(EnumMap<FenceEventType, List<Event>> actions) {
        this.actions = actions;
    }

    /** Google's last transition for this fence: 1 enter, 2 exit, 4 dwell. */
    int getGoogleState() {
        return googleState;
    }

    void recordTransition(int transition) {
        googleState = transition;
    }

    void clearDebounce() {
        debounce = 0;
    }

    /** Small enough to be ranged with location updates. */
    boolean isRangeable() {
        // The radius is in meters, the same unit distanceTo returns.
        return radius < ProximityConfiguration.getInstance().getConfidenceLimit();
    }

    /** Inside the polygon or circle; an unknown location leaves Google's word standing. */
    boolean isInside(Context context, Location location) {
        // A null location counts as inside, and isOutside then returns false, so neither check
        // overrides Google's transition.
        if (location == null) {
            return true;
        }
        if (polygon != null) {
            // The polygon takes longitude first, then latitude.
            return polygon.containsPoint(context, location.getLongitude(), location.getLatitude());
        }
        // The boundary counts as inside. For example, with a radius of 100, a distance of 100 m is
        // inside and 120 m is outside.
        return distanceTo(location) <= radius;
    }

    boolean isOutside(Context context, Location location) {
        return location != null && !isInside(context, location);
    }

    private float distanceTo(Location location) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters into results[0].
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), results);
        return results[0];
    }

    Geofence toGeofence() {
        // Id 42 becomes the request id "42", with Locale.US keeping the digits ASCII. A dwellTime
        // of 30 seconds becomes a loitering delay of 30000 ms, and the radius is narrowed to a
        // float.
        return new Geofence.Builder()
                .setRequestId(String.format(Locale.US, "%d", id))
                .setCircularRegion(latitude, longitude, (float) radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setLoiteringDelay(dwellTime * 1000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT
                        | Geofence.GEOFENCE_TRANSITION_DWELL)
                .build();
    }

    /** The fences are fetched again when this fence is left. */
    boolean needsUpdate() {
        return refreshOnExit;
    }

    /** Its events were never fetched, or longer ago than its time to live. */
    boolean needsUpdate(long now) {
        // For example, TTL "15" gives 900000 ms, so a fence stamped at time t needs an update from
        // t + 900000 on.
        long ttlMillis = (ttlMinutes != null) ? 60000L * Long.valueOf(ttlMinutes)
                : ProximityConfiguration.getInstance().getFenceInterval();
        return now - updatedTime >= ttlMillis;
    }

    public void setTTLMinutes(String ttl) {
        this.ttlMinutes = ttl;
        // Setting the TTL also restarts the refresh clock.
        this.updatedTime = System.currentTimeMillis();
    }

    long getEnterTime() {
        return enterTime;
    }

    /** Entering starts a new visit. */
    void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
        // reset gives the new visit a fresh random ID.
        reset();
    }

    void incrementTriggerCount(FenceEventType type, Event event) {
        // The first trigger of an event id stores 1, and each later one adds 1.
        Integer count = triggerCounts.get(event.getId());
        triggerCounts.put(event.getId(), count == null ? 1 : count + 1);
    }

    Event getEvent(Context context, FenceEventType type) {
        return findEvent(context, type);
    }

    @Override
    protected Event findEvent(Context context, FenceEventType type) {
        List<Event> events = actions.get(type);
        return events == null ? null : ProximityConfiguration.getInstance().pickBestEvent(context, events);
    }

    @Override
    protected void addEvent(FenceEventType type, Event event) {
        List<Event> events = actions.get(type);
        // The list is created before replaceEvent runs, so a type seen for the first time gets a
        // list and the event is appended to it.
        if (events == null) {
            events = new ArrayList<>();
            actions.put(type, events);
        }
        if (!replaceEvent(type, event)) {
            events.add(event);
        }
    }

    @Override
    protected boolean replaceEvent(FenceEventType type, Event event) {
        List<Event> events = actions.get(type);
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                // Matches by event id, so a refetched event replaces its old copy in place.
                if (events.get(i).getId() == event.getId()) {
                    events.set(i, event);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void removeEvent(FenceEventType type) {
        // Drops every event of the type at once.
        actions.remove(type);
    }

    @Override
    public String getVisitID() {
        return visitID;
    }

    @Override
    void setTime(long time) {
        // This writes enterTime like setEnterTime does, but without starting a new visit ID.
        this.enterTime = time;
    }

    @Override
    long getTime() {
        return enterTime;
    }

    @Override
    void reset() {
        visitID = UUID.randomUUID().toString();
    }

    @Override
    String getKey() {
        return ttlMinutes;
    }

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
}
