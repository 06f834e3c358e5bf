/*
 * Keeps, per visit ID, the strongest recent sightings of each beacon, keyed by UUID, major and
 * minor, and hands them back as one flat list. A single shared instance is reached through
 * getInstance, and setInstance can replace it. addBeacon clones each sighting and keeps at most
 * the configured accuracy level of them per beacon, dropping the weakest signal once full.
 * getBeaconList gathers every kept sighting for a visit, and clearVisit empties a visit's beacons.
 * The public methods synchronize on the instance.
 */
package com.rennetec.library;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BeaconScanCache {

    /**
     * Maps a visit ID to a map from the "uuid:major:minor" key to that beacon's kept sightings.
     */
    private HashMap<String, HashMap<String, ArrayList<Beacon>>> beaconCache;	
	private static BeaconScanCache instance = null;
	

	protected BeaconScanCache() {
		Log.i("ProximitySDK", "Area Scan: SWBeaconScanCache() new cache");
		beaconCache = new HashMap<>();
	}

	public static BeaconScanCache getInstance() {
		if (instance == null) {
			instance = new BeaconScanCache();
		}
		return instance;
	}

	public static void setInstance(BeaconScanCache obj) {
		instance = obj;
	}
	
	/**
	 * Runs only inside addBeacon's lock. Example with accuracy level 3 and kept RSSI values -70,
	 * -80, -75: a new -72 finds -80 at index 1 as the lowest and replaces it, while a new -80 ties
	 * and is dropped. With level 0 nothing is ever added, since the list stays empty and no RSSI
	 * exceeds Integer.MAX_VALUE. A failed clone logs and drops the sighting.
	 */
	private void addBeaconToList(ArrayList<Beacon>list, Beacon rawBeacon) {
		try {
			Beacon beacon = (Beacon) rawBeacon.clone();
			
			// We have a full scan list, compare the new scan value with the lowest value in the list and if it higher
			// then replace it.
		
			if (list.size() < ProximityConfiguration.getInstance().getAccuracyLevel()) {
				list.add(beacon);
			} else {
				int lowestValue = Integer.MAX_VALUE;
				int index=0,lowestItemIndex=0;
				for (Beacon b : list) {
					if (b.getRssi() < lowestValue) {
						lowestValue = b.getRssi();
						lowestItemIndex = index;
					}
					index++;
				}
				if (beacon.getRssi() > lowestValue) {
					list.set(lowestItemIndex, beacon);
				}
			}
			
		} catch (CloneNotSupportedException e) {
			Log.i("ProximitySDK", "Area Scan: addBeaconToScanList failed to copy beacon "+e.getLocalizedMessage());
		}
	}
	
	/**
	 * Returns a new list, empty rather than null for an unknown or cleared visit. It holds the
	 * cached clones themselves in HashMap order, so sightings of one key sit together but the keys
	 * come in no fixed order.
	 */
	public synchronized ArrayList<Beacon> getBeaconList(String visitID) {
		ArrayList<Beacon>beaconList = new ArrayList<>();
		Log.i("ProximitySDK", "Area Scan: getBeaconList " + visitID);
		HashMap<String, ArrayList<Beacon> >beaconHash = beaconCache.get(visitID);
		if (beaconHash != null) {
			Iterator<?> iter = beaconHash.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<?,?> mEntry = (Map.Entry<?,?>)iter.next();
				@SuppressWarnings("unchecked")
				ArrayList<Beacon> list = (ArrayList<Beacon>)mEntry.getValue();
				for (Beacon beacon : list) {
					Log.i("ProximitySDK", "Area Scan: getBeaconList " + visitID + " returning beacon " + beacon.getUuid()+":"+beacon.getMajor()+":"+beacon.getMinor());
					beaconList.add(beacon);
				}
			}
		}
		else
		{
			Log.i("ProximitySDK", "Area Scan: getBeaconList " + visitID + " beaconHash is null.");
		}
		return beaconList;
	}
	
	public synchronized void addBeacon(String visitID, Beacon beacon) {
		HashMap<String, ArrayList<Beacon> >beaconHash = beaconCache.get(visitID);
		if (beaconHash == null) {
			beaconHash = new HashMap<>();
		}
		String key = beacon.getUuid() + ":" + beacon.getMajor() + ":" + beacon.getMinor();
		ArrayList<Beacon> beaconList = beaconHash.get(key);
		if (beaconList == null) {
			beaconList = new ArrayList<>();
		}
		addBeaconToList(beaconList, beacon);
		Log.i("ProximitySDK", "Area Scan: adding beacon " + key + " to visit " + visitID);
		// Both puts run on every call so that newly created inner maps and lists get registered;
		// for existing ones they rewrite the same references.
		beaconHash.put(key, beaconList);
		beaconCache.put(visitID, beaconHash);
	}
	
	/**
	 * Leaves the visit's now-empty map in place, so a later addBeacon reuses it.
	 */
	public synchronized void clearVisit(String visitID) {
		HashMap<String, ArrayList<Beacon> >beaconHash = beaconCache.get(visitID);
		if (beaconHash != null)
			beaconHash.clear();	
	}
	
}
