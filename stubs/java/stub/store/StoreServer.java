/*
 * Stand-in for the store's API server (the OneStore API the app reaches through
 * providers/api/onestore), which can't be had: a plain HTTP server on 127.0.0.1 that answers the
 * calls the app makes (initialization, configuration, device authentication and refresh, the
 * Google/Facebook token exchange, the user's profile, loyalty benefits and library sync) from its
 * data file (users, the catalogue, each user's library, feature flags, token lifetimes; README
 * "Store data") and keeps what the app tells it (devices, issued tokens, requests). Of the store
 * pages it names it serves the sign-in, registration and password pages (StorePages).
 */
package stub.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
            "provider_external_sign_in_page", "auth/external/{providerName}",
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
        /** When the tokens were issued (ms on the store's clock, now()); the lifetimes of the data count from here. */
        public final long issued = now();

        Session(String deviceId, String userKey) {
            this.deviceId = deviceId;
            this.userKey = userKey;
        }
    }

    private static final List<String> USER_CALLS = Arrays.asList("GET /v1/user/profile", "GET /v1/user/loyalty/benefits", "GET /v1/library/sync");

    /** An answer other than 200: its status and error name. */
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    /** A store account of the data: id, user key, e-mail, password, name and its Google/Facebook identities. */
    static final class User {
        final String id;
        final String key;
        final String email;
        final String password;
        final String name;
        final String google;
        final String facebook;

        User(String id, String key, String email, String password, String name, String google, String facebook) {
            this.id = id;
            this.key = key;
            this.email = email;
            this.password = password;
            this.name = name;
            this.google = google;
            this.facebook = facebook;
        }
    }

    private final int port;
    private HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> entitlements = new LinkedHashMap<>();
    private final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    private final Map<String, Boolean> flags = new LinkedHashMap<>();
    private long accessTokenSeconds = 3600;
    private long refreshTokenSeconds = 86400;
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    /** Serves the default data, stubs/store/data.json of the project folder; port 0 takes any free one. */
    public StoreServer(int port) {
        this(port, new File("stubs/store/data.json"));
    }

    /** Serves the data file given (README "Store data"). */
    public StoreServer(int port, File data) {
        this.port = port;
        for (String flag : new String[] {"use_one_store", "kobo_superpoints_enabled", "kobo_subscriptions_enabled",
                "kobo_nativeborrow_enabled", "kobo_audiobooks_enabled", "kobo_audiobooks_subscriptions_enabled",
                "kobo_wishlist_enabled", "kobo_redeem_enabled"}) {
            flags.put(flag, false);
        }
        try {
            load(new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException("Store data " + data.getAbsolutePath(), e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Store data " + data.getAbsolutePath() + ": " + e.getMessage(), e);
        }
    }

    private void load(JSONObject data) throws JSONException {
        accessTokenSeconds = data.optLong("accessTokenSeconds", accessTokenSeconds);
        refreshTokenSeconds = data.optLong("refreshTokenSeconds", refreshTokenSeconds);
        JSONObject dataFlags = data.optJSONObject("flags");
        for (Iterator<String> names = dataFlags != null ? dataFlags.keys() : Collections.<String>emptyIterator(); names.hasNext(); ) {
            String name = names.next();
            flags.put(name, dataFlags.getBoolean(name));
        }
        JSONArray items = data.optJSONArray("catalogue");
        for (int i = 0; items != null && i < items.length(); i++) {
            catalogue.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i));
        }
        String created = Instant.ofEpochSecond(System.currentTimeMillis() / 1000).toString();
        JSONArray accounts = data.optJSONArray("users");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            User user = new User(account.getString("id"), account.getString("key"), account.getString("email"),
                    account.optString("password", null), account.optString("name", null),
                    account.optString("google", null), account.optString("facebook", null));
            users.put(user.key, user);
            entitlements.put(user.key, new ArrayList<>());
            JSONArray library = account.optJSONArray("library");
            for (int j = 0; library != null && j < library.length(); j++) {
                JSONObject item = catalogue.get(library.getString(j));
                if (item == null) {
                    throw new JSONException("user " + user.id + ": no catalogue entry " + library.getString(j));
                }
                entitlements.get(user.key).add(syncEntry(item, user, created));
            }
        }
    }

    /** The library sync entry (NewEntitlement) the app's sync reads for a catalogue entry the user holds. */
    private static JSONObject syncEntry(JSONObject item, User user, String created) throws JSONException {
        String id = item.getString("id");
        String type = item.optString("type", "book");
        String kind = type.equals("audiobook") ? "Audiobook" : type.equals("magazine") ? "MagazineIssue" : "Book";
        double price = item.optDouble("price", 0);
        JSONObject entitlement = new JSONObject().put("Id", user.id + "-" + id).put("RevisionId", id).put("CrossRevisionId", id)
                .put("Accessibility", "Full").put("Status", "Active").put("OriginCategory", price > 0 ? "Purchased" : "Free")
                .put("IsRemoved", false).put("IsLocked", false).put("Created", created).put("LastModified", created);
        JSONArray contributors = new JSONArray();
        if (item.has("author")) {
            contributors.put(new JSONObject().put("Name", item.getString("author")).put("Role", "Author"));
        }
        if (item.has("narrator")) {
            contributors.put(new JSONObject().put("Name", item.getString("narrator")).put("Role", "Narrator"));
        }
        JSONObject metadata = new JSONObject().put("RevisionId", id).put("CrossRevisionId", id).put("EntitlementId", user.id + "-" + id)
                .put("Title", item.getString("title")).put("Slug", slug(item.getString("title")))
                .put("Description", item.optString("description", null))
                .put("Publisher", new JSONObject().put("Name", item.optString("publisher", "")))
                .put("ContributorRoles", contributors)
                .put("CurrentDisplayPrice", new JSONObject().put("TotalAmount", String.valueOf(price))
                        .put("CurrencyCode", item.optString("currency", "USD")));
        if (type.equals("magazine")) {
            String publication = item.optString("publication", item.getString("title"));
            metadata.put("Publication", new JSONObject().put("Id", slug(publication)).put("Title", publication))
                    .put("IssueNumber", item.optInt("issueNumber", 0)).put("IssueDate", item.optString("issueDate", created));
        } else {
            JSONObject series = new JSONObject();
            if (item.has("series")) {
                series.put("Id", slug(item.getString("series"))).put("Name", item.getString("series"));
                if (item.has("seriesNumber")) {
                    series.put("Number", item.getString("seriesNumber")).put("NumberFloat", String.valueOf(item.getDouble("seriesNumber")));
                }
            }
            metadata.put("Series", series).put("Language", item.optString("language", "en"))
                    .put("Isbn", item.optString("isbn", null)).put("Subtitle", item.optString("subtitle", null));
            if (type.equals("audiobook")) {
                metadata.put("Duration", item.optInt("duration", 0)).put("IsAbridged", item.optBoolean("abridged", false));
            }
        }
        return new JSONObject().put("NewEntitlement", new JSONObject().put(kind + "Entitlement", entitlement).put(kind + "Metadata", metadata));
    }

    private static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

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

    /** A store account: its user key, e-mail and name (no password, no sign-in identities). */
    public synchronized void addUser(String userKey, String email, String name) {
        addUser(new User(nextUserId(), userKey, email, null, name, null, null));
    }

    synchronized void addUser(User user) {
        users.put(user.key, user);
        entitlements.put(user.key, new ArrayList<>());
    }

    /** A new user id: one above the highest numeric id in use. */
    synchronized String nextUserId() {
        long id = 1000;
        for (User user : users.values()) {
            if (user.id.matches("\\d{1,18}")) {
                id = Math.max(id, Long.parseLong(user.id));
            }
        }
        return String.valueOf(id + 1);
    }

    /** The user with the e-mail address given (any case), or null. */
    synchronized User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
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
        if (status == 200 && headers.containsKey("Location")) {
            status = 302;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer's body, with its headers put in headers; a Refusal for what is not allowed. */
    private String answer(HttpExchange exchange, String body, String base, Map<String, String> headers) throws JSONException, Refusal {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        if (call.matches("(GET|POST) /auth/.*")) {
            return StorePages.answer(this, exchange.getRequestMethod(), exchange.getRequestURI(), body, headers);
        }
        if (call.equals("POST /v1/auth/exchange")) {
            return exchange(new JSONObject(body));
        }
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
                    if (now() - session.issued > refreshTokenSeconds * 1000) {
                        throw new Refusal(401, "ExpiredRefreshToken");
                    }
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
        if (now() - session.issued > accessTokenSeconds * 1000) {
            throw new Refusal(401, "ExpiredToken");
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

    /**
     * The Google / Facebook sign-in exchange: the token of the sign-in stand-ins, google:EMAIL or
     * facebook:ID, counts only for a user of the data with that identity; the answer names the user.
     */
    private String exchange(JSONObject request) throws JSONException, Refusal {
        String platformId = request.getString("PlatformId");
        if (!Base64.getEncoder().encodeToString(platformId.getBytes(StandardCharsets.UTF_8)).equals(request.optString("ClientKey"))) {
            throw new JSONException("ClientKey does not match PlatformId");
        }
        String provider = request.optString("Provider");
        String[] token = request.optString("Token").split(":", 2);
        for (User user : users.values()) {
            String identity = provider.equals("Google") ? user.google : provider.equals("Facebook") ? user.facebook : null;
            if (token.length == 2 && token[0].equalsIgnoreCase(provider) && identity != null && identity.equalsIgnoreCase(token[1])) {
                return new JSONObject().put("DecryptionKey", user.id).put("UserKey", user.key)
                        .put("IdentityProviderId", provider).put("IdentityProviderName", provider).toString();
            }
        }
        throw new Refusal(401, "UnknownIdentity");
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

    /**
     * The store's clock (ms): beside the app under Robolectric the phone's elapsed time, which the
     * start's waits move on; run on its own, this machine's.
     */
    static long now() {
        try {
            return (Long) Class.forName("android.os.SystemClock").getMethod("elapsedRealtime").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return System.nanoTime() / 1000000;
        }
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

    /** Starts the server on the port given (default 7575) with the data file given (default stubs/store/data.json) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7575;
        StoreServer server = args.length > 1 ? new StoreServer(port, new File(args[1])) : new StoreServer(port);
        System.out.println(server.start());
    }
}
