/*
 * Holds the process-wide list of known WiFi networks plus the current ssid and bssid, each
 * restored once from its own object store key and persisted again whenever it changes. getInstance
 * builds the singleton on its first call and loads the three values independently, so a failure or
 * wrong type for one leaves the others loaded. Most queries walk the list under the object's lock.
 * getStatus summarises network states into one code, lookups match by id or by label, and
 * updateNetwork swaps an entry by id. Two methods collect the ids or visit ids of networks in
 * state 1 or 2.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Store for WiFi networks the mobile device has seen.
 */
public class WifiNetworkStore extends PersistedList<WifiNetwork> {

    protected static WifiNetworkStore instance = null;
    private String currentSsid;
    private String currentBssid;

    private WifiNetworkStore(Context context, String keyName) {
        super(context, keyName);
    }

    /**
     * Get reference to the WifiNetworkStore singleton, loading the stored
     * networks and the current ssid and bssid on first use.
     *
     * @param context context
     */

    public static WifiNetworkStore getInstance(Context context) {
        if (instance == null) {
            instance = new WifiNetworkStore(context, "sw_wnal");
            try {
                // load networks
                Object o = new ObjectPersister(context)
                        .readObject("sw_wnal");
                if (o instanceof ArrayList) {
                    ArrayList<WifiNetwork> list = (ArrayList<WifiNetwork>) o;
                    instance.setItems(list);
                    Log.i("ProximitySDK", "Wifi List has " + instance.size() + " networks...");
                } else {
                    Log.i("ProximitySDK", "Wifi List is the wrong type... ");
                }
            } catch (Exception e) {
                Log.i("ProximitySDK", "Wifi List is not set.");
            }

            try {
                // load ssid
                Object o = new ObjectPersister(context)
                        .readObject("sw_wncssid");
                if (o instanceof String) {
                    // Going through the setters writes each loaded value straight back under the
                    // same key via persist.
                    instance.setCurrentSsid((String) o);
                    Log.i("ProximitySDK", "Wifi is currently connected to SSID " + instance.getCurrentSsid());
                } else {
                    Log.i("ProximitySDK", "Wifi current ssid is the wrong type... ");
                }
            } catch (Exception e) {
                Log.i("ProximitySDK", "Wifi current ssid is not set.");
            }

            try {
                // load bssid
                Object o = new ObjectPersister(context)
                        .readObject("sw_wncbssid");
                if (o instanceof String) {
                    instance.setCurrentBssid((String) o);
                    Log.i("ProximitySDK", "Wifi is currently connected to BSSID " + instance.currentBssid);
                } else {
                    Log.i("ProximitySDK", "Wifi current bssid is the wrong type... ");
                }
            } catch (Exception e) {
                Log.i("ProximitySDK", "Wifi current bssid is not set.");
            }
        }
        return instance;
    }

    /**
     * Returns the status of this wifinetworks
     * 0 = no active or inactive networks
     * 1 = active networks
     * 2 = inActive networks
     */
    public synchronized int getStatus() {
        // Inactive outranks active: any network with a state counter of 1 gives 2 even if others
        // are active, and only networks flagged for BLE scanning count as active. E.g. one
        // BLE-scan network in state 2 and none with counter 1 gives 1.
        boolean foundActive = false;
        boolean foundInactive = false;

        // A null list reports 0 instead of throwing.
        if (items != null) {
            Iterator<WifiNetwork> i = items.iterator();
            while (i.hasNext()) {
                WifiNetwork b = i.next();
                int state = b.getState();
                if (b.isBleScan() && state >= 1 && state < 3) {
                    foundActive = true;
                }
                if (b.getStateCounter() == 1) foundInactive = true;
            }
        }

        int status = 0;
        if (foundInactive) {
            status = 2;
        } else if (foundActive)
            status = 1;

        return status;
    }

    public synchronized WifiNetwork getNetworkById(int id) {
        Iterator<WifiNetwork> i = items.iterator();
        while (i.hasNext()) {
            WifiNetwork b = i.next();
            if (id == b.getId()) {
                return b;
            }
        }
        return null;
    }

    /**
     * The bssid is compared with each network's label, and a null argument throws
     * NullPointerException once the list has an entry.
     */
    public synchronized WifiNetwork findNetwork(String bssid) {
        Iterator<WifiNetwork> i = items.iterator();
        while (i.hasNext()) {
            WifiNetwork b = i.next();
            if (bssid.equals(b.getLabel())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Matches by id alone and never appends, so a false result tells the caller the network was
     * not stored.
     */
    public synchronized boolean updateNetwork(WifiNetwork network) {
        boolean updated = false;
        int cnt = items.size();
        for (int i = 0; i < cnt; i++) {
            WifiNetwork b = items.get(i);
            // match by id only
            if (network.getId() == b.getId()) {
                items.set(i, network);
                save();
                updated = true;
                break;
            }
        }
        return updated;
    }

    /**
     * Unlike the BLE check in getStatus, every network in state 1 or 2 is included here, with ids
     * written as strings.
     */
    public synchronized JSONArray getAvailableIds() {
        JSONArray a = new JSONArray();

        if (items != null) {
            Iterator<WifiNetwork> i = items.iterator();
            while (i.hasNext()) {
                WifiNetwork b = i.next();
                int state = b.getState();
                if (state >= 1 && state < 3) {
                    a.put(String.valueOf(b.getId()));
                }
            }
        }

        return a;
    }

    /**
     * Each setter writes its value under its own key right away, so getInstance can restore the
     * value after a restart.
     */
    public synchronized void setCurrentBssid(String bssid) {
        currentBssid = bssid;
        persist("sw_wncbssid", currentBssid);
    }

    public synchronized String getCurrentSsid() {
        return currentSsid;
    }

    public synchronized void setCurrentSsid(String ssid) {
        currentSsid = ssid;
        persist("sw_wncssid", currentSsid);
    }

    /**
     * Uses the same state range, 1 or 2, as getAvailableIds but collects each network's visit id
     * instead.
     */
    public ArrayList<String> getVisitIds() {
        ArrayList<String> list = new ArrayList<>();
        for (WifiNetwork n : items) {
            int state = n.getState();
            if (state > 0 && state < 3) {
                list.add(n.getVisitID());
            }
        }
        return list;
    }

}
