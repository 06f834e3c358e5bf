/*
 * Keeps the process-wide list of seen beacons, restored once from the object store and written
 * back through save() after every change. getInstance builds the singleton on its first call. If
 * the stored value has the wrong type or the read fails, the list keeps whatever the base class
 * starts it with. Lookups walk the list linearly under the object's lock, matching either by
 * numeric id or by the uuid, major and minor triple. addOrUpdateBeacon and updateExistingBeacon
 * match on that same triple; the first appends when nothing matches and the second reports whether
 * it replaced anything.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Persisted list of beacons we have seen.
 */
public class BeaconList extends PersistedList<Beacon> {

    /**
     * Null until the first getInstance call, and the list is built with the context passed on that
     * call.
     */
    protected static BeaconList instance = null;

    private BeaconList(Context context, String keyName) {
        super(context, keyName);
    }

    /**
     * Get reference to the BeaconList singleton, loading the stored beacons
     * on first use.
     *
     * @param context context
     */
    @SuppressWarnings("unchecked")
    public static BeaconList getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconList(context, "sw_bal");
            try {
                Object o = new ObjectPersister(context)
                        .readObject("sw_bal");
                if (o instanceof ArrayList) {
                    ArrayList<Beacon> list = (ArrayList<Beacon>) o;
                    instance.setItems(list);
                    Log.i("ProximitySDK", "Beacon List has " + instance.size() + " beacons...");
                } else {
                    Log.i("ProximitySDK", "Beacon List is the wrong type... ");
                }
            } catch (Exception e) {
                Log.i("ProximitySDK", "Beacon List is new " + e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Returns the first beacon whose id equals the argument, or null when none does, so a later
     * entry with a duplicate id is never returned.
     */
    public synchronized Beacon getBeaconById(int id) {
        Iterator<Beacon> i = items.iterator();
        while (i.hasNext()) {
            Beacon b = i.next();
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive on the uuid, and a null uuid argument throws
     * NullPointerException once the list has an entry.
     */
    public synchronized Beacon findBeacon(String uuid, int major, int minor) {
        Iterator<Beacon> i = items.iterator();
        while (i.hasNext()) {
            Beacon b = i.next();
            if (major == b.getMajor() && minor == b.getMinor()
                    && uuid.equals(b.getUuid())) {
                return b;
            }
        }
        return null;
    }

    /**
     * This method is synchronized, like the other accessors. Beacons with id 0 are left out
     * even when they are in state 1 or 2.
     */
    public synchronized JSONArray getActiveBeaconIds() {
        JSONArray a = new JSONArray();
        Iterator<Beacon> i = items.iterator();
        while (i.hasNext()) {
            Beacon b = i.next();
            if (b.getState() > 0 && b.getState() < 3 && b.getId() != 0) {
                a.put(String.valueOf(b.getId()));
            }
        }
        return a;
    }

    /**
     * Replaces only the first entry with the same uuid, major and minor, so this method never adds
     * a second entry for one triple; the list is saved on both paths.
     */
    public synchronized void addOrUpdateBeacon(Beacon beacon) {
        boolean replaced = false;
        int cnt = items.size();
        for (int i = 0; i < cnt; i++) {
            Beacon b = items.get(i);
            if (b.getMajor() == beacon.getMajor()
                    && b.getMinor() == beacon.getMinor()
                    && b.getUuid().equals(beacon.getUuid())) {
                replaced = true;
                items.set(i, beacon);
                save();
                break;
            }
        }
        if (!replaced) {
            items.add(beacon);
            save();
        }
    }

    public synchronized boolean updateExistingBeacon(Beacon beacon) {
        boolean updated = false;
        int cnt = items.size();
        for (int i = 0; i < cnt; i++) {
            Beacon b = items.get(i);
            if (b.getMajor() == beacon.getMajor()
                    && b.getMinor() == beacon.getMinor()
                    && b.getUuid().equals(beacon.getUuid())) {
                items.set(i, beacon);
                save();
                updated = true;
                break;
            }
        }
        return updated;
    }

}
