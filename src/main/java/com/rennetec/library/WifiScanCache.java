/*
 * Caches scanned access points, grouped first by visit id and then by SSID, in one shared instance
 * that is created lazily and can be replaced through setInstance. addAccessPoint files a clone of
 * each access point under its visit and SSID, keeping each SSID's list to a capped set of the
 * strongest entries. getApList flattens every SSID list of a visit into one new list, and
 * clearVisit empties a visit's lists.
 */
package com.rennetec.library;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WifiScanCache {
    private static WifiScanCache instance = null;
    private HashMap<String,HashMap<String,ArrayList<AccessPoint>>> visits;

    public WifiScanCache () {
        this.visits = new HashMap<String,HashMap<String,ArrayList<AccessPoint>>>();
        Log.i ("ProximitySDK", "Area Scan: SWWifiScanCache() new cache");
    }

    public static WifiScanCache getInstance() {
        if (instance == null) {
            instance = new WifiScanCache();
        }
        return instance;
    }

    protected static void setInstance (WifiScanCache scanCache) {
        instance = scanCache;
    }

    //
    // The list is a collection of the highest quality access points
    // for a given ssid. Once the list is full, an access point is only added
    // in place of the weakest one, if it is stronger.
    //
    private void addAccessPointToList(ArrayList<AccessPoint> listHouse, AccessPoint ap) {
        // Starting at the largest int makes the first listed access point the initial weakest
        // candidate.
        int weakestStrength = Integer.MAX_VALUE;
        int weakestAt = 0;
        int count = 0;

        // clone it so that it's not a shared reference.
        AccessPoint apCopy = null;
        try {
            apCopy = (AccessPoint) ap.clone();
            // The cap comes from the config's priority level; at zero or below the list never
            // grows, because the loop over an empty list leaves the weakest at the largest int and
            // nothing beats it.
            if (listHouse.size() < ProximityConfig.getInstance().getPriorityLevel()) {
                listHouse.add(apCopy);
            } else {
                // replace the weakest one if the current ap is stronger
                for (AccessPoint keeper : listHouse) {
                    // The strict comparison means that, on a tie, the earliest entry is the one
                    // treated as weakest.
                    if (keeper.getDistance() < weakestStrength) {
                        weakestStrength = keeper.getDistance();
                        weakestAt = count;
                    }
                    count++;
                }

                // For example, with listed distances 5, 2, 8 the weakest is 2 at index 1; a new
                // access point of distance 3 replaces it, while one of distance 2 is dropped.
                if (apCopy.getDistance() > weakestStrength) { // it's stronger replace
                    listHouse.set(weakestAt, apCopy);
                }
            }
        } catch (CloneNotSupportedException e) {
            // On a failed clone nothing is added, though addAccessPoint still stores the list in
            // the maps.
            Log.i ("ProximitySDK", "Area Scan: addAccessPointToList failed to copy ap " + e.getLocalizedMessage());
        }
    }

    public ArrayList<AccessPoint> getApList (String visitId) {
        Log.i ("ProximitySDK", "Area Scan: getApList " + visitId);
        ArrayList<AccessPoint> apList = new ArrayList<AccessPoint>();
        HashMap<String,ArrayList<AccessPoint>> apHash = this.visits.get(visitId);
        if (apHash != null) {
            for (Map.Entry<String, ArrayList<AccessPoint>> entry : apHash.entrySet()) {
                ArrayList<AccessPoint> values = entry.getValue();

                for (AccessPoint value : values) {
                    Log.i ("ProximitySDK", "Area Scan: getApList " + visitId + " returning accessPoint " +
                            value.getSsid() + ":" + value.getBssid() + ":" + value.getLevel());
                    apList.add(value);
                }
            }
        } else {
            Log.i ("ProximitySDK", "Area Scan: getApList " + visitId + " apHash is null.");
        }
        return apList;
    }

    public void addAccessPoint (String visitId, AccessPoint ap) {

        HashMap<String,ArrayList<AccessPoint>> apHash = this.visits.get(visitId);
        if (apHash == null) {
            apHash = new HashMap<String,ArrayList<AccessPoint>>();
        }
        ArrayList<AccessPoint> listHouse = apHash.get(ap.getSsid());
        if (listHouse == null) {
            listHouse = new ArrayList<AccessPoint>();
        }

        this.addAccessPointToList (listHouse,ap);

        if (ProximityConfig.debug && ProximityConfig.logLevel >= 2L) {
            Log.i ("ProximitySDK", "Area Scan: adding access point " + ap.getSsid() + " to visit " + visitId);
        }

        // Both puts are needed, because maps created just above for a new visit or SSID are not
        // yet stored.
        apHash.put(ap.getSsid(), listHouse);
        this.visits.put (visitId,apHash);
    }

    public void clearVisit (String visitId) {

        HashMap<String,ArrayList<AccessPoint>> apHash = this.visits.get(visitId);
        if (apHash != null) {
            // The visit key stays in place with an empty map, so getApList then returns an empty
            // list.
            apHash.clear();
        }
    }
}
