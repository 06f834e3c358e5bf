/*
 * Stand-in for the store's API server (the OneStore API the app reaches through
 * providers/api/onestore), which can't be had: a plain HTTP server on 127.0.0.1 that answers the
 * calls the app makes at start (initialization, configuration, device authentication and refresh,
 * the user's profile, loyalty benefits and library sync) from its own data (users, their
 * entitlements, feature flags) and keeps what the app tells it (devices, issued tokens, requests).
 * The store pages it names point at itself; it serves none of them.
 */
package stub.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreServer {

    private static final String TOKEN_TYPE = "Bearer";
    private static final String SYNC_TOKEN_PREFIX = "synctoken-";
    private static final int SYNC_PAGE_SIZE = 50;
    /** The store pages and hosts handed out, relative to the server's own address. */
    private static final String[] PAGES = {
            "store_top50", "%culture%/store/top-50",
            "store_newreleases", "%culture%/store/new-releases",
            "store_search", "%culture%/store/search?query=%query%",
            "book_detail_page", "%culture%/ebook/%slug%",
            "magazine_detail_page", "%culture%/magazine/%slug%",
            "book_landing_page", "%culture%/store/ebooks",
            "audiobook_landing_page", "%culture%/store/audiobooks",
            "magazine_landing_page", "%culture%/store/magazines",
            "wishlist_page", "%culture%/account/wishlist",
            "purchase_buy_templated", "%culture%/checkout/%productId%",
            "subs_purchase_buy_templated", "%culture%/subscriptions/checkout/%productId%/%tierId%",
            "subs_management_page", "%culture%/account/subscriptions",
            "subs_landing_page", "%culture%/subscriptions",
            "subs_plans_page", "%culture%/subscriptions/plans",
            "audiobook_get_credits", "%culture%/audiobooks/credits",
            "audiobook_subscription_management", "%culture%/account/audiobooks",
            "audiobook_subscription_purchase", "%culture%/audiobooks/subscription",
            "audiobook_subscription_tiers", "%culture%/audiobooks/subscription/tiers",
            "audiobook_subscription_orange_deal_inclusion_url", "%culture%/audiobooks/subscription/partner",
            "giftcard_redeem_url", "%culture%/account/redeem",
            "love_points_redemption_page", "%culture%/loyalty/redeem/%productId%",
            "love_dashboard_page", "%culture%/loyalty",
            "sign_in_page", "auth/signin",
            "registration_page", "auth/register",
            "password_retrieval_page", "auth/password",
            "provider_external_sign_in_page", "auth/external",
            "eula_page", "%culture%/terms",
            "privacy_page", "%culture%/privacy",
            "customer_care_live_chat", "help/chat?email=%email%",
            "image_url_template", "images/{ImageId}/{Width}/{Height}/{Quality}/{IsGreyscale}/image.jpg",
            "image_url_quality_template", "images/{ImageId}/{Width}/{Height}/{Quality}/{IsGreyscale}/image.jpg",
            "social_host", "social",
            "social_authorization_host", "social-auth",
            "discovery_host", "discovery",
    };
    private static final String[] ENDPOINTS = {
            "configuration_data", "v1/configuration",
            "device_auth", "v1/auth/device",
            "device_refresh", "v1/auth/refresh",
            "library_sync", "v1/library/sync",
            "user_profile", "v1/user/profile",
            "user_loyalty_benefits", "v1/user/loyalty/benefits",
    };

    /** Tokens the server issued to a device, for a user or (userKey null) for the anonymous device. */
    public static final class Session {
        public final String deviceId;
        public final String userKey;
        public final String accessToken = UUID.randomUUID().toString();
        public final String refreshToken = UUID.randomUUID().toString();

        Session(String deviceId, String userKey) {
            this.deviceId = deviceId;
            this.userKey = userKey;
        }
    }

    private static final List<String> USER_CALLS = Arrays.asList("GET /v1/user/profile", "GET /v1/user/loyalty/benefits", "GET /v1/library/sync");

    /** An answer other than 200: its status and error name. */
    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    private final int port;
    private HttpServer server;
    private final Map<String, String[]> users = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> entitlements = new LinkedHashMap<>();
    private final Map<String, Boolean> flags = new LinkedHashMap<>();
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    /** The port to listen on; 0 takes any free one. */
    public StoreServer(int port) {
        this.port = port;
        for (String flag : new String[] {"use_one_store", "kobo_superpoints_enabled", "kobo_subscriptions_enabled",
                "kobo_nativeborrow_enabled", "kobo_audiobooks_enabled", "kobo_audiobooks_subscriptions_enabled",
                "kobo_wishlist_enabled", "kobo_redeem_enabled"}) {
            flags.put(flag, false);
        }
    }

    public StoreServer(int port, java.io.File data) { this(port); }

    /** Starts on 127.0.0.1 and returns the base URL for the app's store server address. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A store account: its user key, e-mail and name. */
    public synchronized void addUser(String userKey, String email, String name) {
        users.put(userKey, new String[] {email, name});
        entitlements.put(userKey, new ArrayList<>());
    }

    /** One library sync entry of the user's, e.g. {"NewEntitlement": {"BookEntitlement": ..., "BookMetadata": ...}}. */
    public synchronized void addEntitlement(String userKey, JSONObject syncEntry) {
        entitlements.get(userKey).add(syncEntry);
    }

    /** A feature flag of the configuration, e.g. kobo_wishlist_enabled. */
    public synchronized void setFlag(String name, boolean value) {
        flags.put(name, value);
    }

    /** The last device authentication request of each device, by device id. */
    public synchronized Map<String, JSONObject> getDevices() {
        return new LinkedHashMap<>(devices);
    }

    /** The tokens in force, by access token. */
    public synchronized Map<String, Session> getSessions() {
        return new LinkedHashMap<>(sessions);
    }

    /** Every request received, as "METHOD /path". */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        Map<String, String> headers = new LinkedHashMap<>();
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort()) + "/";
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                answer = answer(exchange, body, base, headers);
            }
        } catch (Refusal e) {
            status = e.status;
            answer = "{\"Error\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = "{\"Error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer's body, with its headers put in headers; a Refusal for what is not allowed. */
    private String answer(HttpExchange exchange, String body, String base, Map<String, String> headers) throws JSONException, Refusal {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        if (call.equals("POST /v1/auth/device")) {
            JSONObject request = new JSONObject(body);
            String platformId = request.getString("PlatformId");
            String clientKey = Base64.getEncoder().encodeToString(platformId.getBytes(StandardCharsets.UTF_8));
            if (!clientKey.equals(request.optString("ClientKey"))) {
                throw new JSONException("ClientKey does not match PlatformId");
            }
            String userKey = request.optString("UserKey", null);
            if (userKey != null && !users.containsKey(userKey)) {
                throw new Refusal(401, "UnknownUser");
            }
            devices.put(request.getString("DeviceId"), request);
            return issue(new Session(request.getString("DeviceId"), userKey));
        }
        if (call.equals("POST /v1/auth/refresh")) {
            String refreshToken = new JSONObject(body).optString("RefreshToken");
            for (Session session : sessions.values()) {
                if (session.refreshToken.equals(refreshToken)) {
                    sessions.remove(session.accessToken);
                    return issue(new Session(session.deviceId, session.userKey));
                }
            }
            throw new Refusal(401, "InvalidRefreshToken");
        }
        if (!call.startsWith("GET /v1/")) {
            throw new Refusal(404, "NotFound");
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Session session = authorization != null && authorization.startsWith(TOKEN_TYPE + " ")
                ? sessions.get(authorization.substring(TOKEN_TYPE.length() + 1)) : null;
        if (session == null) {
            throw new Refusal(401, "InvalidToken");
        }
        switch (call) {
            case "GET /v1/initialization":
                JSONObject resources = urls(base);
                for (Map.Entry<String, Boolean> flag : flags.entrySet()) {
                    resources.put(flag.getKey(), flag.getValue());
                }
                return new JSONObject().put("Resources", resources).toString();
            case "GET /v1/configuration":
                JSONObject endpoints = new JSONObject();
                for (int i = 0; i < ENDPOINTS.length; i += 2) {
                    endpoints.put(ENDPOINTS[i], base + ENDPOINTS[i + 1]);
                }
                headers.put("x-kobo-apitoken", UUID.randomUUID().toString());
                return new JSONObject().put("Endpoints", endpoints).put("Urls", urls(base))
                        .put("Configuration", new JSONObject(flags)).toString();
            default:
                break;
        }
        if (!USER_CALLS.contains(call)) {
            throw new Refusal(404, "NotFound");
        }
        if (session.userKey == null) {
            throw new Refusal(403, "AnonymousDevice");
        }
        List<JSONObject> library = entitlements.get(session.userKey);
        switch (call) {
            case "GET /v1/user/profile":
                return new JSONObject()
                        .put("AffiliateName", devices.get(session.deviceId).optString("AffiliateName", null))
                        .put("IsChildAccount", false)
                        .put("HasPurchasedBook", holds(library, "BookEntitlement"))
                        .put("HasPurchasedAudiobook", holds(library, "AudiobookEntitlement"))
                        .toString();
            case "GET /v1/user/loyalty/benefits":
                return new JSONObject().put("Benefits", new JSONObject()).toString();
            case "GET /v1/library/sync":
                String token = exchange.getRequestHeaders().getFirst("x-kobo-synctoken");
                int from = token != null && token.startsWith(SYNC_TOKEN_PREFIX) ? Integer.parseInt(token.substring(SYNC_TOKEN_PREFIX.length())) : 0;
                int to = Math.min(library.size(), from + SYNC_PAGE_SIZE);
                headers.put("x-kobo-synctoken", SYNC_TOKEN_PREFIX + to);
                headers.put("x-kobo-sync", to < library.size() ? "continue" : "done");
                return new JSONArray(library.subList(Math.min(from, to), to)).toString();
            default:
                throw new Refusal(404, "NotFound");
        }
    }

    private String issue(Session session) throws JSONException {
        sessions.put(session.accessToken, session);
        return new JSONObject().put("AccessToken", session.accessToken).put("TokenType", TOKEN_TYPE)
                .put("RefreshToken", session.refreshToken).put("UserKey", session.userKey).toString();
    }

    /** The store's pages and hosts, all on this server; store_home goes without a scheme, which the app adds. */
    private static JSONObject urls(String base) throws JSONException {
        JSONObject urls = new JSONObject().put("store_home", base.substring("http://".length()) + "%culture%/store");
        for (int i = 0; i < PAGES.length; i += 2) {
            urls.put(PAGES[i], base + PAGES[i + 1]);
        }
        return urls.put("free_books_page", new JSONObject().put("EN", base + "%culture%/store/free-ebooks"));
    }

    private static boolean holds(List<JSONObject> library, String kind) {
        for (JSONObject entry : library) {
            JSONObject created = entry.optJSONObject("NewEntitlement");
            if (created != null && created.has(kind)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server on the port given (default 7575) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 7575);
        System.out.println(server.start());
    }
}
