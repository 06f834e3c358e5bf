/*
 * Runs the proximity SDK under Robolectric against a local stub server and checks what each kind
 * of input leads to. Each test first clears the SDK's static instances and starts a fresh
 * ProximityServer holding key-1 and secret-1, whose start value becomes the SDK configuration's
 * HTTPS server. The tests feed in one input at a time (a geofence transition intent, a BLE scan
 * result, a Wi-Fi scan broadcast or an NFC tag) and then read three things: the stub's tracking
 * records, the SDK's own stores and the notification manager. Tracking records are read only
 * through reported(), which flushes the service's queue first. Asynchronous outcomes are polled
 * with await, which idles the main looper between checks.
 */
package com.rennetec.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationRequest;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.proximity.ProximityServer;

@RunWith(RobolectricTestRunner.class)
public class ProximityServiceTest {

    /**
     * The same uuid is registered on the stub server and packed into the fake advertisement, so
     * findBeacon can match the scanned beacon to the server's beacon 5.
     */
    private static final String BEACON_UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    private Application context;
    private ProximityServer server;
    /**
     * Set only by startService; tearDown destroys it only when it is non-null, so a test that
     * never starts the service skips that step.
     */
    private ServiceController<ProximityService> controller;
    private ProximityService service;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the SDK's singletons outlive a test
        ProximityConfig.instance = null;
        FenceList.instance = null;
        BeaconList.instance = null;
        WifiNetworkStore.instance = null;
        TrackingQueue.instance = null;
        ConfigurationHandler.instance = null;
        // Tests fill this stub with fences, beacons, networks and tags before the SDK fetches
        // them, and later read back its tracking records and discoveries.
        server = new ProximityServer("key-1", "secret-1");
        com.mirivio.android.walmart.ProximityConfiguration.HTTPS_SERVER = server.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    /**
     * Only create() is driven, so the service's onCreate runs but no start command is sent; the
     * controller and service are kept for tearDown and for reported(), which reads
     * service.trackingRunner.
     */
    private ProximityService startService() {
        controller = Robolectric.buildService(ProximityService.class).create();
        service = controller.get();
        return service;
    }

    /**
     * Builds one server event: the id, a title, a notification carrying that title with the text
     * Welcome, and an action of type 1 with one url value. The geofence test later looks up the
     * notification by this same event id, 70.
     */
    private static JSONObject event(int id, String title) throws Exception {
        return new JSONObject().put("id", id).put("title", title)
                .put("notification", new JSONObject().put("title", title).put("text", "Welcome"))
                .put("action", new JSONObject().put("type", 1).put("values", new JSONArray()
                        .put(new JSONObject().put("name", "url").put("value", "https://example.org/offer"))));
    }

    /** The tracking records the server got, after the SDK flushed its queue. */
    private List<JSONObject> reported() {
        // Records the SDK queues reach the stub only when flushed, so without this call
        // getTrackingRecords could still be missing the record a test waits for.
        service.trackingRunner.flushRecords();
        return server.getTrackingRecords();
    }

    /**
     * Returns the first record with track_type 5 whose trigger and item_id both match, or null.
     * Null lets a caller assert that nothing was sent, or hand the call to await, which keeps
     * polling while the result is null.
     */
    private static JSONObject transition(List<JSONObject> records, int trigger, int itemId) throws Exception {
        for (JSONObject record : records) {
            if (record.getInt("track_type") == 5 && record.getInt("trigger") == trigger && record.getInt("item_id") == itemId) {
                return record;
            }
        }
        return null;
    }

    /**
     * Polls for at most 60 s (60_000_000_000 ns), idling the main looper before each check so
     * posted work can run. Any non-null value other than Boolean.FALSE ends the wait and is
     * returned; a timeout returns null instead of throwing, so callers wrap the call in
     * assertNotNull. For example, a condition yielding handled[0] keeps polling on false and
     * returns Boolean.TRUE once the flag is set.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end; ) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void geofenceEntryIsReportedAndNotified() throws Exception {
        server.putFence(new JSONObject().put("id", 7).put("name", "Store").put("latitude", 45.5).put("longitude", -73.6)
                .put("radius", 150).put("enter_events", new JSONArray().put(event(70, "In the store"))));
        startService();
        // Runs on the test thread, so fence 7 and its enter event are in FenceList once run()
        // returns; the assertion below depends on that.
        new GeofenceServerRunner(context).run();
        Fence fence = FenceList.getInstance(context).getFenceById(7);
        assertNotNull(fence);

        // Builds the intent location services would deliver: the fence's Geofence is parcelled,
        // marshalled to bytes and put in a list under the geofence_list extra, together with an
        // ENTER transition. handleIntent then runs the intent service's handling directly.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence.toGeofence()).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        parcel.recycle();
        Intent intent = new Intent(context, ReceiveTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences);
        Robolectric.buildIntentService(ReceiveTransitionsIntentService.class, intent).create().handleIntent();

        // After the ENTER transition the stored fence's state is 1, and a record for trigger
        // swGeoFenceEnter with item 7 has reached the stub.
        assertEquals(1, FenceList.getInstance(context).getFenceById(7).getState());
        JSONObject entry = transition(reported(), TriggerType.swGeoFenceEnter.getCode(), 7);
        assertNotNull(entry);
        assertEquals("app-1", entry.getString("app_id"));
        // the new fence's events were fetched, and its enter offer shown
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(70) stays null until the offer for event 70 is posted, so await keeps
        // polling and idling the looper until then.
        assertNotNull(await(() -> shadowOf(notifications).getNotification(70)));
        assertEquals("In the store", shadowOf(shadowOf(notifications).getNotification(70)).getContentTitle());
    }

    @Test
    public void beaconSeenIsDiscoveredAndReported() throws Exception {
        server.putBeacon(new JSONObject().put("id", 5).put("uuid", BEACON_UUID).put("major", "1").put("minor", "2")
                .put("name", "Door").put("enter_events", new JSONArray().put(event(50, "At the door"))));
        startService();
        // the applications answer names the uuids to scan for
        BleScanControl.getInstance().setUuids(new ServerAdapter(context).fetchApplications().getUuids());

        // The buffer is filled exactly: a 9-byte prefix, 16 bytes for the uuid's two longs, 4
        // bytes for major 1 and minor 2, and one last byte, 9 + 16 + 4 + 1 = 30. Major 1 and minor
        // 2 match the "1" and "2" given to beacon 5 on the stub.
        ByteBuffer advert = ByteBuffer.allocate(30);
        UUID uuid = UUID.fromString(BEACON_UUID);
        advert.put(new byte[] {2, 1, 6, 26, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15})
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                .putShort((short) 1).putShort((short) 2).put((byte) -59);
        // ScanRecord.parseFromBytes is hidden from the public Android API, so it is reached
        // through ReflectionHelpers.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, advert.array()));
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                record, -60, System.nanoTime());
        // The result goes straight into the service's callback, so no real scanning takes place.
        service.scanCallback.onScanResult(1, result);

        // Waits until BeaconList knows the beacon with state 1, and returns it. By then the stub
        // has logged a discovery on the beacon_discovery route, and the swBleEnter record is
        // awaited after that.
        Beacon beacon = await(() -> {
            Beacon b = BeaconList.getInstance(context).findBeacon(BEACON_UUID, 1, 2);
            return b != null && b.getState() == 1 ? b : null;
        });
        assertNotNull(beacon);
        assertEquals(5, beacon.getId());
        assertEquals("api/v2/beacon_discovery", server.getDiscoveries().get(0).get("route"));
        assertNotNull(await(() -> transition(reported(), TriggerType.swBleEnter.getCode(), 5)));
    }

    @Test
    public void scannedWifiNetworkIsStoredAndSent() throws Exception {
        server.putWifiNetwork(new JSONObject().put("id", 3).put("ssid", "CafeNet").put("name", "Cafe")
                .put("enter_events", new JSONArray().put(event(30, "Coffee"))));
        startService();
        // Loads network 3 from the stub into WifiNetworkStore on the test thread; the label check
        // confirms the ssid was stored before any scan is heard.
        new WifiServerRunner(context).run();
        assertEquals("CafeNet", WifiNetworkStore.getInstance(context).getNetworkById(3).getLabel());

        hearWifi("CafeNet", "aa:bb:cc:dd:ee:ff");

        assertNotNull(await(() -> transition(reported(), TriggerType.swWifiEnter.getCode(), 3)));
        // Network 3's state becomes 1 once the scan has been matched; the swWifiEnter record for
        // it is awaited first.
        assertEquals(1, WifiNetworkStore.getInstance(context).getNetworkById(3).getState());
    }

    @Test
    public void wifiScanWhileDormantIsNotEntered() throws Exception {
        server.putWifiNetwork(new JSONObject().put("id", 4).put("ssid", "ShopNet").put("name", "Shop")
                .put("enter_events", new JSONArray().put(event(40, "Shopping"))));
        // The stub answers with DORMANT_STATE set to true. CommunicationTimes is cleared before
        // the test and again in finally, so the dormant flag cannot leak into other tests.
        server.putClientOverride("DORMANT_STATE", "true");
        CommunicationTimes.instance = null;
        try {
            startService();
            new WifiServerRunner(context).run();
            // the applications answer leaves the SDK dormant
            new GetApplicationDataRunner(context).run();
            assertTrue(CommunicationTimes.getInstance(context).isDormantState());

            hearWifi("ShopNet", "aa:bb:cc:dd:ee:01");
            ShadowLooper.idleMainLooper();
            // A one-element array lets the lambda set a flag. A handler runs its messages in
            // order, so once this posted task has run, any work the broadcast queued earlier on
            // backgroundHandler has run too, and the missing swWifiEnter record below really means
            // the scan was ignored.
            final boolean[] handled = {false};
            ProximityService.backgroundHandler.post(() -> handled[0] = true);
            assertNotNull(await(() -> handled[0]));

            assertNull(transition(reported(), TriggerType.swWifiEnter.getCode(), 4));
            assertFalse(WifiNetworkStore.getInstance(context).getNetworkById(4).getState() == 1);
        } finally {
            CommunicationTimes.instance = null;
        }
    }

    /** The phone's Wi-Fi scan hears one network. */
    private void hearWifi(String ssid, String bssid) {
        // Builds a fake scan result with a fixed level of -50, makes the shadow WifiManager report
        // only that network, and announces it with the broadcast the SDK's receiver listens for.
        android.net.wifi.ScanResult heard = new android.net.wifi.ScanResult();
        heard.SSID = ssid;
        heard.BSSID = bssid;
        heard.level = -50;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(heard));
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Test
    public void nfcTagActionReachesTheAppAndTheServer() throws Exception {
        server.putTag(new JSONObject().put("code", "ab12").put("id", 9).put("action", 2)
                .put("actions", new JSONArray().put(new JSONObject().put("action", 2).put("name", "url").put("value", "https://example.org/a"))));
        startService();
        final List<Action> actions = new ArrayList<>();
        // Collects every action the processor passes on; tag events are ignored because the test
        // checks only the actions.
        ProximityNotifier notifier = new ProximityNotifier() {
            @Override
            public void notifyTagEvent(int tagId, String tagName, int state, int eventId) {
            }

            @Override
            public void notifyAction(String trigger, ServerTag tag, Action action) {
                actions.add(action);
            }
        };
        TagProcessor processor = new TagProcessor(context, new ServerAdapter(context));
        // The tag is looked up or created by its code first, then processed; the stub's tag ab12
        // holds exactly one action, so exactly one url reaches the notifier.
        ServerTag tag = processor.getOrCreateTag("ab12");
        processor.processTag(tag, notifier, "ab12", true);

        assertEquals(1, actions.size());
        assertEquals("https://example.org/a", actions.get(0).getValues().get(0).getValue());
        assertNotNull(transition(reported(), TriggerType.swNfcTap.getCode(), 9));
    }

    @Test
    public void unreachableServerKeepsRecordsForLater() throws Exception {
        startService();
        // Queues one install record, with track_type 1, before the stub stops, so the flush that
        // follows cannot deliver it.
        new ServerAdapter(context).trackInstall("utm_source=test");
        server.stop();
        service.trackingRunner.flushRecords();
        // The record still in the queue after the failed flush shows that records are kept when
        // the server is unreachable.
        JSONArray kept = TrackingQueue.getInstance(context).popRecords(false);
        assertEquals(1, kept.length());
        assertEquals(1, kept.getJSONObject(0).getInt("track_type"));
        // Starts the stub again, so tearDown's stop finds a running server.
        server.start();
    }

    @Test
    public void wrongCredentialsOrMalformedAnswerFetchNoFences() throws Exception {
        startService();
        // The stub knows only key-1, so a session id it does not know makes fetchFences return
        // null.
        ProximityConfig.sessionId = "someone-else";
        assertNull(new ServerAdapter(context).fetchFences());

        // The second server uses the key store named by the JVM's trust-store properties, so its
        // certificate is one the client already trusts. Only the truncated body below can then
        // cause the failure.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer broken = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        broken.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Answers every path with status 200 and a geofences array that is never closed, so the
        // JSON cannot be parsed.
        broken.createContext("/", exchange -> {
            byte[] body = "{\"geofences\": [".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            // The valid session id is restored, so the malformed answer is the only reason
            // fetchFences returns null, and FenceList must stay empty.
            ProximityConfig.sessionId = "key-1";
            ProximityConfig.managerUrl = "https://localhost:" + broken.getAddress().getPort() + "/";
            assertNull(new ServerAdapter(context).fetchFences());
            assertFalse(FenceList.getInstance(context).getItems().iterator().hasNext());
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void locationRequestMadeBeforeTheClientConnectsStartsOnceConnected() throws Exception {
        // The fake client starts disconnected, so a request made now must not reach execute; once
        // it reports connected, the same request goes through exactly once.
        FakeApiClient client = new FakeApiClient();
        FusedLocationManager.setApiClient(client);
        LocationRequest request = LocationRequest.create();
        BestLocationListener listener = new BestLocationListener(context, ProximityConfig.getInstance());
        try {
            FusedLocationManager.requestUpdates(context, request, listener);
            assertEquals(0, client.calls);

            // the service asks again with the same request once the client is connected
            client.connected = true;
            FusedLocationManager.requestUpdates(context, request, listener);
            assertEquals(1, client.calls);
        } finally {
            // The api client is held statically, so the listener is removed and the client cleared
            // even when an assertion fails.
            FusedLocationManager.removeUpdates(context, listener);
            FusedLocationManager.setApiClient(null);
        }
    }

    /** A Play services client that connects when told and counts the calls it is given. */
    private static class FakeApiClient extends GoogleApiClient {
        boolean connected;
        int calls;

        @Override
        public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
            calls++;
            return call;
        }

        @Override
        public Looper getLooper() { return Looper.getMainLooper(); }

        @Override
        public boolean isConnected() { return connected; }

        @Override
        public boolean isConnecting() { return false; }

        @Override
        public boolean hasConnectedApi(Api<?> api) { return connected; }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) { return null; }

        @Override
        public void connect() { }

        @Override
        public ConnectionResult blockingConnect() { return null; }

        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) { return null; }

        @Override
        public void disconnect() { }

        @Override
        public void reconnect() { }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() { return null; }

        @Override
        public void stopAutoManage(FragmentActivity activity) { }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }
}
