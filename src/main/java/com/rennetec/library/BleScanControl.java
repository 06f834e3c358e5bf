/*
 * Gates and times BLE beacon scanning and turns a persisted list of uuid strings into scan
 * filters. Callers enable scanning, then scheduleScanStart runs the supplied start task on a
 * one-thread scheduled executor. Later, scheduleScanStop runs stopScanTask, which clears both
 * scheduling flags before it invokes onFinish; a second start is refused until that stop has run.
 * The constructor loads the uuid list from the object store and setUuids rewrites it. For each
 * uuid, buildScanFilters chooses a service data filter when the uuid's middle groups are zero and
 * a manufacturer data filter otherwise.
 */
package com.rennetec.library;

import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BleScanControl {

    private static final byte[] serviceDataMask = new byte[]{
            -1, 0, -1, -1, -1, // 0 - 4
            -1, -1, -1, -1, -1, // 5 - 9
            -1, -1, 0, 0, 0, // 10 - 14
            0, 0, 0}; // 15 - 17
    public static final ParcelUuid serviceUuid = ParcelUuid
            .fromString("0000feaa-0000-1000-8000-00805f9b34fb");
    /**
     * forcedOff and defaultAllowed together decide isScanAllowed; both are static, so they apply
     * to every instance.
     */
    private static boolean forcedOff = false;
    private static boolean defaultAllowed = true;
    /**
     * Set by each constructor call, so getInstance returns the most recently built controller, or
     * null before the first one.
     */
    private static BleScanControl instance = null;
    private Context context;
    /**
     * scheduled stays true from a successful scheduleScanStart until the stop task runs;
     * stopScheduled keeps scheduleScanStop from queueing the stop task twice for one scan.
     */
    private boolean scheduled;
    private boolean enabled;
    private boolean stopScheduled;
    protected Runnable stopScanTask;
    private Runnable startScanTask;
    /**
     * A single thread, so start and stop tasks run one at a time, in the order their delays
     * expire.
     */
    protected ScheduledExecutorService executor = Executors
            .newScheduledThreadPool(1);
    private ArrayList<String> uuids;

    public BleScanControl(Context context, Runnable startScanTask,
                          final Runnable onFinish) {
        this.context = context;
        this.startScanTask = startScanTask;
        loadUuids();

        stopScanTask = new Runnable() {
            @Override
            public void run() {
                onScanFinished(onFinish);
            }
        };
        instance = this;
    }

    public static BleScanControl getInstance() {
        return instance;
    }

    /**
     * Forces beacon scanning off while set, without affecting the default.
     */
    public static void setForcedOff(boolean dis) {
        forcedOff = dis;
    }

    /**
     * Each pair of hex characters becomes one byte, e.g. "a1" gives (10 << 4) + 1 = 161, stored as
     * -95; a 20-character input fills indexes 2 to 11 and leaves 12 to 17 zero.
     */
    private static byte[] hexToFrame(String s) {
        // 18 bytes; the first 2 stay zero and the hex pairs fill from index 2
        byte[] data = new byte[18];

        int len = s.length();

        for (int i = 2, j = 0; j < len; j += 2)
            data[i++] = (byte) ((Character.digit(s.charAt(j), 16) << 4) + Character.digit(s.charAt(j + 1), 16));

        return data;
    }

    /**
     * Writes the most significant half and then the least significant half in ByteBuffer's default
     * big-endian order, so the bytes follow the uuid's textual hex order.
     */
    private byte[] uuidToBytes(java.util.UUID uuid) {
        byte[] bytes = new byte[16];
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }

    /**
     * Assumes the standard 36-character form, where characters 9 to 22 are the second, third and
     * fourth groups with their dashes, so "xxxxxxxx-0000-0000-0000-yyyyyyyyyyyy" passes; strings
     * shorter than 24 characters return false before substring is reached.
     */
    private boolean hasZeroedSuffix(String uuid) {
        if (uuid.length() < 24) return false;
        String suffix = uuid.substring(9, 23);
        return suffix.equals("0000-0000-0000");
    }

    /**
     * The data is 23 bytes: two fixed prefix bytes at 0 and 1, the 16 uuid bytes at 2 to 17, and
     * zeros after that. A malformed uuid string makes UUID.fromString throw
     * IllegalArgumentException, which buildScanFilters catches.
     */
    private ScanFilter buildManufacturerFilter(String uuidString) {
        ScanFilter.Builder builder = new ScanFilter.Builder();

        ByteBuffer manufacturerData = ByteBuffer.allocate(23);
        ByteBuffer manufacturerDataMask = ByteBuffer.allocate(23);

        UUID uuid = UUID.fromString(uuidString);
        byte[] uuidBytes = uuidToBytes(uuid);

        manufacturerData.put(0, (byte) 0x02);
        manufacturerData.put(1, (byte) 0x15);
        for (int i = 2; i <= 17; i++) {
            manufacturerData.put(i, uuidBytes[i - 2]);
        }

        // Only bytes 0–17 are set to 0xff in the mask. Bytes 18–22 stay 0 and are ignored.
        for (int i = 0; i <= 17; i++) {
            manufacturerDataMask.put((byte) 0xff);
        }

        int manufacturerId = 76;

        builder.setManufacturerData(manufacturerId, manufacturerData.array(),
                manufacturerDataMask.array());

        return builder.build();
    }

    /**
     * Keeps only the first and last groups of the uuid as hex, frames them with hexToFrame and
     * matches them against service data under serviceDataMask.
     */
    private ScanFilter buildServiceDataFilter(String uuidString) {
        uuidString = compactUuid(uuidString);
        byte[] serviceData = hexToFrame(uuidString);

        return new ScanFilter.Builder().setServiceUuid(serviceUuid)
                .setServiceData(serviceUuid, serviceData, serviceDataMask)
                .build();
    }

    /**
     * For a 36-character uuid this keeps characters 0 to 7 and 24 to 35, 20 hex digits in all;
     * hasZeroedSuffix has already rejected strings shorter than 24, on which substring(24) would
     * throw.
     */
    private String compactUuid(String uuid) {
        return uuid.substring(0, 8).concat(uuid.substring(24));
    }

    public static boolean isScanAllowed() {
        return !forcedOff && defaultAllowed;
    }

    /**
     * A failed read, or a stored object that isn't an ArrayList, leaves an empty list, which makes
     * scheduleScanStart refuse to schedule.
     */
    @SuppressWarnings("unchecked")
    private void loadUuids() {
        try {
            Object o = new ObjectPersister(context)
                    .readObject("sw_blesc");

            if (o instanceof ArrayList) {
                uuids = (ArrayList<String>) o;
            } else {
                if (ProximityConfiguration.debug)
                    Logger.log(context, "ProximitySDK",
                            "BLEScanControl: defaulting uuid list. Not array.");
                uuids = new ArrayList<String>();
            }
        } catch (Exception e) {
            if (ProximityConfiguration.debug)
                Logger.log(context, "ProximitySDK",
                        "BLEScanControl: defaulting uuid list");
            uuids = new ArrayList<String>();
        }
    }

    private void saveUuids() {
        try {
            new ObjectPersister(context).writeObject(
                    "sw_blesc", uuids);
        } catch (Exception e) {
            if (ProximityConfiguration.debug)
                Logger.log(context, "ProximitySDK",
                        "BLEScanControl: Can't save uuid list. " + e.getMessage());
        }
    }

    /**
     * Schedules the start task only when scanning is enabled, no scan is already scheduled and at
     * least one uuid is known; each refusal is only logged, and only in debug mode.
     */
    public synchronized void scheduleScanStart(long delay) {
        if (enabled) {
            if (!scheduled) {
                int found = uuids.size();
                if (found > 0) {
                    if (ProximityConfiguration.debug) {
                        Log.i("ProximitySDK", String.format(
                                "BLEScanControl scheduleBleScanStart - %d", delay));
                    }
                    executor.schedule(startScanTask, delay,
                            TimeUnit.MILLISECONDS);
                    scheduled = true;
                } else {
                    if (ProximityConfiguration.debug)
                        Log.i("ProximitySDK",
                                "BLEScanControl scheduleBleScanStart - no uuids to scan");
                }
            } else {
                if (ProximityConfiguration.debug) {
                    Log.i("ProximitySDK",
                            "BLEScanControl scheduleBleScanStart - scan is already scheduled or running");
                }
            }
        } else {
            if (ProximityConfiguration.debug) {
                Log.i("ProximitySDK",
                        "BLEScanControl scheduleBleScanStart - scanning is disabled");
            }
        }
    }

    /**
     * Clears both flags before running onFinish, so a start requested from inside onFinish is not
     * refused as already scheduled.
     */
    protected void onScanFinished(Runnable onFinish) {
        stopScheduled = false;
        scheduled = false;
        onFinish.run();
    }

    public synchronized void setUuids(ArrayList<String> uuids) {
        this.uuids = uuids;
        saveUuids();
    }

    /**
     * When scanning is not allowed, every beacon passes; otherwise a beacon passes only if its
     * uuid matches a listed uuid, ignoring case.
     */
    public boolean isBeaconAllowed(Beacon b) {
        if (!isScanAllowed()) {
            return true;
        } else {
            for (String uuid : uuids) {
                if (uuid.equalsIgnoreCase(b.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void disableScanning() {
        if (ProximityConfiguration.debug) {
            Log.i("ProximitySDK", "BLEScanControl disable ");
        }
        enabled = false;
    }

    public synchronized void scheduleScanStop(long delay) {
        if (scheduled && !stopScheduled) {
            if (ProximityConfiguration.debug) {
                Log.i("ProximitySDK", String.format(
                        "BLEScanControl scheduleBleStopScan - %d", delay));
            }
            executor.schedule(stopScanTask, delay, TimeUnit.MILLISECONDS);
            stopScheduled = true;
        } else {
            if (ProximityConfiguration.debug) {
                Log.i("ProximitySDK",
                        "BLEScanControl scheduleBleStopScan - scanning is not scheduled");
            }
        }
    }

    public synchronized void enableScanning() {
        if (ProximityConfiguration.debug) {
            Log.i("ProximitySDK", "BLEScanControl enable ");
        }
        enabled = true;
    }

    public boolean hasActiveBeacons() {
        ArrayList<Beacon> beacons = BeaconList.getInstance(context).getItems();
        for (Beacon b : beacons) {
            // entered or dwelling beacon
            if (b.getState() == 1 || b.getState() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when scanning is not allowed, an empty list below API 21 where ScanFilter is
     * unavailable, and otherwise one filter per valid uuid, skipping malformed entries.
     */
    public ArrayList<ScanFilter> buildScanFilters() {
        if (!isScanAllowed()) return null;

        ArrayList<ScanFilter> scanFilters = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return scanFilters;
        }

        for (String uuid : uuids) {
            try {
                if (hasZeroedSuffix(uuid)) {
                    scanFilters.add(buildServiceDataFilter(uuid));
                } else {
                    scanFilters.add(buildManufacturerFilter(uuid));
                }
            } catch (IllegalArgumentException e) {
                if (ProximityConfiguration.debug) {
                    Log.e("ProximitySDK", "Invalid beacon uuid. " + uuid);
                }
            }
        }

        return scanFilters;
    }
}
