/*
 * Holds one server-described NFC tag as a ProximityTarget: its id, action and markers, its enter
 * events and the notification ids already cleared. Creation stamps the fetch time and starts a
 * fresh visit id, and isCacheExpired measures the tag's age against that stamp. Notification ids
 * are read and changed under the object's lock; the event list is not locked.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An NFC tag known by its unique characters; the server tells its id, action, markers and enter
 * events, kept until its time to live runs out.
 */
public class ServerTag extends ProximityTarget implements Serializable {

    private String uniqueChars;
    private int tagId;
    private int action;
    private String ttlMinutes;
    private long fetchedTime;
    private long time;
    private String visitID;
    private ArrayList<Marker> markers = new ArrayList<>();
    private ArrayList<NameValuePair> properties = new ArrayList<>();
    private List<Event> enterEvents = new ArrayList<>();
    private ArrayList<String> notificationIds = new ArrayList<>();

    public ServerTag(String uniqueChars, int tagId) {
        this.uniqueChars = uniqueChars;
        this.tagId = tagId;
        this.fetchedTime = System.currentTimeMillis();
        reset();
    }

    public String getUnique_chars() {
        return uniqueChars;
    }

    void setTagId(int tagId) {
        this.tagId = tagId;
    }

    void setAction(int action) {
        this.action = action;
    }

    void addMarker(Marker marker) {
        markers.add(marker);
    }

    void addProperty(String key, String value) {
        properties.add(new NameValuePair(key, value));
    }

    void setTTLMinutes(String ttl) {
        this.ttlMinutes = ttl;
    }

    /** The tag's own action with the values of its markers for that action; null when it has none. */
    Action getActionObject() {
        // A zero or negative action means the tag has none, so no Action is built.
        if (action <= 0) {
            return null;
        }
        Action result = new Action(action);
        for (Marker marker : markers) {
            // Only markers whose id equals the action add a pair; action 4 with markers 4, 7 and 4
            // gets two pairs.
            if (marker.getId() == action) {
                result.addNameValue(marker.getName(), marker.getDescription());
            }
        }
        return result;
    }

    boolean isCacheExpired(long now) {
        // With ttlMinutes "5" the limit is 300000 ms, so a tag fetched at 1000 is expired from now
        // = 301000 on. Without a ttl the configured fence interval is the limit. Text that is not
        // a number makes Long.valueOf throw.
        long ttlMillis = (ttlMinutes != null) ? 60000L * Long.valueOf(ttlMinutes)
                : ProximityConfiguration.getInstance().getFenceInterval();
        return now - fetchedTime >= ttlMillis;
    }

    @Override
    public int getId() {
        return tagId;
    }

    @Override
    public String getName() {
        return uniqueChars;
    }

    @Override
    public String getVisitID() {
        return visitID;
    }

    @Override
    void setTime(long time) {
        this.time = time;
    }

    @Override
    long getTime() {
        return time;
    }

    @Override
    void reset() {
        // Each reset gives a new random visit id, so visits before and after a reset can be told
        // apart.
        visitID = UUID.randomUUID().toString();
    }

    @Override
    String getKey() {
        return ttlMinutes;
    }

    @Override
    ArrayList<String> getNotificationIds() {
        synchronized (this) {
            // A copy is returned so callers can iterate it without holding the lock.
            return new ArrayList<>(notificationIds);
        }
    }

    @Override
    void clearNotificationIds() {
        synchronized (this) {
            notificationIds = new ArrayList<>();
        }
    }

    @Override
    void clearNotification(String id) {
        synchronized (this) {
            // An id already present is not added again, so each id appears once.
            if (!notificationIds.contains(id)) notificationIds.add(id);
        }
    }

    @Override
    protected boolean replaceEvent(FenceEventType type, Event event) {
        if (type == FenceEventType.ENTER_EVENT) {
            for (int i = 0; i < enterEvents.size(); i++) {
                if (enterEvents.get(i).getId() == event.getId()) {
                    enterEvents.set(i, event);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void addEvent(FenceEventType type, Event event) {
        // An enter event whose id is already listed replaces the old one in place instead of being
        // added twice; other event types are ignored.
        if (type == FenceEventType.ENTER_EVENT && !replaceEvent(type, event)) {
            enterEvents.add(event);
        }
    }

    @Override
    protected void removeEvent(FenceEventType type) {
        if (type == FenceEventType.ENTER_EVENT) {
            enterEvents = new ArrayList<>();
        }
    }

    @Override
    protected Event findEvent(Context context, FenceEventType type) {
        // Choosing among several enter events is left to the configuration's pickBestEvent; other
        // types find nothing.
        return type == FenceEventType.ENTER_EVENT
                ? ProximityConfiguration.getInstance().pickBestEvent(context, enterEvents) : null;
    }
}
