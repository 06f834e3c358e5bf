/*
 * Buffers tracking records in one JSON array shared through a singleton and persists the whole
 * array as a string under "sw_trk" after every change. Producers add records with enqueue or
 * enqueueAll, and a consumer drains them with popRecords, optionally leaving records of track type
 * 7 behind. All access to the array goes through the static lock.
 */
package com.rennetec.library;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingQueue implements Serializable {

    private static final Object lock = new Object();

    @SuppressLint("StaticFieldLeak")
    protected static TrackingQueue instance;
    private static JSONArray records;
    private Context context;

    private TrackingQueue(Context context) {
        this.context = context;
        records = new JSONArray();
    }

    public static TrackingQueue getInstance(Context context) {
        synchronized (lock) {

            // The constructor starts with an empty array, which stays in place if the persisted
            // copy is missing or unreadable.
            if (instance == null) {
                instance = new TrackingQueue(context);
                try {
                    ObjectPersister objectPersister = new ObjectPersister(context);
                    String str = (String) objectPersister.readObject("sw_trk");
                    records = new JSONArray(str);
                } catch (Exception e) {
                    Logger.info(context, "ProximitySDK", "Can't read Tracking " + e.getMessage());
                }
            }
        }

        return instance;

    }

    private void persist() {
        try {
            ObjectPersister objectPersister = new ObjectPersister(context);
            objectPersister.writeObject("sw_trk", records.toString());
        } catch (Exception e) {
            Logger.info(context, "ProximitySDK", "Failed to persist tracking List " + e.getMessage());
        }
    }

    /**
     * Splits the records into the returned array and errorRecords, moving each entry whose
     * track_type string is "7" into errorRecords. An entry that is not a JSON object is logged and
     * lands in neither, so it is dropped.
     */
    private JSONArray filterRecords(JSONArray errorRecords) {
        JSONArray result = new JSONArray();
        for (int ii = 0; ii < records.length(); ii++) {
            try {
                JSONObject trackingRecord = records.getJSONObject(ii);
                if (trackingRecord.has("track_type")) {
                    String track_type = trackingRecord.getString("track_type");
                    if (track_type.equals("7")) {
                        errorRecords.put(trackingRecord);
                        continue;
                    }
                }
                result.put(trackingRecord);
            } catch (JSONException e) {
                Logger.info(context, "ProximitySDK", "Failed to pop tracking record " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Without removeErrors, every record is returned and the queue is emptied. With it, records [A
     * of type 3, B of type 7] make the call return [A] and leave [B] queued. The new queue is
     * persisted before returning.
     */
    public JSONArray popRecords(boolean removeErrors) {

        synchronized (lock) {
            JSONArray subset;

            JSONArray errorRecords = new JSONArray();
            if (!removeErrors) {
                subset = records;
            } else {
                subset = filterRecords(errorRecords);
            }
            records = errorRecords;
            this.persist();
            return subset;
        }

    }

    public void enqueueAll(JSONArray data) {
        synchronized (lock) {
            for (int ii = 0; ii < data.length(); ii++) {
                try {
                    records.put(data.get(ii));
                } catch (JSONException e) {
                    Logger.info(context, "ProximitySDK", "Failed to enqueue tracking record " + e.getMessage());
                }
            }
            this.persist();
        }

    }

    public void enqueue(JSONObject o) {
        synchronized (lock) {
            records.put(o);
            this.persist();
        }
    }


}
