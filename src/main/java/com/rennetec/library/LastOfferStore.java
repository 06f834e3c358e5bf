package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

// Helper class that wraps a map of the offer id to the last offer time.  The map is persisted with ObjectPersister.

public class LastOfferStore
{
    private Context context = null;
    private HashMap<Integer, Long> lastOffers;

    /**
     * Loads the persisted map once; a missing, unreadable or wrong-typed object leaves an empty
     * map.
     */
    public LastOfferStore (Context context) {

        this.context = context;

        try {

            Object object = new ObjectPersister(context).readObject("sw_lomp");

            if (object instanceof HashMap<?, ?>)
                lastOffers = (HashMap<Integer, Long>) object;
            else {
                Log.i("ProximitySDK", "Last offer map is wrong type... ");
                lastOffers = new HashMap<Integer, Long>();  // create a new one
            }
        }
        catch (Exception e){
            Log.i("ProximitySDK", "Last offer map has not been set. ");
            lastOffers = new HashMap<Integer, Long>();  // create a new one
        }
    }

    public synchronized long getLastOfferTime(Integer offerId) {
        // An offer never shown reads as time 0.
        return (lastOffers.get(offerId) != null) ? lastOffers.get(offerId) : 0;
    }

    /**
     * Synchronized so the write to memory and the save to storage stay in step; a failed save
     * keeps the new time in memory only.
     */
    public synchronized void setLastOfferTime(Integer offerId, long lastOfferTime) {
        lastOffers.put(offerId, lastOfferTime);

        try {
            new ObjectPersister(context).writeObject("sw_lomp", this.lastOffers);
        }
        catch (Exception e) {
            Log.i("ProximitySDK", "Can't write last offer map " + e.getMessage());
        }
    }
}
