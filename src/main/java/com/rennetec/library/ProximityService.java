/*
 * A long-running service that detects entering and leaving Wi-Fi networks and beacons and reports
 * each transition. onCreate applies the stored configuration, sets up the main, background and
 * location handlers and the helpers, and registers a receiver for Wi-Fi scan results.
 * onStartCommand starts the tracking thread and the application data request once. Scanning begins
 * only when startMonitoring is called. Beacon scans cycle through BleScanControl: it calls
 * startBeaconScan and, after the scan duration, finishBeaconScan, which schedules the next start
 * while monitoring is on. Beacon and Wi-Fi results are handled on the background handler. There,
 * enter, exit and offer update target state, report the transition and return the event whose
 * notification the callers send.
 */
package com.rennetec.library;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The service that runs the SDK: it loads the configuration, asks the server for the application
 * data, then monitors geofences, Wi-Fi networks and beacons, reports their transitions and shows
 * the notifications of their events.
 */
public class ProximityService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while the service is
     * not running.
     */
    private static ProximityService instance;

    /** Schedules the runners (main thread). */
    public static Handler handler;

    /** Runs the server requests that must not block the main thread. */
    public static Handler backgroundHandler;

    /** Runs the location update requests. */
    public static Handler locationHandler;

    /** Whether the fence list is read back from storage. */
    public static boolean persistenceEnabled = true;

    /**
     * Stays null if building the client throws in onCreate; onDestroy checks for that before
     * disconnecting.
     */
    public GoogleApiClient googleApiClient;

    public TrackingRunner trackingRunner;

    /** Reports visits and area scans; also keeps the sample count of the runners. */
    public Tracker tracker;
    /**
     * Both are the same Tracker object as tracker, assigned in onCreate.
     */
    public Tracker sampler;
    public Tracker locationTracker;

    public Runnable locationUpdateRunnable;

    private HandlerThread backgroundThread;
    private Thread trackingThread;
    /**
     * Set only by startMonitoring and stopMonitoring. It decides whether finishBeaconScan and
     * updateState schedule further scans, and together with dormancy whether the Wi-Fi receiver
     * ignores results.
     */
    private boolean monitoring = false;
    private BleScanControl bleScanControl;
    private BluetoothLeScanner scanner;
    /**
     * Beacons whose scanned time is earlier than this were not heard in the current scan, and
     * finishBeaconScan treats them as left.
     */
    private long scanStartTime;
    private BestLocationListener locationListener;
    private LocationRequest locationRequest;
    private GetApplicationDataRunner applicationDataRunner;
    private EventDispatcher eventDispatcher;
    private BroadcastReceiver wifiReceiver;

    public class Tracker {
        private long sampleCount = 1;

        public void setSampleCount(long sampleCount) {
            this.sampleCount = sampleCount;
        }

        public void trackFenceTransition(Context context, Location location, ProximityTarget target, TriggerType trigger) {
            trackingRunner.logTransitionAt(context, location, target, trigger);
        }

        public void trackAreaScan(Location location, ProximityTarget target, TriggerType trigger) {
            trackingRunner.startAreaScan(location, target, trigger);
        }
    }

    public static ProximityService getInstance() {
        return instance;
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /**
     * The same callback object must be passed to stopScan to end the scan it started.
     */
    protected ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onBeaconScanned(result);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The hosts of ProximityConfig first, so the configuration may point elsewhere
        ProximityConfig.getInstance();
        // With no stored configuration, the defaults of the settings objects stay in place.
        HashMap<String, String> config = ConfigLoader.loadConfig(this);
        if (config != null) {
            ConfigurationHandler.getInstance().applyConfiguration(config);
        }
        handler = new Handler(Looper.getMainLooper());
        // Location requests share the main-thread handler.
        locationHandler = handler;
        // The HandlerThread's looper runs the work posted to backgroundHandler one item at a time.
        // So the posted Wi-Fi and beacon handling never overlap each other.
        backgroundThread = new HandlerThread("ProximitySDK");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        trackingRunner = new TrackingRunner(this);
        tracker = new Tracker();
        sampler = tracker;
        locationTracker = tracker;
        locationListener = new BestLocationListener(this, ProximityConfig.getInstance());
        // Must run before locationUpdateRunnable can be posted, because that runnable passes
        // locationRequest.
        updateFusedClient();
        locationUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                FusedLocationManager.requestUpdates(ProximityService.this, locationRequest, locationListener);
            }
        };
        bleScanControl = new BleScanControl(this, new Runnable() {
            @Override
            public void run() {
                startBeaconScan();
            }
        }, new Runnable() {
            @Override
            public void run() {
                finishBeaconScan();
            }
        });
        applicationDataRunner = new GetApplicationDataRunner(this);
        eventDispatcher = EventDispatcher.getInstance(this);
        // If location services cannot be set up, the error is logged and the service goes on
        // without googleApiClient.
        try {
            googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
            FusedLocationManager.setApiClient(googleApiClient);
            googleApiClient.connect();
        } catch (Exception e) {
            Logger.error(this, "ProximitySDK", "ProximityService: no location services. " + e.getMessage());
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Results are dropped only when monitoring is off and the SDK is dormant; while
                // monitoring, every result is handled.
                if (!monitoring && CommunicationTimes.getInstance(context).isDormantState()) {
                    return;
                }
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // The results are read on the main thread and then handed to the background
                // handler for the slower matching and server calls.
                final List<android.net.wifi.ScanResult> results = wifiManager.getScanResults();
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleWifiScan(results);
                    }
                });
            }
        };
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // trackingThread is set only once, so later start commands do not start a second tracking
        // thread or repeat the data request. START_STICKY asks the system to restart the service
        // if it is killed.
        if (trackingThread == null) {
            trackingThread = new Thread(trackingRunner);
            trackingThread.start();
            // Its answer starts the monitoring, or leaves the SDK dormant
            new Thread(applicationDataRunner).start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Scanning and location updates stop before the receiver is unregistered and the
        // background looper quits.
        stopMonitoring();
        eventDispatcher.stop();
        unregisterReceiver(wifiReceiver);
        if (trackingThread != null) {
            trackingThread.interrupt();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        backgroundThread.quit();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void startMonitoring() {
        monitoring = true;
        // The geofence task runs on the background handler, while the Wi-Fi server runner and the
        // event dispatcher get their own threads. Scanning is enabled before the first beacon scan
        // is scheduled with no delay, and a Wi-Fi scan is requested.
        backgroundHandler.post(new GeofenceServerRunner(this).backgroundTask);
        new Thread(new WifiServerRunner(this)).start();
        new Thread(eventDispatcher).start();
        bleScanControl.enableScanning();
        bleScanControl.scheduleScanStart(0);
        scheduleWifiScan();
    }

    public void stopMonitoring() {
        monitoring = false;
        stopBeaconScanning();
        stopLocationUpdates();
    }

    /** Ranges with location updates while inside a small fence, and looks for beacons. */
    public void updateState() {
        // Location updates run only while FenceList reports a small fence; otherwise any running
        // request is removed. A beacon scan is scheduled at once, but only while monitoring.
        if (FenceList.getInstance(this).hasSmallFence()) {
            locationHandler.post(locationUpdateRunnable);
        } else {
            stopLocationUpdates();
        }
        if (monitoring) {
            bleScanControl.scheduleScanStart(0);
        }
    }

    /** A fence was entered: look at the Wi-Fi networks and beacons around. */
    public void triggerSensorUpdate() {
        scheduleWifiScan();
        bleScanControl.scheduleScanStart(0);
    }

    public void scheduleWifiScan() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Results arrive later through the SCAN_RESULTS_AVAILABLE_ACTION broadcast handled by
        // wifiReceiver. When Wi-Fi is off, nothing is requested.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.startScan();
        }
    }

    public void updateFusedClient() {
        ProximityConfiguration config = ProximityConfiguration.getInstance();
        // The new request is used the next time locationUpdateRunnable runs; updates already
        // running are not changed here.
        locationRequest = LocationRequest.create()
                .setInterval(config.getLocationInterval())
                .setFastestInterval(config.getMinInterval())
                .setPriority(config.getAccuracyValue());
    }

    public void stopLocationUpdates() {
        FusedLocationManager.removeUpdates(this, locationListener);
    }

    /** Ends the current location request, so the next one starts afresh. */
    public void stopUpdates() {
        stopLocationUpdates();
    }

    public void stopBeaconScanning() {
        bleScanControl.disableScanning();
        if (scanner != null) {
            // Scanning is disabled before the running scan stops. Clearing scanner also makes a
            // later finishBeaconScan skip its exit check.
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    private void startBeaconScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no usable scanner, an immediate stop is scheduled. finishBeaconScan then finds
        // scanner null, reports no exits and, while monitoring, schedules the next attempt after
        // the scan interval, so the cycle continues.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            Log.i("ProximitySDK", "ProximityService: Bluetooth is off, no beacon scan.");
            bleScanControl.scheduleScanStop(0);
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        scanStartTime = System.currentTimeMillis();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // A null filter list scans without filters; filtering is used only when
        // BeaconScanConfiguration enables it.
        scanner.startScan(BeaconScanConfiguration.getInstance().isScanFiltering() ? bleScanControl.buildScanFilters() : null,
                settings, scanCallback);
        bleScanControl.scheduleScanStop(ProximityConfiguration.getInstance().getBeaconScanDuration());
    }

    /** The scan ended: beacons not heard in it are left; the next scan follows the scan interval. */
    private void finishBeaconScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
            // The list is copied because addOrUpdateBeacon is called while iterating. For example,
            // if the scan started at 5000 and a beacon in state 1 was last scanned at 4000, it
            // gets an exit, moves to state 3 and is stored. Its notification is sent unless the
            // exit event is delayed.
            for (Beacon beacon : new ArrayList<>(BeaconList.getInstance(this).getItems())) {
                if ((beacon.getState() == 1 || beacon.getState() == 2) && beacon.getScannedTime() < scanStartTime) {
                    Event event = exit(beacon, TriggerType.swBleExit);
                    beacon.setState(3);
                    BeaconList.getInstance(this).addOrUpdateBeacon(beacon);
                    if (event != null && !event.isDelayedAction()) {
                        NotificationSender.getInstance(this).sendBeaconNotification(3, beacon, event);
                    }
                }
            }
        }
        if (monitoring) {
            bleScanControl.scheduleScanStart(ProximityConfiguration.getInstance().getBeaconScanInterval());
        }
    }

    /** Reads an iBeacon advertisement: Apple's company id, 0x02 0x15, uuid, major, minor, power. */
    void onBeaconScanned(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(76);
        // At least 23 bytes are needed: 2 prefix bytes, 16 uuid bytes, 2 major, 2 minor and 1
        // power byte.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // The ByteBuffer reads big-endian by default, so bytes 2 to 9 give the uuid's high 64 bits
        // and bytes 10 to 17 its low 64 bits.
        String uuid = new UUID(buffer.getLong(2), buffer.getLong(10)).toString();
        // Masking with 0xff stops sign extension: bytes 0x80 0x01 give 32769, not a negative
        // value. data[22] is passed as a signed byte.
        int major = ((data[18] & 0xff) << 8) | (data[19] & 0xff);
        int minor = ((data[20] & 0xff) << 8) | (data[21] & 0xff);
        final Beacon seen = new Beacon(uuid, major, minor, result.getRssi(), data[22], result.getDevice().getAddress(),
                record.getDeviceName(), record.getBytes(), new LocationProvider(this).getLocation());
        // Beacons that BleScanControl rejects are dropped. The rest are handled on the background
        // handler, off the scan callback.
        if (bleScanControl.isBeaconAllowed(seen)) {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleBeacon(seen);
                }
            });
        }
    }

    void handleBeacon(Beacon seen) {
        BeaconList beacons = BeaconList.getInstance(this);
        // A beacon already stored under the same uuid, major and minor is updated from the new
        // scan. Otherwise the scanned object itself is stored.
        Beacon beacon = beacons.findBeacon(seen.getUuid(), seen.getMajor(), seen.getMinor());
        if (beacon == null) {
            beacon = seen;
        } else {
            beacon.updateScan(seen);
        }
        // Each sighting, new or known, is added to the scan cache of every active fence visit.
        for (String visitId : FenceList.getInstance(this).getActiveVisitIds()) {
            BeaconScanCache.getInstance().addBeacon(visitId, beacon);
        }
        // Only a beacon not already in state 1 or 2 counts as entered; a beacon already inside is
        // just stored with its new scan data. An ignored beacon is first replaced by what the
        // server returns for it.
        if (beacon.getState() != 1 && beacon.getState() != 2) {
            if (beacon.isIgnored()) {
                beacon = new ServerAdapter(this).refreshBeacon(beacon);
            }
            beacon.setState(1);
            beacons.addOrUpdateBeacon(beacon);
            // Only beacons the server knows are reported
            if (beacon.getId() != 0) {
                Event event = enter(beacon, TriggerType.swBleEnter);
                if (event != null && !event.isDelayedAction()) {
                    NotificationSender.getInstance(this).sendBeaconNotification(1, beacon, event);
                }
            }
        } else {
            beacons.addOrUpdateBeacon(beacon);
        }
    }

    void handleWifiScan(List<android.net.wifi.ScanResult> results) {
        WifiNetworkStore store = WifiNetworkStore.getInstance(this);
        ProximityConfiguration config = ProximityConfiguration.getInstance();
        Location location = new LocationProvider(this).getLocation();
        ArrayList<String> visits = FenceList.getInstance(this).getActiveVisitIds();
        // Scans are cached for the active fence visits as well as the Wi-Fi store's visits.
        visits.addAll(store.getVisitIds());
        Set<Integer> heard = new HashSet<>();
        for (android.net.wifi.ScanResult result : results) {
            for (String visitId : visits) {
                WifiScanCache.getInstance().addAccessPoint(visitId, new AccessPoint(result, location));
            }
            WifiNetwork network = store.findNetwork(result.SSID);
            if (network == null) {
                continue;
            }
            boolean inside = network.getState() == 1 || network.getState() == 2;
            // A network is heard if its level reaches the exit threshold when it is already
            // inside, or the enter threshold otherwise. Networks whose SSID the store does not
            // know are only cached.
            if (result.level >= (inside ? config.getWifiExitMinRssi() : config.getWifiEnterMinRssi())) {
                heard.add(network.getId());
            }
            // Only a network that is not inside and reaches the enter threshold goes on to be
            // entered. A network that has a negative rank or has expired is refreshed from the
            // server first.
            if (inside || result.level < config.getWifiEnterMinRssi()) {
                continue;
            }
            if (network.getRank() < 0 || network.isExpired()) {
                network = new ServerAdapter(this).refreshWifiNetwork(network);
            }
            long now = System.currentTimeMillis();
            network.setEnterTime(now);
            network.setStateTime(now);
            network.setState(1);
            store.updateNetwork(network);
            Event event = enter(network, TriggerType.swWifiEnter);
            if (event != null && !event.isDelayedAction()) {
                NotificationSender.getInstance(this).sendWifiNetworkNotification(1, network, event);
            }
        }
        // After all results are checked, every network in state 1 or 2 that was not heard in this
        // scan gets an exit and moves to state 3. The store's list is copied because updateNetwork
        // is called while iterating.
        for (WifiNetwork network : new ArrayList<>(store.getItems())) {
            if ((network.getState() == 1 || network.getState() == 2) && !heard.contains(network.getId())) {
                Event event = exit(network, TriggerType.swWifiExit);
                network.setState(3);
                network.setStateTime(System.currentTimeMillis());
                store.updateNetwork(network);
                if (event != null && !event.isDelayedAction()) {
                    NotificationSender.getInstance(this).sendWifiNetworkNotification(3, network, event);
                }
            }
        }
    }

    /** Starts a visit, reports it and returns the enter event to offer (queued when delayed). */
    private Event enter(ProximityTarget target, TriggerType trigger) {
        long now = System.currentTimeMillis();
        // The target is reset and stamped with the enter time before the transition is logged, so
        // the log sees the new visit.
        target.reset();
        target.setTime(now);
        trackingRunner.logTransition(this, target, trigger);
        return offer(target, FenceEventType.ENTER_EVENT, 1, now);
    }

    /** Ends a visit: its notifications go, the exit is reported; returns the exit event to offer. */
    private Event exit(ProximityTarget target, TriggerType trigger) {
        // The target's notifications are removed before the exit is logged and its exit event is
        // offered.
        NotificationSender.getInstance(this).removeNotifications(target);
        trackingRunner.logTransition(this, target, trigger);
        return offer(target, FenceEventType.EXIT_EVENT, 3, System.currentTimeMillis());
    }

    /**
     * Looks up the target's event of the given type; with none, null is returned and nothing is
     * queued. A delayed event is queued in DelayedEventList with the given source, 1 for enter and
     * 3 for exit. reportSent is called for every event found, delayed or not, and the callers send
     * a notification only when the event is not delayed.
     */
    private Event offer(ProximityTarget target, FenceEventType type, int source, long now) {
        Event event = target.findEvent(this, type);
        if (event != null) {
            if (event.isDelayedAction()) {
                DelayedEventList.getInstance(this).addEvent(this, new DelayedEvent(now, event, null, source, target));
            }
            event.reportSent(this, now);
        }
        return event;
    }
}
