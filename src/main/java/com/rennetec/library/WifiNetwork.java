/*
 * Holds one Wi-Fi fence: its identity, signal settings, visit state and the events attached to it
 * for each event type. Enter, exit, dwell, connect and disconnect events each live in their own
 * list. addEvent adds or replaces by event ID, replaceEvent only replaces, removeEvent empties one
 * list, and findEvent asks the configuration to pick the best event from a list. It also collects
 * notification IDs under a lock, exposes its properties as name-value pairs, and decides expiry
 * from a TTL in minutes or the configured fence interval.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WifiNetwork  extends ProximityTarget  implements Serializable
{
    /**
     * ttlMinutes is kept as a string, returned by getKey and parsed only in isExpired.
     */
    private String bssid, name, group, label, ttlMinutes;
    /**
     * rank starts at -1 and state at 0 until their setters run.
     */
    private int threshold, signal, rank = -1, radius, state = 0, stateCounter, wifiId, dwellTime;
    private boolean ignored = false, active = false, bleScan;
    private String visitID;

    private long timestamp, enterTime, stateTime;
    /**
     * The ID list setters store the caller's list itself and the getters return it, so changes on
     * either side are shared.
     */
    private List<Integer> enterIds = new ArrayList<Integer>(), dwellIds = new ArrayList<Integer>(), exitIds = new ArrayList<Integer>();
    private List<Event> enterEvents = new ArrayList<Event>(), dwellEvents = new ArrayList<Event>(), exitEvents = new ArrayList<Event>();
    private List<Event> connectEvents = new ArrayList<Event>(), disconnectEvents = new ArrayList<Event>();
    /**
     * Notification IDs, guarded by this object's lock in clearNotification, getNotificationIds and
     * clearNotificationIds.
     */
    private List<String> tags = new ArrayList<String>();
    private List<NameValuePair> extraProperties = new ArrayList<NameValuePair>();

    /**
     * proximityId becomes the ID, fenceCategory the label and referenceId the group. active and
     * bleScan are unboxed, so a null for either throws NullPointerException.
     */
    public WifiNetwork( int proximityId, String fenceCategory, String name, String bssid, int signal, int threshold, int radius, Boolean active,
                        String referenceId, Boolean bleScan) {
        this.wifiId = proximityId;
        this.name = name;
        this.bssid = bssid;
        this.threshold = threshold;
        this.signal = signal;
        this.radius = radius;
        this.group = referenceId;
        this.label = fenceCategory;
        this.active = active;
        this.bleScan = bleScan;
    }

    /**
     * Replaces only the first event with the same ID and reports whether one was found; the list
     * never grows.
     */
    private boolean replaceEvent(Event replacementEvent, List<Event> eventList) {
        boolean found = false;
        int size = eventList.size();
        for (int i = 0; i < size; i++) {
            Event e2 = eventList.get(i);
            if (replacementEvent.getId() == e2.getId()) {
                found = true;
                eventList.set(i, replacementEvent);
                break;
            }
        }
        return found;
    }

    /**
     * Works like replaceEvent but appends the event when no ID matches, so each ID appears at most
     * once if all additions go through here.
     */
    private void addOrReplaceEvent(Event replacementEvent, List<Event> eventList) {
        boolean found = false;
        int size = eventList.size();
        for (int i = 0; i < size; i++) {
            Event e2 = eventList.get(i);
            if (replacementEvent.getId() == e2.getId()) {
                found = true;
                eventList.set(i, replacementEvent);
                break;
            }
        }
        if (!found)
            eventList.add(replacementEvent);
    }

    /**
     * Returns null for a type outside the five cases; which event wins among several is left to
     * pickBestEvent.
     */
    @Override
    protected Event findEvent(Context context, FenceEventType type) {
        ProximityConfiguration config = ProximityConfiguration.getInstance();
        Event event = null;
        switch (type) {
            case ENTER_EVENT:
                event = config.pickBestEvent(context, enterEvents);
                break;
            case EXIT_EVENT:
                event = config.pickBestEvent(context, exitEvents);
                break;
            case DWELL_EVENT:
                event = config.pickBestEvent(context, dwellEvents);
                break;
            case CONNECT_EVENT:
                event = config.pickBestEvent(context, connectEvents);
                break;
            case DISCONNECT_EVENT:
                event = config.pickBestEvent(context, disconnectEvents);
                break;
        }
        return event;
    }

    String getLabel()
    { return this.label; }

    void setRank(int rank)
    { this.rank = rank; }

    void setEnterTime(long enterTime)
    { this.enterTime = enterTime; }

    /**
     * Assigns a fresh list instead of clearing the old one, leaving any earlier reference to the
     * old list untouched.
     */
    @Override
    protected void removeEvent(FenceEventType type) {
        switch (type) {
            case ENTER_EVENT:
                enterEvents = new ArrayList<>();
                break;
            case EXIT_EVENT:
                exitEvents = new ArrayList<>();
                break;
            case DWELL_EVENT:
                dwellEvents = new ArrayList<>();
                break;
            case CONNECT_EVENT:
                connectEvents = new ArrayList<>();
                break;
            case DISCONNECT_EVENT:
                disconnectEvents = new ArrayList<>();
            break;
        }
    }

    @Override
    protected void addEvent(FenceEventType type, Event event) {
        switch (type) {
            case ENTER_EVENT:
                addOrReplaceEvent(event, enterEvents);
                break;
            case EXIT_EVENT:
                addOrReplaceEvent(event, exitEvents);
                break;
            case DWELL_EVENT:
                addOrReplaceEvent(event, dwellEvents);
                break;
            case CONNECT_EVENT:
                addOrReplaceEvent(event, connectEvents);
                break;
            case DISCONNECT_EVENT:
                addOrReplaceEvent(event, disconnectEvents);
                break;
        }
    }

    void setLabel(String label)
    { this.label = label; }

    void addProperty(String key, String value) {
        extraProperties.add(new NameValuePair(key, value));
    }

    void setEnterIds(List<Integer> enterIds)
    { this.enterIds = enterIds; }

    void setActive(boolean active)
    { this.active = active; }

    int getRank()
    { return this.rank; }

    void setSignal(int signal)
    { this.signal = signal; }

    void setStateTime(long timestamp)
    { this.stateTime = timestamp; }

    void setVisitID(String visitID)
    { this.visitID = visitID; }

    void setDwellIds(List<Integer> dwellIds)
    { this.dwellIds = dwellIds; }

    void setIgnored(boolean ignored)
    { this.ignored = ignored; }

    /**
     * Returns false and adds nothing when no event of that type has a matching ID, or for a type
     * outside the five cases.
     */
    @Override
    protected boolean replaceEvent(FenceEventType type, Event event) {
        boolean rc = false;
        switch (type) {
            case ENTER_EVENT:
                rc = replaceEvent(event, enterEvents);
                break;
            case EXIT_EVENT:
                rc = replaceEvent(event, exitEvents);
                break;
            case DWELL_EVENT:
                rc = replaceEvent(event, dwellEvents);
                break;
            case CONNECT_EVENT:
                rc = replaceEvent(event, connectEvents);
                break;
            case DISCONNECT_EVENT:
                rc = replaceEvent(event, disconnectEvents);
            break;
        }
        return rc;
    }

    int getSignal()
    { return this.signal; }

    void setThreshold(int threshold)
    { this.threshold = threshold; }

    /**
     * Records tag as a notification ID only once; repeated calls with the same tag add nothing.
     */
    @Override
    void clearNotification(String tag) {
        synchronized(this) {
            if (!this.tags.contains(tag)) this.tags.add(tag);
        }
    }

    void setExitIds(List<Integer> exitIds)
    { this.exitIds = exitIds; }

    int getThreshold()
    { return this.threshold; }

    void setRadius(int radius)
    { this.radius = radius; }

    @Override
    void setTime(long timestamp)
    { this.timestamp = timestamp; }

    void setGroup(String referenceId)
    { this.group = referenceId; }

    String getGroup()
    { return this.group; }

    void setState(int state)
    { this.state = state; }

    protected boolean isBleScan()
    {return bleScan;}

    void setDwellTime (int dwellTime)
    { this.dwellTime = dwellTime; }

    long getEnterTime()
    { return this.enterTime; }

    protected void setStateCounter(final int stateCounter)
    { this.stateCounter = stateCounter; }

    public int getDwellTime()
    {return dwellTime;}

    @Override
    public int getId()
    { return this.wifiId; }

    @Override
    public String getName()
    { return this.name; }

    @Override
    public String getVisitID()
    { return visitID; }

    /**
     * The six fixed pairs come first, then the extra properties in insertion order; addProperty
     * does not check for duplicates, so a key may appear twice.
     */
    public List<NameValuePair> getWifiProperties() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new NameValuePair("id", String.valueOf(this.getId())));
        nvps.add(new NameValuePair("name", this.getName()));
        nvps.add(new NameValuePair("dwell_time", String.valueOf(this.getDwellTime())));
        nvps.add(new NameValuePair("state", String.valueOf(this.getState())));
        nvps.add(new NameValuePair("state_time", String.valueOf(this.getStateTime())));
        nvps.add(new NameValuePair("blescan", String.valueOf(this.isBleScan())));

        for (NameValuePair nvp : this.extraProperties)
            nvps.add(nvp);
        return nvps;
    }

    boolean isIgnored()
    { return this.ignored; }

    protected int getState()
    { return state; }

    @Override
    long getTime()
    { return this.timestamp; }

    /**
     * Starts a new visit by assigning a random UUID as the visit ID.
     */
    @Override
    void reset() {
        this.visitID = UUID.randomUUID().toString();
    }

    @Override
    String getKey()
    { return this.ttlMinutes; }

    /**
     * Returns a copy taken under the lock, so later additions do not show up in it.
     */
    @Override
    ArrayList<String> getNotificationIds() {
        synchronized(this) { return new ArrayList<>(this.tags); }
    }

    /**
     * Swaps in a new empty list under the same lock that additions use.
     */
    @Override
    void clearNotificationIds() {
        synchronized(this) { this.tags = new ArrayList<>(); }
    }

    List<Integer> getEnterIds()
    { return this.enterIds; }

    List<Integer> getDwellIds()
    { return this.dwellIds; }

    List<Integer> getExitIds()
    { return this.exitIds; }

    long getStateTime()
    { return this.stateTime; }

    /**
     * Example: a TTL of "5" gives 300000 ms, so a fence entered at least five minutes ago expires;
     * without a TTL, the fence interval applies. The result is false unless enterTime is positive,
     * and false whenever the state is 1 or 2. A non-numeric TTL throws NumberFormatException.
     */
    boolean isExpired() {
        long ttlMillis = (this.getKey() != null) ? (60000L * Long.valueOf(this.getKey())) : ProximityConfiguration.getInstance().getFenceInterval();
        return (this.getEnterTime() > 0) && ((System.currentTimeMillis() - this.getEnterTime()) >= ttlMillis) &&
                ((this.getState() != 1) && (this.getState() != 2));
    }

    public void setTTLMinutes(String ttl)
    { this.ttlMinutes = ttl; }

    protected int getStateCounter()
    { return stateCounter; }
}
