/*
 * Keeps four back-off intervals, four next-allowed timestamps and a dormant flag in one
 * process-wide object, stored as a single JSON string in the object store and rewritten in full
 * after every change. The first getInstance call loads the values, using configuration defaults
 * for absent intervals and -1 for absent timestamps; any failure while loading resets every field
 * to its default. Each retry call hands out the current interval and doubles the stored one up to
 * a configured cap, and the reset methods put it back to its start value. Callers store a future
 * time through a timestamp setter and then check it against the current time with the allowed and
 * remaining methods.
 */
package com.rennetec.library;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stores back off times for geofence fetching and server post retries,
 * kept apart from the ProximityConfiguration.
 */
public class CommunicationTimes {

    private static final String KEY_TIMES = "swctk";
    private static final String KEY_GEOFENCE_MINUTES = "geoFenceRetryTime";
    private static final String KEY_WIFI_MINUTES = "wifiRetryTime";

    private static final String KEY_APP_MINUTES = "appDataRetryTime";
    private static final String KEY_DORMANCY_MINUTES = "dormancyRetryTime";

    private static final String KEY_GEOFENCE_RETRY_TIME = "geoFenceLastAttemptTime";
    private static final String KEY_DORMANCY_RETRY_TIME = "dormancyLastAttemptTime";
    private static final String KEY_DORMANT_STATE = "dormantState";

    private static final String KEY_APP_RETRY_TIME = "appDataLastAttemptTime";
    private static final String KEY_WIFIDEFENCE_RETRY_TIME = "wifiDataLastAttemptTime";
    /**
     * Null until the first getInstance call; the context given then is kept and used by every
     * later save.
     */
    protected static CommunicationTimes instance = null;

    private long geoFenceRetryTime;
    private long wifiRetryTime;
    private long appDataRetryTime;
    private long dormancyRetryTime;

    /**
     * Each of these timestamps is compared with the current time as the earliest moment the next
     * attempt is allowed, and -1 means no time has been recorded.
     */
    private long geoFenceLastAttemptTime;
    private long wifiDataLastAttemptTime;
    private boolean dormantState;

    private long dormancyLastAttemptTime;
    private long appDataLastAttemptTime;
    private Context context;

    private CommunicationTimes(Context c) {
        loadValues(c);
        this.context = c;
    }

    /**
     * Gets the singleton, creating it on first use.
     *
     * @return instance
     */
    public synchronized static CommunicationTimes getInstance(Context ctx) {
        if (instance == null)
            instance = new CommunicationTimes(ctx);

        return instance;
    }

    /**
     * Values are stored as strings, so each one is parsed back with Long.valueOf or
     * Boolean.valueOf. An absent store, a non-String object, malformed JSON or an unparsable
     * number all land in the catch block, which overwrites any fields already read.
     */
    private void loadValues(Context ctx) {
        try {
            Object o = new ObjectPersister(ctx).readObject(KEY_TIMES);

            String json = (String) o;
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(KEY_GEOFENCE_MINUTES))
                geoFenceRetryTime = Long.valueOf(jsonObject
                        .getString(KEY_GEOFENCE_MINUTES));
            else
                geoFenceRetryTime = ProximityConfiguration.getInstance()
                        .getShortInterval();

            if (jsonObject.has(KEY_APP_MINUTES))
                appDataRetryTime = Long.valueOf(jsonObject
                        .getString(KEY_APP_MINUTES));
            else
                appDataRetryTime = ProximityConfiguration.getInstance()
                        .getMaxRetryAttempts();

            if (jsonObject.has(KEY_WIFI_MINUTES))
                wifiRetryTime = Long.valueOf(jsonObject
                        .getString(KEY_WIFI_MINUTES));
            else
                wifiRetryTime = ProximityConfiguration.getInstance()
                        .getWeekMinCount();

            if (jsonObject.has(KEY_DORMANCY_MINUTES))
                dormancyRetryTime = Long.valueOf(jsonObject
                        .getString(KEY_DORMANCY_MINUTES));
            else
                dormancyRetryTime = ProximityConfiguration.getInstance()
                        .getWeekMinCount();

            // -1 marks that no time is recorded; the allowed checks treat it as allowed and the
            // remaining methods report it as -1.
            if (jsonObject.has(KEY_GEOFENCE_RETRY_TIME))
                geoFenceLastAttemptTime = Long.valueOf(jsonObject
                        .getString(KEY_GEOFENCE_RETRY_TIME));
            else
                geoFenceLastAttemptTime = -1;
            if (jsonObject.has(KEY_DORMANCY_RETRY_TIME))
                dormancyLastAttemptTime = Long.valueOf(jsonObject
                        .getString(KEY_DORMANCY_RETRY_TIME));
            else
                dormancyLastAttemptTime = -1;

            if (jsonObject.has(KEY_APP_RETRY_TIME))
                appDataLastAttemptTime = Long.valueOf(jsonObject
                        .getString(KEY_APP_RETRY_TIME));
            else
                appDataLastAttemptTime = -1;

            if (jsonObject.has(KEY_WIFIDEFENCE_RETRY_TIME))
                wifiDataLastAttemptTime = Long.valueOf(jsonObject
                        .getString(KEY_WIFIDEFENCE_RETRY_TIME));
            else
                wifiDataLastAttemptTime = -1;

            if (jsonObject.has(KEY_DORMANT_STATE))
                dormantState = Boolean.valueOf(jsonObject.getString(KEY_DORMANT_STATE));
            else
                dormantState = false;

        } catch (Exception e) {
            geoFenceRetryTime = ProximityConfiguration.getInstance()
                    .getShortInterval();
            appDataRetryTime = ProximityConfiguration.getInstance()
                    .getMaxRetryAttempts();
            wifiRetryTime = ProximityConfiguration.getInstance()
                    .getRetryInterval();
            dormancyRetryTime = ProximityConfiguration.getInstance()
                    .getWeekMinCount();
            geoFenceLastAttemptTime = -1;
            dormancyLastAttemptTime = -1;
            appDataLastAttemptTime = -1;
            wifiDataLastAttemptTime = -1;
            dormantState = false;
        }
    }

    /**
     * Serialises every field on each call, so a single setter writes the whole record; a failure
     * is logged only in debug mode, and the in-memory values keep the change.
     */
    private void saveValues() {
        JSONObject jsonObject = new JSONObject();

        // build json to store
        try {
            jsonObject.put(KEY_GEOFENCE_MINUTES,
                    String.valueOf(geoFenceRetryTime));
            jsonObject.put(KEY_APP_MINUTES, String.valueOf(appDataRetryTime));
            jsonObject.put(KEY_WIFI_MINUTES, String.valueOf(wifiRetryTime));
            jsonObject
                    .put(KEY_DORMANCY_MINUTES, String.valueOf(dormancyRetryTime));
            jsonObject.put(KEY_GEOFENCE_RETRY_TIME,
                    String.valueOf(geoFenceLastAttemptTime));
            jsonObject.put(KEY_DORMANCY_RETRY_TIME,
                    String.valueOf(dormancyLastAttemptTime));
            jsonObject
                    .put(KEY_APP_RETRY_TIME, String.valueOf(appDataLastAttemptTime));
            jsonObject.put(KEY_WIFIDEFENCE_RETRY_TIME,
                    String.valueOf(wifiDataLastAttemptTime));
            jsonObject.put(KEY_DORMANT_STATE, String.valueOf(dormantState));

            new ObjectPersister(context).writeObject(KEY_TIMES,
                    jsonObject.toString());

        } catch (Exception e) {
            if (ProximityConfiguration.debug)
                Logger.logError(context, "ProximitySDK",
                        "CommunicationTimes: saveValues failed: "
                                + e.getMessage());
        }
    }

    /**
     * Returns the interval to use now and doubles the stored one, capped at the update interval.
     * E.g. with a start of 15 and a cap of 60, calls return 15, 30, 60, 60, and only the first two
     * save.
     */
    public synchronized long nextGeoFenceRetry() {
        long value = geoFenceRetryTime;
        if (geoFenceRetryTime < ProximityConfiguration.getInstance()
                .getUpdateInterval()) {
            geoFenceRetryTime = geoFenceRetryTime << 1;
            if (geoFenceRetryTime > ProximityConfiguration.getInstance()
                    .getUpdateInterval())
                geoFenceRetryTime = ProximityConfiguration.getInstance()
                        .getUpdateInterval();
            saveValues();
        }
        return value;
    }


    public synchronized void setDormancyLastAttemptTime(long v) {
        dormancyLastAttemptTime = v;
        saveValues();
    }


    public synchronized void setDormantState(boolean v) {
        dormantState = v;
        saveValues();
    }


    public synchronized void resetGeoFenceRetryTime() {
        geoFenceRetryTime = ProximityConfiguration.getInstance()
                .getShortInterval();
        saveValues();
    }

    /**
     * True when no time is recorded or now has reached the stored time; a time equal to now
     * already counts as allowed.
     */
    public synchronized boolean isDormancyAllowed(long now) {
        return (dormancyLastAttemptTime < 0 || now >= dormancyLastAttemptTime);
    }

    /**
     * Whole minutes until the stored time, truncated by integer division: 150000 ms ahead gives 2,
     * and a time exactly at now gives 0. Returns -1 when no time is recorded or the time has
     * passed.
     */
    public synchronized long getDormancyMinutesRemaining(long now) {
        if (dormancyLastAttemptTime >= 0) {
            if (dormancyLastAttemptTime >= now) {
                return (dormancyLastAttemptTime - now) / 60000;
            }
        }
        return -1;
    }

    /**
     * Restores the interval to the same configuration value loadValues uses when the key is
     * absent.
     */
    public synchronized void resetAppDataRetryTime() {
        appDataRetryTime = ProximityConfiguration.getInstance()
                .getMaxRetryAttempts();
        saveValues();
    }

    /**
     * Same doubling as nextGeoFenceRetry, capped at the configured minutes per day instead.
     */
    public synchronized long nextAppDataRetry() {
        long value = appDataRetryTime;
        if (appDataRetryTime < ProximityConfiguration.getInstance()
                .getMinutesPerDay()) {
            appDataRetryTime = appDataRetryTime << 1;
            if (appDataRetryTime > ProximityConfiguration.getInstance()
                    .getMinutesPerDay())
                appDataRetryTime = ProximityConfiguration.getInstance()
                        .getMinutesPerDay();
            saveValues();
        }
        return value;
    }

    public synchronized void setAppDataLastAttemptTime(long v) {
        appDataLastAttemptTime = v;
        saveValues();
    }

    public synchronized long getAppDataMinutesRemaining(long now) {
        if (appDataLastAttemptTime >= 0) {
            if (appDataLastAttemptTime >= now) {
                return (appDataLastAttemptTime - now) / 60000;
            }
        }
        return -1;
    }

    public synchronized void resetDormancyRetryTime() {
        dormancyRetryTime = ProximityConfiguration.getInstance()
                .getWeekMinCount();
        saveValues();
    }

    /**
     * Same doubling, capped at the configured week minutes; resetDormancyRetryTime restores the
     * week minimum count.
     */
    public synchronized long nextDormancyRetry() {
        long value = dormancyRetryTime;
        if (dormancyRetryTime < ProximityConfiguration.getInstance()
                .getWeekMinutes()) {
            dormancyRetryTime = dormancyRetryTime << 1;
            if (dormancyRetryTime > ProximityConfiguration.getInstance()
                    .getWeekMinutes())
                dormancyRetryTime = ProximityConfiguration.getInstance()
                        .getWeekMinutes();
            saveValues();
        }
        return value;
    }

    public synchronized boolean isDormantState() {

        return dormantState;
    }

    /**
     * Same doubling, capped at the configured dormant interval.
     */
    public synchronized long nextWifiRetry() {
        long value = wifiRetryTime;
        if (wifiRetryTime < ProximityConfiguration.getInstance()
                .getDormantInterval()) {
            wifiRetryTime = wifiRetryTime << 1;
            if (wifiRetryTime > ProximityConfiguration.getInstance()
                    .getDormantInterval())
                wifiRetryTime = ProximityConfiguration.getInstance()
                        .getDormantInterval();
            saveValues();
        }
        return value;
    }

    /**
     * Unlike the dormancy and app-data versions, this returns milliseconds rather than minutes: 0
     * when the stored time equals now, and -1 when none is recorded or it has passed.
     */
    public synchronized long getGeoFenceMillisRemaining(long now) {
        if (geoFenceLastAttemptTime >= 0) {
            if (geoFenceLastAttemptTime >= now) {
                return geoFenceLastAttemptTime - now;
            }
        }
        return -1;
    }

    /**
     * The value is an absolute time, not an interval, since isGeoFenceAllowed compares it directly
     * with the current time.
     */
    public synchronized void setGeoFenceLastAttemptTime(long geoFenceRetryTime) {
        this.geoFenceLastAttemptTime = geoFenceRetryTime;
        saveValues();
    }

    public synchronized boolean isGeoFenceAllowed(long now) {
        return (geoFenceLastAttemptTime < 0 || now >= geoFenceLastAttemptTime);
    }

    public synchronized boolean isWifiAllowed(long now) {
        return (wifiDataLastAttemptTime < 0 || now >= wifiDataLastAttemptTime);
    }

    public synchronized long getWifiMillisRemaining(long now) {
        if (wifiDataLastAttemptTime >= 0) {
            if (wifiDataLastAttemptTime >= now) {
                return wifiDataLastAttemptTime - now;
            }
        }
        return -1;
    }

    public synchronized void setWifiDataLastAttemptTime(long t) {
        wifiDataLastAttemptTime = t;
        saveValues();
    }

    public synchronized boolean isAppDataAllowed(long now) {
        return (appDataLastAttemptTime < 0 || now >= appDataLastAttemptTime);
    }
}
