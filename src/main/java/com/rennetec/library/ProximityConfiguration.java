/*
 * Holds the SDK's settings as a lazily created singleton whose setters ConfigurationHandler calls
 * by name and boxed parameter type. Several setters share one letter and differ only in parameter
 * type (Boolean, String, Long or Double), so the key each one serves is decided by both its name
 * and its type. Some setters fill this object's own fields. Others write the inherited shared
 * fields, or the static fields here and in ProximityConfig, so code that never holds the instance
 * can read them. Only four getters are exposed here; ProximityService reads the beacon scan timing
 * and Wi-Fi thresholds through them.
 */
package com.rennetec.library;

import android.net.Uri;

/**
 * The SDK's settings. ConfigurationHandler finds the setters below by their short names and
 * boxed parameter types and applies the app's, the stored and the server's configuration through
 * them; the values land in the shared fields of BaseSettings or here.
 */
public class ProximityConfiguration extends BaseSettings {

    /**
     * Created on first use by getInstance under instanceLock and returned from then on.
     */
    protected static ProximityConfiguration instance = null;

    /**
     * These statics are written by the setters for DEBUG_LOG, DEBUG_LEVEL and APPLICATION_ID, so
     * any code can read them without the instance.
     */
    public static boolean debugLog = false;

    public static long debugLevel = 0;

    public static String applicationId = null;

    private boolean serviceAutoStart;
    private boolean payloadEncrypted;
    private boolean promptForLocationPermission;
    private boolean enableGeofenceRanging;
    private boolean areaScanTransmissionWifiOnly;
    private boolean dormant;
    private boolean trackingTrackAppStart;
    private boolean debugWait;
    private boolean debugWebView;
    private String authScope;
    private String webactionBaseUrl;
    private String proximityUri;
    private String customActionActivity;
    private String locationPermissionActivity;
    private String payloadPassphrase;
    private String fusedLocationPriorityString;
    private String fusedNonRangingLocationPriorityString;
    private long wifiUpdateTime;
    /**
     * The exit threshold sits below the enter threshold. In ProximityService.handleWifiScan a
     * network must reach -80 to be entered, but once inside it stays heard down to -90. A reading
     * of -85 therefore keeps a network inside yet does not enter one that is outside.
     */
    private long wifiEnterMinRssi = -80L;
    private long wifiExitMinRssi = -90L;
    private long wifiMaxRssi;
    private long wifiTtl;
    private long geofenceUpdateTime;
    private long geofenceRetryTime;
    /**
     * ProximityService waits this long before the next beacon scan and stops each scan after
     * beaconScanDuration. Unless the configuration sets other values, that is a scan of 10000
     * every 60000.
     */
    private long beaconScanInterval = 60000L;
    private long beaconScanDuration = 10000L;
    private long beaconRemoveCount;
    private long beaconTtl;
    private long fenceTtl;
    private long tagTtl;
    private long maxGeofenceCount;
    private long applicationDataUpdateMinutes;
    private long applicationDataRetryMinutes;
    private long geofenceExitTime;
    private long monitorRegionTime;
    private long trackingUpdateSeconds;
    private long trackingUpdateBurstTime;
    private long locationPermissionRequestInterval;
    private long maxBeaconAreaScanCount;
    private long maxWifiAreaScanCount;
    private long areaScanBatteryThreshold;
    private long rangeInEnterThreshold;
    private long rangeInsideExitThreshold;
    private long rangeMaxAge;
    private long fusedLocationIntervalMs;
    private long fusedLocationFastestIntervalMs;
    private long fusedNonRangingLocationIntervalMs;
    private long fusedNonRangingLocationFastestIntervalMs;
    private long dormancyPeriodMinutes;
    private long dormancyPeriodRetryMinutes;
    private double rangeHysteresisFactor;
    private double rangeAccuracyFactor;
    private double maximumRangingRadius;
    private double minimumRangingRadius;

    /**
     * Protected, so outside the package the instance comes from getInstance.
     */
    protected ProximityConfiguration() {
    }

    public static ProximityConfiguration getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check under
        // instanceLock keeps two first callers from both creating one.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ProximityConfiguration();
                }
            }
        }
        return instance;
    }

    // DEBUG_LOG
    public void b(Boolean value) {
        // Sets both the static debugLog and the inherited debug flag to one value. A null Boolean
        // throws NullPointerException when it is unboxed, as it does in every boxed setter here.
        debugLog = value;
        debug = value;
    }

    // SERVICE_AUTO_START
    public void d(Boolean value) {
        this.serviceAutoStart = value;
    }

    // PAYLOAD_ENCRYPTED
    public void e(Boolean value) {
        this.payloadEncrypted = value;
    }

    // PROMPT_FOR_LOCATION_PERMISSION
    public void a(Boolean value) {
        this.promptForLocationPermission = value;
    }

    // ENABLE_GEOFENCE_RANGING
    public void g(Boolean value) {
        this.enableGeofenceRanging = value;
    }

    // AREA_SCAN_TRANSMISSION_WIFI_ONLY
    public void h(Boolean value) {
        this.areaScanTransmissionWifiOnly = value;
    }

    // DORMANT
    public void i(Boolean value) {
        this.dormant = value;
    }

    // TRACKING_TRACK_APP_START
    public void j(Boolean value) {
        this.trackingTrackAppStart = value;
    }

    // DEBUG_WAIT
    public void c(Boolean value) {
        this.debugWait = value;
    }

    // DEBUG_WEB_VIEW
    public void f(Boolean value) {
        this.debugWebView = value;
    }

    // API_KEY
    public void a(String value) {
        // The API key also becomes the session id.
        apiKey = value;
        sessionId = value;
    }

    // API_SECRET
    public void b(String value) {
        authKey = value;
    }

    // APPLICATION_ID
    public void d(String value) {
        applicationId = value;
        // One value fills three fields: the static applicationId and the inherited appId and
        // userToken.
        appId = value;
        userToken = value;
    }

    // HTTPS_SERVER
    public void l(String value) {
        managerUrl = value;
        managerBaseUrl = value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
        managerHost = Uri.parse(value).getHost();
    }

    // API_SERVER
    public void n(String value) {
        managerApiUrl = value;
    }

    // AUTH_SCOPE
    public void i(String value) {
        this.authScope = value;
    }

    // NFC_DOMAIN
    public void k(String value) {
        ntagDomain = value;
    }

    // WEBACTION_BASE_URL
    public void m(String value) {
        this.webactionBaseUrl = value;
    }

    // PROXIMITY_URI
    public void j(String value) {
        this.proximityUri = value;
    }

    // NOTIFICATION_HANDLER_SERVICE
    public void g(String value) {
        // Writes a static of ProximityConfig rather than a field of this class.
        ProximityConfig.notificationClassName = value;
    }

    // CUSTOM_ACTION_ACTIVITY
    public void f(String value) {
        this.customActionActivity = value;
    }

    // LOCATION_PERMISSION_ACTIVITY
    public void h(String value) {
        this.locationPermissionActivity = value;
    }

    // PAYLOAD_PASSPHRASE
    public void c(String value) {
        this.payloadPassphrase = value;
    }

    // FUSED_LOCATION_PRIORITY_STRING
    public void o(String value) {
        this.fusedLocationPriorityString = value;
    }

    // FUSED_NON_RANGING_LOCATION_PRIORITY_STRING
    public void p(String value) {
        this.fusedNonRangingLocationPriorityString = value;
    }

    // PACKAGE_NAME
    public void q(String value) {
        packageName = value;
        // The package name also becomes the username.
        username = value;
    }

    // PROXIMITY_NOTIFICATION_ICON_NAME
    public void r(String value) {
        notificationIcon = value;
    }

    // WIFI_UPDATE_TIME
    public void b(Long value) {
        // From here the Long overloads reuse the letters of the Boolean and String setters;
        // changing a parameter to a primitive or another type would change which key a setter
        // answers to.
        this.wifiUpdateTime = value;
    }

    // WIFI_ENTER_MIN_RSSI
    public void c(Long value) {
        this.wifiEnterMinRssi = value;
    }

    // WIFI_EXIT_MIN_RSSI
    public void d(Long value) {
        this.wifiExitMinRssi = value;
    }

    // WIFI_MAX_RSSI
    public void e(Long value) {
        this.wifiMaxRssi = value;
    }

    // WIFI_TTL
    public void m(Long value) {
        this.wifiTtl = value;
    }

    // GEOFENCE_UPDATE_TIME
    public void h(Long value) {
        this.geofenceUpdateTime = value;
    }

    // GEOFENCE_RETRY_TIME
    public void t(Long value) {
        this.geofenceRetryTime = value;
    }

    // BEACON_SCAN_INTERVAL
    public void i(Long value) {
        this.beaconScanInterval = value;
    }

    // BEACON_SCAN_DURATION
    public void j(Long value) {
        this.beaconScanDuration = value;
    }

    // BEACON_REMOVE_COUNT
    public void k(Long value) {
        this.beaconRemoveCount = value;
    }

    // BEACON_TTL
    public void l(Long value) {
        this.beaconTtl = value;
    }

    // FENCE_TTL
    public void u(Long value) {
        this.fenceTtl = value;
    }

    // TAG_TTL
    public void n(Long value) {
        this.tagTtl = value;
    }

    // MAX_GEOFENCE_COUNT
    public void r(Long value) {
        this.maxGeofenceCount = value;
    }

    // APPLICATION_DATA_UPDATE_MINUTES
    public void f(Long value) {
        this.applicationDataUpdateMinutes = value;
    }

    // APPLICATION_DATA_RETRY_MINUTES
    public void g(Long value) {
        this.applicationDataRetryMinutes = value;
    }

    // GEOFENCE_EXIT_TIME
    public void s(Long value) {
        this.geofenceExitTime = value;
    }

    // MONITOR_REGION_TIME
    public void o(Long value) {
        this.monitorRegionTime = value;
    }

    // TRACKING_UPDATE_SECONDS
    public void p(Long value) {
        this.trackingUpdateSeconds = value;
    }

    // TRACKING_UPDATE_BURST_TIME
    public void q(Long value) {
        this.trackingUpdateBurstTime = value;
    }

    // LOCATION_PERMISSION_REQUEST_INTERVAL
    public void a(Long value) {
        this.locationPermissionRequestInterval = value;
    }

    // MAX_BEACON_AREA_SCAN_COUNT
    public void v(Long value) {
        this.maxBeaconAreaScanCount = value;
    }

    // MAX_WIFI_AREA_SCAN_COUNT
    public void w(Long value) {
        this.maxWifiAreaScanCount = value;
    }

    // AREA_SCAN_BATTERY_THRESHOLD
    public void x(Long value) {
        this.areaScanBatteryThreshold = value;
    }

    // RANGE_IN_ENTER_THRESHOLD
    public void y(Long value) {
        this.rangeInEnterThreshold = value;
    }

    // RANGE_INSIDE_EXIT_THRESHOLD
    public void z(Long value) {
        this.rangeInsideExitThreshold = value;
    }

    // RANGE_MAX_AGE
    public void A(Long value) {
        this.rangeMaxAge = value;
    }

    // FUSED_LOCATION_INTERVAL_MS
    public void B(Long value) {
        this.fusedLocationIntervalMs = value;
    }

    // FUSED_LOCATION_FASTEST_INTERVAL_MS
    public void C(Long value) {
        this.fusedLocationFastestIntervalMs = value;
    }

    // FUSED_NON_RANGING_LOCATION_INTERVAL_MS
    public void D(Long value) {
        this.fusedNonRangingLocationIntervalMs = value;
    }

    // FUSED_NON_RANGING_LOCATION_FASTEST_INTERVAL_MS
    public void E(Long value) {
        this.fusedNonRangingLocationFastestIntervalMs = value;
    }

    // DEBUG_LEVEL
    public void F(Long value) {
        debugLevel = value;
        // Stores the level in the static debugLevel and hands it to the inherited setLogLevel.
        // Logger.debug writes its lines only when logLevel is 2 or more.
        setLogLevel(value);
    }

    // DORMANCY_PERIOD_MINUTES
    public void G(Long value) {
        this.dormancyPeriodMinutes = value;
    }

    // DORMANCY_PERIOD_RETRY_MINUTES
    public void H(Long value) {
        this.dormancyPeriodRetryMinutes = value;
    }

    // RANGE_HYSTERESIS_FACTOR
    public void a(Double value) {
        // The Double overloads reuse a, b, c and d, which already serve Boolean, String and Long
        // keys.
        this.rangeHysteresisFactor = value;
    }

    // RANGE_ACCURACY_FACTOR
    public void b(Double value) {
        this.rangeAccuracyFactor = value;
    }

    // MAXIMUM_RANGING_RADIUS
    public void c(Double value) {
        this.maximumRangingRadius = value;
    }

    // MINIMUM_RANGING_RADIUS
    public void d(Double value) {
        this.minimumRangingRadius = value;
    }

    /**
     * These four values keep their field defaults until a setter replaces them.
     */
    public long getBeaconScanDuration() {
        return beaconScanDuration;
    }

    public long getBeaconScanInterval() {
        return beaconScanInterval;
    }

    public long getWifiEnterMinRssi() {
        return wifiEnterMinRssi;
    }

    public long getWifiExitMinRssi() {
        return wifiExitMinRssi;
    }
}
