/*
 * Stand-in for the proximity SDK's manager server (com.rennetec.library.ServerAdapter), which can't
 * be had: an HTTPS server on localhost that answers the SDK's calls from what it is told (fences,
 * Wi-Fi networks, beacons, tags and their events) and keeps what the SDK sends (tracking records,
 * discovery requests). Its TLS key is the keystore named by the system property
 * javax.net.ssl.trustStore (the build makes one), so the SDK's connections trust it.
 */
package stub.proximity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProximityServer {

    private final String credentials;
    private HttpsServer server;
    private final Map<Integer, JSONObject> fences = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> wifiNetworks = new LinkedHashMap<>();
    private final Map<String, JSONObject> beacons = new LinkedHashMap<>();
    private final Map<String, JSONObject> tags = new LinkedHashMap<>();
    private final JSONArray clientOverrides = new JSONArray();
    private final List<JSONObject> trackingRecords = new ArrayList<>();
    private final List<Map<String, String>> discoveries = new ArrayList<>();

    /** The API key and secret the SDK must send (HTTP Basic). */
    public ProximityServer(String apiKey, String apiSecret) {
        credentials = "Basic " + Base64.getEncoder().encodeToString((apiKey + ":" + apiSecret).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts on a free port of localhost and returns the base URL for the SDK's HTTPS_SERVER. */
    public String start() throws Exception {
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/server/manager/index.php", this::handle);
        server.start();
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A geofence as the SDK reads it: id, name, latitude, longitude, radius, dwell, events... */
    public synchronized void putFence(JSONObject fence) throws JSONException {
        fences.put(fence.getInt("id"), fence);
    }

    /** A Wi-Fi network: id, ssid, name, description, and its events. */
    public synchronized void putWifiNetwork(JSONObject network) throws JSONException {
        wifiNetworks.put(network.getInt("id"), network);
    }

    /** A beacon: id, uuid, major, minor, name, and its events. */
    public synchronized void putBeacon(JSONObject beacon) throws JSONException {
        beacons.put(beaconKey(beacon.getString("uuid"), beacon.getString("major"), beacon.getString("minor")), beacon);
    }

    /** An NFC tag: code, id, action, actions, enter_events. */
    public synchronized void putTag(JSONObject tag) throws JSONException {
        tags.put(tag.getString("code"), tag);
    }

    /** A configuration value the SDK takes from the applications answer. */
    public synchronized void putClientOverride(String key, String value) throws JSONException {
        clientOverrides.put(new JSONObject().put("key", key).put("value", value).put("platform", "android"));
    }

    /** The tracking records the SDK posted (transitions, impressions, clicks...). */
    public synchronized List<JSONObject> getTrackingRecords() {
        return new ArrayList<>(trackingRecords);
    }

    /** The discovery requests the SDK sent, each with its route. */
    public synchronized List<Map<String, String>> getDiscoveries() {
        return new ArrayList<>(discoveries);
    }

    private static String beaconKey(String uuid, String major, String minor) {
        return uuid.toLowerCase() + ":" + major + ":" + minor;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            if (!credentials.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                answer = "{\"status\":401}";
            } else {
                Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
                Map<String, String> body = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                answer = answer(query.get("route"), body);
                if (answer == null) {
                    status = 404;
                    answer = "{}";
                }
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String route, Map<String, String> body) throws JSONException {
        if (route == null) {
            return null;
        }
        if (route.startsWith("api/v2/applications/")) {
            JSONArray uuids = new JSONArray();
            for (JSONObject beacon : beacons.values()) {
                uuids.put(new JSONObject().put("uuid", beacon.getString("uuid")));
            }
            return new JSONObject().put("status", "200").put("uuids", uuids).put("client_overrides", clientOverrides).toString();
        }
        switch (route) {
            case "api/v2/geofences":
                return new JSONObject().put("geofences", new JSONArray(fences.values())).toString();
            case "api/v2/wifinetworks":
                return new JSONObject().put("wifinetworks", new JSONArray(wifiNetworks.values())).toString();
            case "api/v2/track":
                JSONArray records = new JSONArray(body.get("payload"));
                for (int i = 0; i < records.length(); i++) {
                    trackingRecords.add(records.getJSONObject(i));
                }
                return "{\"status\":200}";
            case "api/v2/geofence_discovery":
                return discovered(route, body, "fence", fences.get(Integer.valueOf(body.get("id"))));
            case "api/v2/wifinetwork_discovery":
                return discovered(route, body, "wifi", wifiNetworks.get(Integer.valueOf(body.get("id"))));
            case "api/v2/beacon_discovery":
                return discovered(route, body, "beacon", beacons.get(beaconKey(body.get("uuid"), body.get("major"), body.get("minor"))));
            case "api/v2/tag_discovery":
                return discovered(route, body, "tag", tags.get(body.get("code")));
            default:
                return null;
        }
    }

    /** 200 with what is known of the item, or 204 when nothing is. */
    private String discovered(String route, Map<String, String> request, String name, JSONObject item) throws JSONException {
        Map<String, String> seen = new HashMap<>(request);
        seen.put("route", route);
        discoveries.add(seen);
        if (item == null) {
            return "{\"status\":204}";
        }
        JSONObject copy = new JSONObject(item.toString());
        return new JSONObject().put("status", 200).put(name, copy).toString();
    }

    private static Map<String, String> parse(String form) throws JSONException {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int at = pair.indexOf('=');
            String key = at < 0 ? pair : pair.substring(0, at);
            String value = at < 0 ? "" : pair.substring(at + 1);
            try {
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new JSONException(e.getMessage());
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
