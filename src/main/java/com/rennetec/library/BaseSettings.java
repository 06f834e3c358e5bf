/*
 * Holds the SDK's configuration as mostly static fields with accessor methods. Endpoints and
 * credentials are public statics. Timing, retry, beacon and location-request defaults are private
 * statics or instance fields read through getters. It also keeps per-offer exit Timers in a map
 * guarded by timerLock, a name-to-ServerTag map, and helpers that persist values through
 * LastOfferStore and ObjectPersister. getAccuracyValue and getPowerValue turn priority names into
 * LocationRequest constants, and pickBestEvent chooses one Event from a list by priority and
 * delay. Static fields are shared by every instance, while instance fields such as the location
 * intervals and initialized belong to each object, such as the one ProximityConfig.getInstance
 * returns.
 */
package com.rennetec.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Provides access to configuration settings.
 */
public class BaseSettings {

    /**
     * Lock for one-time creation of a subclass's shared instance; ProximityConfig.getInstance
     * synchronizes on it.
     */
    protected final static Object instanceLock = new Object();


    /**
     * Guards exitTimers; setExitTimer, cancelAllTimers, getExitTimer and cancelExitTimer all take
     * it, so replacing or cancelling a timer happens as one step with respect to the map.
     */
    private final static Object timerLock = new Object();

    /**
     * Release version.
     */
    public String getRelease() {
        // Fixed string in the class itself; the installed app's version name comes from
        // getAppVersion instead.
        return "REL_17258.1";
    }

    public static String getPackageName() {
        return packageName;
    }
    public static boolean isVerbose() {
        return verbose;
    }


    private static long baseDelay = 0;


    public static long getBaseDelay() {
        return baseDelay;
    }
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Logging level.
     */
    public static long logLevel = 1;

    /**
     * Check if debug is used
     */
    public static boolean debug = false;

    public static boolean offlineMode = false;


    public static boolean verbose = false;

    public static boolean roaming = false;

    public static boolean enabled = true;

    public static String buildTag = "";

    public static boolean testMode = false;


    /**
     * sessionId, authKey and userToken start empty and are replaced through the setters at the end
     * of the class; being static, a value set through any instance is seen by all.
     */
    public static String sessionId = "";

    public static String authKey = "";


    public static String userToken = "";

    public static String username = "";

    /**
     * Unlike the other string settings this starts as null rather than empty, so readers must
     * handle null until it is assigned.
     */
    public static String appId = null;

    public static String apiKey = "";

    public static String clientId = "";

    /**
     * Returned by the static getPackageName; separate from the Android package name that
     * getAppVersion looks up through the Context.
     */
    public static String packageName = "";

    /**
     * These host, brand and URL fields start empty; ProximityConfig.getInstance fills them when it
     * creates the shared instance.
     */
    public static String managerHost = "";
    // the manager host name

    public static String brandName = "";

    public static String ntagDomain = "";

    public static String managerUrl = "";

    public static String managerApiUrl = "";

    public static String managerBaseUrl = "";


    // the default icon as a resource name
    public static String notificationIcon = "ic_notification";



    /**
     * The update interval.
     */
    private static long updateInterval = 1000 * 60 * 60 * 24; // default one day

    /**
     * Milliseconds: 1000 * 60 * 60 * 24 = 86,400,000. GeofenceServerRunner waits this long before
     * the next fence fetch after a successful one.
     */
    public long getUpdateInterval() {
        return updateInterval;
    }



    /**
     * Millisecond defaults like this are products of int literals; 1000 * 60 * 10 = 600,000, well
     * inside int range before widening to long.
     */
    private static long shortInterval = 1000 * 60 * 10; // default 10 minutes

    public long getShortInterval() {
        return shortInterval;
    }

    private static long dormantInterval = 1000 * 60 * 60 * 24; // default one day

    public long getDormantInterval() {
        return dormantInterval;
    }

    private static long retryInterval = 1000 * 60 * 10; // default 10 minutes

    public long getRetryInterval() {
        return retryInterval;
    }

    /**
     * 7,200,000 ms; refreshInterval, sleepInterval and pauseInterval below default to the same two
     * hours.
     */
    private static long fenceInterval = 1000 * 60 * 60 * 2; // default two hours

    public long getFenceInterval() {
        return fenceInterval;
    }

    private static long refreshInterval = 1000 * 60 * 60 * 2; // default two hours

    public long getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * The sleep time.
    */
    private static long sleepInterval = 1000 * 60 * 60 * 2; // default 2 hrs

    public long getSleepInterval() {
        return sleepInterval;
    }

    /**
     * The pause time.
     */
    private static long pauseInterval = 1000 * 60 * 60 * 2; // default 2 hrs

    public long getPauseInterval() {
        return pauseInterval;
    }

    /**
     * The GPS timeout.
     */
    private static long gpsTimeout = 15 * 1000; // default 15 secs

    /**
     * Milliseconds: 15,000 here, against 3,000 for locationTimeout below.
     */
    public long getGpsTimeout() {
        return gpsTimeout;
    }

    /**
     * The location timeout.
     */
    private static long locationTimeout = 3 * 1000; // default 3 secs

    public long getLocationTimeout() {
        return locationTimeout;
    }

    /**
     * Maximum number of retries.
     */
    private static long maxRetries = 4;

    public long getMaxRetries() {
        return maxRetries;
    }

    /**
     * Number of retries before deferral.
     */
    private static long deferredCount = -1;

    /**
     * Defaults to -1 rather than a count of zero or more; getDeferredCount returns it unchanged,
     * so callers must handle a negative value.
     */
    public long getDeferredCount() {
        return deferredCount;
    }

    /**
     * The location check interval in minutes.
     */
    private static long checkIntervalMin = 60;

    /**
     * Unlike the millisecond intervals above, this one is in minutes (60 = one hour); multiply by
     * getMinuteMillis for milliseconds.
     */
    public long getCheckIntervalMin() {
        return checkIntervalMin;
    }

    /**
     * The location sample count.
     */
    private static long sampleCount = 1;

    /**
     * GeofenceServerRunner.run passes this to the location tracker's setSampleCount on every run,
     * before it looks at the fetched fences.
     */
    public long getSampleCount() {
        return sampleCount;
    }


    /**
     * Auto-start tracking.
     */
    private static boolean autoStart = true;

    /**
     * Get the auto-start status.
     *
     * @return The auto-start status.
     */
    public boolean isAutoStart() {
        return autoStart;
    }

    /**
     * The maximum number of active geofences or beacons.
     */
    private static long maxFences = 50;

    public long getMaxFences() {
        return maxFences;
    }

    /**
     * Minute to millisecond conversion.
     */
    private static long minuteMillis = 60 * 1000;

    /**
     * 60,000 ms per minute; GetApplicationDataRunner uses the same factor, written as 1000 * 60,
     * to turn minute counts into handler delays.
     */
    public long getMinuteMillis() {
        return minuteMillis;
    }

    /**
     * Minutes per day.
     */
    private static long minutesPerDay = 24 * 60;

    /**
     * 1,440 minutes; GetApplicationDataRunner waits this long (86,400,000 ms) before the next
     * application-data fetch after a success outside dormancy.
     */
    public long getMinutesPerDay() {
        return minutesPerDay;
    }

    /**
     * Maximum number of retry attempts.
     */
    private static long maxRetryAttempts = 10;

    public long getMaxRetryAttempts() {
        return maxRetryAttempts;
    }

    /**
     * The accuracy level.
     */
    private static long accuracyLevel = 4;

    public long getAccuracyLevel() {
        return accuracyLevel;
    }

    /**
     * The priority level.
     */
    private static long priorityLevel = 4;

    public long getPriorityLevel() {
        return priorityLevel;
    }

    /**
     * The client cache size limit.
     */
    private static long sizeLimit = 50;

    public long getSizeLimit() {
        return sizeLimit;
    }

    /**
     * The boxed parameter must not be null, since assigning it to the long field unboxes it. The
     * static value is what both runners compare against 2 before logging their schedule times.
     */
    public void setLogLevel(Long param) {
        logLevel = param;
    }

    /**
     * Beacon signal strength and distance settings.
     */
    private static long rssiThreshold = -70;

    /**
     * RSSI is in negative dBm, so the -70 threshold is a stronger signal than the -90 floor below.
     */
    public long getRssiThreshold() {
        return rssiThreshold;
    }

    private static long rssiFloor = -90;

    public long getRssiFloor() {
        return rssiFloor;
    }

    private static long rssiOffset = 0;

    public long getRssiOffset() {
        return rssiOffset;
    }

    private static double distanceFactor = .1;

    public double getDistanceFactor() {
        return distanceFactor;
    }

    private static double maxDistance = 100;

    public double getMaxDistance() {
        return maxDistance;
    }

    private static long minSamples = 1;

    public long getMinSamples() {
        return minSamples;
    }

    private static long maxSamples = 1;

    public long getMaxSamples() {
        return maxSamples;
    }

    private static long scanMinutes = 60;

    public long getScanMinutes() {
        return scanMinutes;
    }

    private static double confidenceLimit = 100;

    public double getConfidenceLimit() {
        return confidenceLimit;
    }

    private static boolean enableScanning = true;

    /**
     * Reports the enableScanning field under a different name.
     */
    public boolean isAutoScan() {
        return enableScanning;
    }

    private static double confidenceThreshold = 70;

    /**
     * Stored as a double and narrowed to float on the way out; 70 converts exactly.
     */
    public float getConfidenceThreshold() {
        return (float)confidenceThreshold;
    }

    /**
     * The FusedLocationManager configuration.
     */
    private long locationInterval = 30 * 1000; // defult 30 secs

    /**
     * Get Location Interval.
     * @return location interval for fused location services
     */
    public long getLocationInterval() {
        return locationInterval;
    }



    /**
     * Like locationInterval above, this is an instance field, so each BaseSettings object has its
     * own copy; through ProximityConfig.getInstance they act as one shared set.
     */
    private long minInterval = 1000; // default 1 sec

    /**
     * Get min Time interval.
     * @return min time interval for fused location services
     */
    public long getMinInterval() {
        return minInterval;
    }

    /**
     * Holds one of the LocationRequest priority names listed on getAccuracyValue; any other name
     * is treated as balanced power.
     */
    private String accuracyPriority = "PRIORITY_BALANCED_POWER_ACCURACY";

    /**
     * "PRIORITY_HIGH_ACCURACY" 100
     *  "PRIORITY_BALANCED_POWER_ACCURACY" 102
     *  "PRIORITY_LOW_POWER" 104
     *  "PRIORITY_NO_POWER" 105
     */
    public int getAccuracyValue() {
        // A switch on a String matches with equals, so the name must match exactly, including
        // case.
        switch (accuracyPriority)
        {
            case "PRIORITY_HIGH_ACCURACY":
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case "PRIORITY_BALANCED_POWER_ACCURACY":
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            case "PRIORITY_LOW_POWER":
                return LocationRequest.PRIORITY_LOW_POWER;
            case "PRIORITY_NO_POWER":
                return LocationRequest.PRIORITY_NO_POWER;
        }
        // Fallback for any unmatched name; for example "priority_high_accuracy" in lower case
        // yields balanced power, not high accuracy.
        return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
    }

    private long idleInterval = 1000 * 60; // default 1 min

    /**
     * Get the idle interval.
     * @return the idle interval
     */
    public long getIdleInterval() {
        return idleInterval;
    }

    private long idleMinInterval = 1000; // default 1 sec

    /**
     * Get Min time intervl for idle.
     * @return Min time interval for idle
     */
    public long getIdleMinInterval() {
        return idleMinInterval;
    }

    /**
     * Takes the same names as accuracyPriority, but getPowerValue falls back to PRIORITY_NO_POWER
     * instead of balanced power.
     */
    private String powerPriority = "PRIORITY_NO_POWER";

    public int getPowerValue() {
        switch (powerPriority)
        {
            case "PRIORITY_HIGH_ACCURACY":
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case "PRIORITY_BALANCED_POWER_ACCURACY":
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            case "PRIORITY_LOW_POWER":
                return LocationRequest.PRIORITY_LOW_POWER;
            case "PRIORITY_NO_POWER":
                return LocationRequest.PRIORITY_NO_POWER;
        }
        return LocationRequest.PRIORITY_NO_POWER;
    }

    /**
     * Indicate whether location updates were temporarily paused.
     */
    private boolean scanningPaused = false;

    public boolean isRoaming() {
        return roaming;
    }


    // One week in minutes
    private long weekMinutes = 60 * 24 * 7;

    /**
     * 10,080 minutes. GetApplicationDataRunner multiplies this by 60,000 for a 604,800,000 ms wait
     * when dormant, after an authentication failure, or when the remaining dormancy is negative.
     */
    public long getWeekMinutes() {
        return weekMinutes;
    }

    private long weekMinCount = 10;

    public long getWeekMinCount() {
        return weekMinCount;
    }


    /**
     * Server tags by name.
     */
    private HashMap<String, ServerTag> serverTags = new HashMap<>();

    /**
     * Exit tracker timers.
     */
    private HashMap<Integer, Timer> exitTimers = new HashMap<>();

    /**
     * Timer exit tracker timers.
     * @param offerId gets the offer Id associated with this timer
     * @param timer the timer object
     */
    public void setExitTimer(Integer offerId, Timer timer) {
        // Cancels any timer already stored for the same offer before storing the new one, so this
        // map never leaves two exit timers running for one offer.
        synchronized (timerLock) {
            Timer oldTimer = exitTimers.get(offerId);
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            exitTimers.put(offerId, timer);
        }
    }

    public void cancelAllTimers() {
        synchronized (timerLock) {
            // An explicit Iterator lets each entry be removed inside the loop without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<Integer, Timer>> iterator = exitTimers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Timer> entry = iterator.next();
                Integer offerId = entry.getKey();
                Timer t = entry.getValue();
                // Entries may hold null because cancelExitTimer stores null after cancelling;
                // those entries are removed without a cancel call.
                if (t != null) {
                    if (debug) Log.i("ProximitySDK", "Cancelling exit timer for " + offerId);
                    t.cancel();
                }
                iterator.remove();
            }
            exitTimers.clear();
        }
    }

    /**
     * Returns null both when no timer was ever set and after cancelExitTimer has run for that
     * offer.
     */
    public Timer getExitTimer(int offerId) {
        synchronized (timerLock) {
            return exitTimers.get(offerId);
        }
    }

    public void cancelExitTimer(int offerId) {
        synchronized (timerLock) {
            Timer t = exitTimers.get(offerId);
            if (t != null) {
                t.cancel();
                // The key stays in the map with a null value; cancelAllTimers removes such entries
                // later.
                exitTimers.put(offerId, null);
            }
        }
    }

    /**
     * Instance field, unlike debug: setInitialized and isInitialized work on this object's own
     * copy.
     */
    private boolean initialized = false;
    // record application specific settings
    public void putServerTag(String name, ServerTag obj) {
        // serverTags is a HashMap, so a second put with the same name replaces the earlier tag,
        // and null names or values are accepted.
        serverTags.put(name, obj);
    }

    // retrieve application specific settings
    public ServerTag getServerTag(String name) {
        return serverTags.get(name);
    }

    /**
     * Creates the LastOfferStore lazily from the first Context passed to this method or to
     * storeLong; later calls reuse it and ignore their context argument.
     */
    public long getStoredLong(Context context, int key) {
        long value = 0;
        if (store == null) {
            store = new LastOfferStore(context);
        }
        value = store.getLastOfferTime(key);
        return value;
    }

    /**
     * Shared by getStoredLong and storeLong; stays null until one of them runs.
     */
    private LastOfferStore store;

    public void storeLong(Context context, int key, long value) {
        if (store == null) {
            store = new LastOfferStore(context);
        }
        store.setLastOfferTime(key, value);
    }

    /**
     * Builds a new ObjectPersister on each call. Any exception, including a stored value that is
     * not a String (ClassCastException), makes the method return "0" instead of throwing.
     */
    public String readString(Context context, String name) {
        String value;
        ObjectPersister instance = null;
        try {
            instance = new ObjectPersister(context);
            value = (String)instance.readObject(name);
        }
        catch (Exception ex)
        {
            value = "0";
            if (debug) Log.i("ProximitySDK", "readString failed. " + name + " " + ex.getMessage());
        }
        return value;
    }

    /**
     * Failures are caught and only logged in debug mode, so callers cannot tell whether the value
     * was saved.
     */
    public void writeString(Context context, String name, String value) {
        ObjectPersister instance = null;
        try {
            instance = new ObjectPersister(context);
            instance.writeObject(name, value);
        }
        catch (Exception ex)
        {
            if (debug) Log.i("ProximitySDK", "writeString failed. " + name + " " + ex.getMessage());
        }
    }

    /**
     * Chooses the event with the highest getPriority. Among ties, the shorter of two positive
     * delays wins, a non-positive delay replaces a positive one, and a positive delay never
     * replaces a non-positive one. Events with a priority below 0 are never chosen, so an empty
     * list or only negative priorities give null.
     */
    public Event pickBestEvent(Context context, List<Event> events) {
        int selectCode = -1;
        long selectedMillis = -1;
        Event selectedEvent = null;
        // Example with priority 2 throughout: A (delay 5,000) is taken first; B (3,000) replaces
        // it, being the shorter positive delay; C (0) replaces B because the selected delay was
        // positive; D (1,000) is skipped because the selected delay is now 0.
        for (Event evt : events) {
            int code = evt.getPriority(context);
            if (code > selectCode) {
                selectCode = code;
                selectedEvent = evt;
                // getDelayMillis is not called for events whose priority is below the current
                // choice.
                selectedMillis = evt.getDelayMillis(context);
            }
            else 
            if (code == selectCode) {
                // While selectCode is still -1, this keeps an event with priority -1 from being
                // selected through a tie.
                if (code >= 0) {
                    long millis = evt.getDelayMillis(context);
                    if (millis > 0 && selectedMillis > 0) {
                        if (millis < selectedMillis) {
                            selectCode = code;
                            selectedEvent = evt;
                            selectedMillis = millis;
                        }
                    }
                    else
                    if (selectedMillis > 0) {
                        selectCode = code;
                        selectedEvent = evt;
                        selectedMillis = millis;
                    }
                    else  {
                        // Both delays are non-positive, or only the new one is positive, so the
                        // earlier pick stays.
                        continue;
                    }
                }
            }
        }
        return selectedEvent;
    }


    /**
     * Returns "" when the package manager cannot find this app's own package; the exception is
     * printed, not rethrown.
     */
    public String getAppVersion(Context context) {
        String version = "";
        PackageManager pm = context.getPackageManager();
        try {
            version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void setInitialized(Boolean isInitialized) {
        initialized = isInitialized;
    }



    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets the static flag that both runners read as ProximityConfig.debug to gate their logging;
     * a null argument throws NullPointerException on unboxing.
     */
    public void setDebug(Boolean isDebug) {
        debug = isDebug;
    }




    /**
     * These setters write static credentials, so the new value is visible through every instance
     * and through ProximityConfig.
     */
    public void setAuthKey(String value) {
        authKey = value;
    }


    public void setUserToken(String value) {
        userToken = value;
    }

    public void setSessionId(String value) {
        sessionId = value;
    }


}
