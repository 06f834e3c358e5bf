/*
 * Stand-in for the store's API server (the OneStore API the app reaches through
 * providers/api/onestore), which can't be had: a plain HTTP server on localhost that answers the
 * calls the app makes (initialization, configuration, device authentication and refresh, the
 * Google/Facebook token exchange, the user's profile, loyalty benefits, library sync, book metadata,
 * downloads and content keys, reading states, library and collection (tag) changes) from its data
 * file (users, the catalogue with its book folders, each user's library, feature flags, token
 * lifetimes; README "Store data") and keeps what the app tells it (devices, issued tokens, reading
 * states, tags, requests). Of the store pages it names it serves the sign-in, registration and
 * password pages (StorePages) and the web store's pages (StoreShop); the book files are made by
 * StoreBooks, the product calls answered by StoreCatalogue, the dictionaries served by StoreDictionaries; the
 * social service's annotation calls keep the user's highlights and notes.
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
import java.net.InetAddress;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /** The library calls of a user: metadata, content keys, reading state, add, remove, and the tags (collections). */
    private static final String LIBRARY_CALLS = "GET /v1/library/[^/]+/(metadata|drm)|PUT /v1/library/[^/]+/state"
            + "|(POST|DELETE) /v1/library/[^/]+|POST /v1/library/tags(/[^/]+/items(/delete)?)?|(PUT|DELETE) /v1/library/tags/[^/]+";

    /** The calls that change the store's data: the user's library, reading states and tags, reviews, ratings, wishlist, credits, annotations, comments. */
    private static final String CHANGES = "(PUT|POST|DELETE) /v1/(library|products|user|store)/.+|POST /social/(AnnotationService/V1\\.1|CommentService/V2\\.0)/create";

    /** An answer other than 200: its status and error name. */
    static final class Refusal extends Exception {
        final int status;
        final String body;

        Refusal(int status, String error) {
            this(status, error, null);
        }

        Refusal(int status, String error, String body) {
            super(error);
            this.status = status;
            this.body = body;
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
    /** Per user key: the sync entries of changes made on the server (added books, reading states), in order. */
    private final Map<String, List<JSONObject>> changes = new LinkedHashMap<>();
    /** Per user key: the reading state of each entitlement id, as the app or a test set it. */
    private final Map<String, Map<String, JSONObject>> readingStates = new LinkedHashMap<>();
    private final StoreDictionaries dictionaries = new StoreDictionaries();
    /** Per user key: the annotations (highlights, notes) the app created on the social service, in order. */
    private final Map<String, List<JSONObject>> annotations = new LinkedHashMap<>();
    /** Per user key: the tags (collections) by id. */
    private final Map<String, Map<String, JSONObject>> tags = new LinkedHashMap<>();
    /** The EPUB of each book id served, made once. */
    private final Map<String, byte[]> books = new LinkedHashMap<>();
    private final File dataFolder;
    private final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    /** Per catalogue entry id: its slug, which names it alone (README "Store data"). */
    private final Map<String, String> slugs = new LinkedHashMap<>();
    private final Map<String, Boolean> flags = new LinkedHashMap<>();
    /** The A/B tests of the analytics service: test name to the group every device gets. */
    private JSONObject abTests = new JSONObject();
    private long accessTokenSeconds = 3600;
    private long refreshTokenSeconds = 86400;
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** The changes the app made to the store's data (reading states, library, tags, reviews, annotations...), as change() tells them. */
    private final List<String> changed = new ArrayList<>();
    final StoreCatalogue products = new StoreCatalogue(this);
    private final StoreShop shop = new StoreShop(this);
    private final StoreSocial social = new StoreSocial();
    /** Whether the checkout's payment goes through (a billing service, not rebuilt: declined unless a test allows it). */
    boolean paymentsAllowed;

    /** Serves the default data, stubs/store/data.json of the project folder; port 0 takes any free one. */
    public StoreServer(int port) {
        this(port, new File("stubs/store/data.json"));
    }

    /** Serves the data file given (README "Store data"). */
    public StoreServer(int port, File data) {
        this.port = port;
        this.dataFolder = data.getAbsoluteFile().getParentFile();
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
        abTests = data.optJSONObject("abTests") != null ? data.getJSONObject("abTests") : abTests;
        JSONArray items = data.optJSONArray("catalogue");
        for (int i = 0; items != null && i < items.length(); i++) {
            catalogue.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i));
            String title = slug(items.getJSONObject(i).getString("title")), slug = title;
            for (int n = 2; slugs.containsValue(slug); n++) {
                slug = title + "-" + n;
            }
            slugs.put(items.getJSONObject(i).getString("id"), slug);
        }
        products.load(data);
        social.load(catalogue);
        String created = Instant.ofEpochSecond(System.currentTimeMillis() / 1000).toString();
        JSONArray accounts = data.optJSONArray("users");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            User user = new User(account.getString("id"), account.getString("key"), account.getString("email"),
                    account.optString("password", null), account.optString("name", null),
                    account.optString("google", null), account.optString("facebook", null));
            addUser(user);
            products.accounts.put(user.key, account);
            JSONObject subscription = products.subscriptionEntry(user, created);
            if (subscription != null) {
                entitlements.get(user.key).add(subscription);
            }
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
    private JSONObject syncEntry(JSONObject item, User user, String created) throws JSONException {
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
                .put("Title", item.getString("title")).put("Slug", slug(item)).put("CoverImageId", id)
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
                    series.put("Number", item.getString("seriesNumber")).put("NumberFloat", numberFloat(item.getDouble("seriesNumber")));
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

    /** A series number as NumberFloat (metadata) and SeriesNumberFloat (products) give it: 2, or 2.5 (the app reads a whole one as an integer). */
    static String numberFloat(double number) {
        return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
    }

    /** A catalogue entry's slug: its title's, or for an entry whose title gives an earlier entry's slug, that with -2, -3... */
    String slug(JSONObject item) {
        return slugs.get(item.optString("id"));
    }

    static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /**
     * Starts on localhost (the phone's hosts file gives its address) and returns the base URL for the app's store server address; in the project folder it first
     * writes its books to target/books/ID.epub (for a user to side-load).
     */
    public String start() throws IOException {
        if (new File("target").isDirectory()) {
            writeBooks(new File("target/books"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        dictionaries.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        dictionaries.stop();
    }

    /** A store account: its user key, e-mail and name (no password, no sign-in identities). */
    public synchronized void addUser(String userKey, String email, String name) {
        addUser(new User(nextUserId(), userKey, email, null, name, null, null));
    }

    synchronized void addUser(User user) {
        users.put(user.key, user);
        entitlements.put(user.key, new ArrayList<>());
        changes.put(user.key, new ArrayList<>());
        readingStates.put(user.key, new LinkedHashMap<>());
        tags.put(user.key, new LinkedHashMap<>());
        products.account(user, new JSONObject());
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

    /** One library sync entry of the user's, e.g. {"NewEntitlement": {"BookEntitlement": ..., "BookMetadata": ...}}; the next sync brings it. */
    public synchronized void addEntitlement(String userKey, JSONObject syncEntry) {
        entitlements.get(userKey).add(syncEntry);
        changes.get(userKey).add(syncEntry);
    }

    /** Puts the catalogue entry bookId in the user's library, as the store does on a purchase; the next sync brings it. */
    public synchronized void addToLibrary(String userKey, String bookId) throws JSONException {
        addEntitlement(userKey, syncEntry(catalogue.get(bookId), users.get(userKey), Instant.ofEpochSecond(System.currentTimeMillis() / 1000).toString()));
    }

    /**
     * Changes the reading state of the user's book on the server, e.g. {"StatusInfo": {"Status": "Finished"}} or one
     * with a CurrentBookmark (Location, ProgressPercent); the next sync brings it as a ChangedReadingState.
     */
    public synchronized void setReadingState(String userKey, String bookId, JSONObject state) throws JSONException {
        state = readingState(userKey, entitlementId(entitlements.get(userKey), bookId), state);
        changes.get(userKey).add(new JSONObject().put("ChangedReadingState", new JSONObject().put("ReadingState", state)));
    }

    /** The reading state of the user's book that the server holds (the app's last PUT or setReadingState), or null. */
    public synchronized JSONObject getReadingState(String userKey, String bookId) {
        return readingStates.get(userKey).get(entitlementId(entitlements.get(userKey), bookId));
    }

    /** The user's tags (collections) as the app made them: each {"Id", "Name", "Type", "Items": [{"RevisionId", "Type"}]}. */
    public synchronized List<JSONObject> getTags(String userKey) {
        return new ArrayList<>(tags.get(userKey).values());
    }

    /** The user's annotations as the app created them: each {"VolumeId", "AnnotationType", "HighlightedText", "NoteText"}. */
    public synchronized List<JSONObject> getAnnotations(String userKey) {
        return new ArrayList<>(annotations.getOrDefault(userKey, Collections.emptyList()));
    }

    /** The social service's annotation create call (XML): keeps the annotation, answers its id, version and date. */
    private String createAnnotation(String userKey, String body, Map<String, String> headers) throws JSONException {
        JSONObject annotation = new JSONObject();
        for (String field : new String[] {"VolumeId", "AnnotationType", "HighlightedText", "NoteText"}) {
            Matcher m = Pattern.compile("<" + field + "[^>]*>([^<]*)</" + field + ">").matcher(body);
            annotation.put(field, m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : "");
        }
        List<JSONObject> list = annotations.computeIfAbsent(userKey, k -> new ArrayList<>());
        list.add(annotation);
        headers.put("Content-Type", "application/xml; charset=utf-8");
        return "<CreateUserAnnotationResponse><ResponseBody><AnnotationId>annotation-" + list.size() + "</AnnotationId><Version>1</Version>"
                + "<LastModified>" + Instant.ofEpochMilli(now()).toString() + "</LastModified></ResponseBody></CreateUserAnnotationResponse>";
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

    /** Lets the checkout's payments through (true) or declines them (false, the default), as the billing service would. */
    public synchronized void allowPayments(boolean allowed) {
        paymentsAllowed = allowed;
    }

    /** Changes a book's price (its earlier price stays as the list price), as a price drop on the store. */
    public synchronized void setPrice(String bookId, double price) throws JSONException {
        JSONObject item = catalogue.get(bookId);
        if (!item.has("listPrice")) {
            item.put("listPrice", item.optDouble("price", 0));
        }
        item.put("price", price);
    }

    /** The book ids on the user's wishlist. */
    public synchronized List<String> getWishlist(String userKey) {
        return new ArrayList<>(products.wishlists.get(userKey));
    }

    synchronized Map<String, JSONObject> catalogue() {
        return catalogue;
    }

    synchronized User user(String userKey) {
        return users.get(userKey);
    }

    synchronized boolean flag(String name) {
        return flags.getOrDefault(name, false);
    }

    /** The book ids of the user's library. */
    synchronized java.util.Set<String> owned(String userKey) {
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        for (JSONObject entry : userKey != null ? entitlements.get(userKey) : Collections.<JSONObject>emptyList()) {
            JSONObject created = entry.optJSONObject("NewEntitlement");
            String id = created != null ? part(created, "Entitlement").optString("RevisionId") : "";
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The signed-in user of a web page: the session of its Authorization header, else the wsukey parameter; or null. */
    synchronized String webUser(String authorization, String userKey) {
        Session session = authorization != null && authorization.startsWith(TOKEN_TYPE + " ")
                ? sessions.get(authorization.substring(TOKEN_TYPE.length() + 1)) : null;
        if (session != null && session.userKey != null && now() - session.issued <= accessTokenSeconds * 1000) {
            return session.userKey;
        }
        return userKey != null && users.containsKey(userKey) ? userKey : null;
    }

    /** Every request received, as "METHOD /path". */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Every change the app made to the store's data, in order, as "METHOD path" with a reading state's location and status, a tag's name. */
    public synchronized List<String> getChanges() {
        return new ArrayList<>(changed);
    }

    /** The change a call that alters the store's data makes, as getChanges tells it (a tag's name as it was before the call, or as sent); else null. */
    private String change(String call, String body) {
        if (!call.matches(CHANGES)) {
            return null;
        }
        StringBuilder line = new StringBuilder(call.replaceFirst(" /", " "));
        try {
            JSONArray states = call.endsWith("/state") ? new JSONObject(body).getJSONArray("ReadingStates") : new JSONArray();
            for (int i = 0; i < states.length(); i++) {
                JSONObject bookmark = states.getJSONObject(i).optJSONObject("CurrentBookmark");
                JSONObject status = states.getJSONObject(i).optJSONObject("StatusInfo");
                line.append(' ').append(new JSONObject().put("Location", bookmark != null ? bookmark.opt("Location") : null)
                        .put("Status", status != null ? status.opt("Status") : null).toString().replace("\\/", "/"));
            }
            Matcher tag = Pattern.compile("/v1/library/tags(/([^/]+))?").matcher(call);
            if (tag.find()) {
                String name = null;
                for (Map<String, JSONObject> userTags : tags.values()) {
                    name = tag.group(2) != null && userTags.containsKey(tag.group(2)) ? userTags.get(tag.group(2)).optString("Name") : name;
                }
                line.append(' ').append(new JSONObject().put("Name", body.startsWith("{") ? new JSONObject(body).optString("Name", name) : name));
            }
        } catch (JSONException e) {
            line.append(" (").append(e.getMessage()).append(')');
        }
        return line.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().matches("/books/[^/]+\\.epub")) {
            serveBook(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().matches("/audiobooks/[^/]+/[^/]+")) {
            serveAudio(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/images/")) {
            serveImage(exchange);
            return;
        }
        int status = 200;
        String answer;
        Map<String, String> headers = new LinkedHashMap<>();
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort()) + "/";
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
                String change = change(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), body);
                answer = answer(exchange, body, base, headers);
                if (change != null) {
                    changed.add(change);
                }
            }
        } catch (Refusal e) {
            status = e.status;
            answer = e.body != null ? e.body : "{\"Error\":" + JSONObject.quote(e.getMessage()) + "}";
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
        if (call.matches("GET /[a-z-]+-(help|history|methods)-(\\w+-)?uri")) {
            // The help, payment and purchase history pages the app's settings name: a plain page titled by its address.
            String title = exchange.getRequestURI().getPath().substring(1).replaceAll("-uri$", "").replace('-', ' ');
            headers.put("Content-Type", "text/html; charset=utf-8");
            return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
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
        if (StoreShop.serves(exchange.getRequestURI().getPath())) {
            return shop.answer(exchange.getRequestMethod(), exchange.getRequestURI(), body,
                    exchange.getRequestHeaders().getFirst("Authorization"), headers);
        }
        if (call.matches("GET /v1/library/[^/]+/download")) {
            return download(call.split("/")[3], base, headers);
        }
        if (call.matches("GET /v1/products/books/[^/]+/preview") && catalogue.containsKey(call.split("/")[4])) {
            // A book's instant preview download: the app is sent to its first chapter.
            headers.put("Location", base + "books/" + call.split("/")[4] + "-sample.epub");
            return "{}";
        }
        if (call.matches("POST /+v1/analytics/(gettests|event)")) {
            return analytics(call.endsWith("event"), new JSONObject(body));
        }
        if (call.startsWith("POST /social/") && !call.startsWith("POST /social/AnnotationService/")) {
            return social.answer(call, body, users);
        }
        if (!call.matches("\\w+ /v1/.*|POST /social/AnnotationService/V1\\.1/create")) {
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
            case "POST /social/AnnotationService/V1.1/create":
                return createAnnotation(session.userKey, body, headers);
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
        if (call.matches("GET /v1/products/audiobooks/[^/]+/preview")) {
            JSONObject item = catalogue.get(call.split("/")[4]);
            if (item == null || !item.has("parts")) {
                throw new Refusal(404, "UnknownProduct");
            }
            // The instant preview: the audiobook's first part.
            return new JSONObject().put("Size", 44 + 8000 * partSeconds(item)).put("Url", base + "audiobooks/" + item.getString("id") + "/01.wav").toString();
        }
        if (call.matches(StoreCatalogue.CALLS)) {
            products.base = base;
            return products.answer(exchange.getRequestMethod(), exchange.getRequestURI(), body, session.userKey);
        }
        if (call.matches("POST /v1/store/audiobook/[^/]+") && session.userKey != null) {
            JSONObject account = products.accounts.get(session.userKey);
            if (!catalogue.containsKey(call.split("/")[4])) {
                throw new Refusal(404, "UnknownProduct");
            }
            int credits = catalogue.get(call.split("/")[4]).optInt("creditPrice", 1);
            if (account.optInt("credits") < credits) {
                throw new Refusal(402, "NotEnoughCredits");
            }
            account.put("credits", account.optInt("credits") - credits);
            addToLibrary(session.userKey, call.split("/")[4]);
            return "{}";
        }
        if (!USER_CALLS.contains(call) && !call.matches(LIBRARY_CALLS)) {
            throw new Refusal(404, "NotFound");
        }
        if (session.userKey == null) {
            throw new Refusal(403, "AnonymousDevice");
        }
        List<JSONObject> library = entitlements.get(session.userKey);
        if (call.matches(LIBRARY_CALLS)) {
            return library(call, body, session, base);
        }
        switch (call) {
            case "GET /v1/user/profile":
                return new JSONObject()
                        .put("AffiliateName", devices.get(session.deviceId).optString("AffiliateName", null))
                        .put("IsChildAccount", false)
                        .put("HasPurchasedBook", holds(library, "BookEntitlement"))
                        .put("HasPurchasedAudiobook", holds(library, "AudiobookEntitlement"))
                        .put("LoyaltyDetails", new JSONObject().put("LoyaltyCurrentBalance", products.accounts.get(session.userKey).optInt("points"))
                                .put("LoyaltyTags", products.accounts.get(session.userKey).optInt("loyaltyTags")))
                        .put("AudiobookSubscriptionDetails", !products.accounts.get(session.userKey).has("credits") ? null : new JSONObject()
                                .put("CreditBalance", products.accounts.get(session.userKey).getInt("credits")).put("FreeTrialAvailable", true)
                                .put("MembershipStatus", products.accounts.get(session.userKey).optString("audiobookStatus", "Inactive")))
                        .toString();
            case "GET /v1/user/loyalty/benefits":
                return new JSONObject().put("Benefits", new JSONObject()).toString();
            case "GET /v1/library/sync":
                return sync(session.userKey, exchange.getRequestHeaders().getFirst("x-kobo-synctoken"), base, headers);
            default:
                throw new Refusal(404, "NotFound");
        }
    }

    /**
     * The library sync: without a token of this store, the whole library (each entry with its reading state and
     * download URLs) and the tags; with one, the changes made on the server since. The token is synctoken-P (P server
     * changes seen) or, while the whole library still goes out page by page, synctoken-P.O (from entry O on).
     */
    private String sync(String userKey, String token, String base, Map<String, String> headers) throws JSONException {
        List<JSONObject> log = changes.get(userKey);
        Matcher seen = Pattern.compile(Pattern.quote(SYNC_TOKEN_PREFIX) + "(\\d+)(?:\\.(\\d+))?").matcher(token != null ? token : "");
        boolean delta = seen.matches() && seen.group(2) == null;
        List<JSONObject> entries = delta ? log : new ArrayList<>(entitlements.get(userKey));
        for (JSONObject tag : delta ? Collections.<JSONObject>emptyList() : tags.get(userKey).values()) {
            entries.add(new JSONObject().put("NewTag", new JSONObject().put("Tag", tag)));
        }
        int position = seen.matches() ? Integer.parseInt(seen.group(1)) : log.size();
        int from = Math.min(entries.size(), delta ? position : seen.matches() ? Integer.parseInt(seen.group(2)) : 0);
        int to = Math.min(entries.size(), from + SYNC_PAGE_SIZE);
        headers.put("x-kobo-synctoken", SYNC_TOKEN_PREFIX + (delta ? String.valueOf(to) : to < entries.size() ? position + "." + to : String.valueOf(position)));
        headers.put("x-kobo-sync", to < entries.size() ? "continue" : "done");
        JSONArray page = new JSONArray();
        for (JSONObject entry : entries.subList(from, to)) {
            page.put(served(entry, userKey, base));
        }
        return page.toString();
    }

    /** A copy of the sync entry as it goes out: a new book with its download URL and the user's reading state of it. */
    private JSONObject served(JSONObject entry, String userKey, String base) throws JSONException {
        JSONObject copy = new JSONObject(entry.toString());
        JSONObject created = copy.optJSONObject("NewEntitlement");
        String entitlementId = created != null ? part(created, "Entitlement").optString("Id") : null;
        if (entitlementId != null && readingStates.get(userKey).containsKey(entitlementId)) {
            created.put("ReadingState", readingStates.get(userKey).get(entitlementId));
        }
        JSONObject metadata = created != null ? created.optJSONObject(created.has("MagazineIssueMetadata") ? "MagazineIssueMetadata" : "BookMetadata") : null;
        JSONObject item = metadata != null ? catalogue.get(metadata.optString("RevisionId")) : null;
        JSONObject audiobook = created != null ? created.optJSONObject("AudiobookMetadata") : null;
        JSONObject parts = audiobook != null ? catalogue.get(audiobook.optString("RevisionId")) : null;
        if (parts != null && parts.has("parts")) {
            int size = parts.getJSONArray("parts").length() * (44 + 8000 * partSeconds(parts));
            audiobook.put("Filesize", size).put("DownloadUrls", new JSONArray().put(new JSONObject().put("Format", "MANIFEST")
                    .put("Platform", "Generic").put("DrmType", "None").put("Size", size)
                    .put("Url", base + "audiobooks/" + parts.getString("id") + "/manifest")));
        }
        if (item != null && item.has("file")) {
            String id = item.getString("id");
            boolean magazine = item.optString("type").equals("magazine");
            metadata.put("DownloadUrls", new JSONArray().put(new JSONObject().put("Format", item.optString("format", magazine ? "ADF_TABLET_LOW" : "EPUB3"))
                    .put("Platform", "Generic").put("DrmType", magazine ? "AdfDrm" : item.optBoolean("protected") ? "KDRM" : "None")
                    .put("Size", epub(id).length).put("Url", base + "v1/library/" + id + "/download")));
        }
        return copy;
    }

    /** The member of a sync entry part whose name ends so, e.g. BookEntitlement for "Entitlement". */
    private static JSONObject part(JSONObject entry, String suffix) {
        for (Iterator<String> names = entry.keys(); names.hasNext(); ) {
            String name = names.next();
            if (name.endsWith(suffix) && entry.optJSONObject(name) != null) {
                return entry.optJSONObject(name);
            }
        }
        return new JSONObject();
    }

    /** The user's library entry whose entitlement id or revision (book) id is id, or null. */
    private static JSONObject entry(List<JSONObject> library, String id) {
        for (JSONObject entry : library) {
            JSONObject entitlement = part(entry.optJSONObject("NewEntitlement") != null ? entry.optJSONObject("NewEntitlement") : new JSONObject(), "Entitlement");
            if (id.equals(entitlement.optString("Id")) || id.equals(entitlement.optString("RevisionId"))) {
                return entry;
            }
        }
        return null;
    }

    private static String entitlementId(List<JSONObject> library, String id) {
        JSONObject entry = entry(library, id);
        return entry != null ? part(entry.optJSONObject("NewEntitlement"), "Entitlement").optString("Id") : null;
    }

    /** Keeps a reading state of the user's entitlement, with the dates the app's adapters require (now when missing). */
    private JSONObject readingState(String userKey, String entitlementId, JSONObject state) throws JSONException {
        if (entitlementId == null) {
            throw new JSONException("no such book in the library");
        }
        String now = Instant.ofEpochSecond(System.currentTimeMillis() / 1000).toString();
        state = new JSONObject(state.toString()).put("EntitlementId", entitlementId);
        state.put("LastModified", state.optString("LastModified", now));
        state.put("PriorityTimestamp", state.optString("PriorityTimestamp", state.getString("LastModified")));
        JSONObject bookmark = state.optJSONObject("CurrentBookmark");
        if (bookmark != null) {
            bookmark.put("LastModified", bookmark.optString("LastModified", now));
        }
        readingStates.get(userKey).put(entitlementId, state);
        return state;
    }

    /** The user's library calls: book metadata, content keys, reading states, adding and removing books, tags. */
    private String library(String call, String body, Session session, String base) throws JSONException, Refusal {
        String method = call.substring(0, call.indexOf(' '));
        String[] path = call.substring(call.indexOf(' ') + 1).split("/");
        List<JSONObject> library = entitlements.get(session.userKey);
        String now = Instant.ofEpochSecond(System.currentTimeMillis() / 1000).toString();
        if (path[3].equals("tags")) {
            Map<String, JSONObject> userTags = tags.get(session.userKey);
            if (path.length == 4) {
                JSONObject tag = new JSONObject(body);
                if (tag.optString("Name").trim().isEmpty()) {
                    throw new Refusal(400, "NameRequired");
                }
                String id = UUID.randomUUID().toString();
                userTags.put(id, tag.put("Id", id).put("Type", tag.optString("Type", "UserTag")).put("CreationDate", now)
                        .put("LastModified", now).put("Items", tag.optJSONArray("Items") != null ? tag.getJSONArray("Items") : new JSONArray()));
                return JSONObject.quote(id);
            }
            JSONObject tag = userTags.get(path[4]);
            if (tag == null) {
                throw new Refusal(404, "UnknownTag");
            }
            if (method.equals("DELETE")) {
                userTags.remove(path[4]);
            } else if (method.equals("PUT")) {
                tag.put("Name", new JSONObject(body).getString("Name")).put("LastModified", now);
            } else {
                JSONArray items = tag.getJSONArray("Items");
                JSONArray changed = new JSONObject(body).getJSONArray("Items");
                for (int i = 0; i < changed.length(); i++) {
                    for (int j = items.length() - 1; j >= 0; j--) {
                        if (items.getJSONObject(j).optString("RevisionId").equals(changed.getJSONObject(i).optString("RevisionId"))) {
                            items.remove(j);
                        }
                    }
                    if (path.length == 6) {
                        items.put(changed.getJSONObject(i));
                    }
                }
                tag.put("LastModified", now);
            }
            return "{}";
        }
        JSONObject entry = entry(library, path[3]);
        if (method.equals("POST")) {
            JSONObject item = catalogue.get(path[3]);
            if (item == null) {
                throw new Refusal(404, "UnknownProduct");
            }
            if (entry == null && item.optDouble("price", 0) > 0) {
                throw new Refusal(402, "PurchaseRequired");
            }
            if (entry == null) {
                addToLibrary(session.userKey, path[3]);
            }
            return "{}";
        }
        if (method.equals("PUT")) {
            JSONArray states = new JSONObject(body).getJSONArray("ReadingStates");
            JSONArray results = new JSONArray();
            boolean failed = false;
            for (int i = 0; i < states.length(); i++) {
                String id = states.getJSONObject(i).optString("EntitlementId");
                String held = entitlementId(library, id);
                if (held != null) {
                    readingState(session.userKey, held, states.getJSONObject(i));
                }
                failed |= held == null;
                JSONObject result = new JSONObject().put("Result", held != null ? "Success" : "NotFound");
                results.put(new JSONObject().put("EntitlementId", id).put("CurrentBookmarkResult", result).put("StatusInfoResult", result));
            }
            String answer = new JSONObject().put("RequestResult", failed ? "Failure" : "Success").put("UpdateResults", results).toString();
            if (failed) {
                throw new Refusal(400, "NotInLibrary", answer);
            }
            return answer;
        }
        if (entry == null) {
            throw new Refusal(404, "NotInLibrary");
        }
        if (method.equals("DELETE")) {
            readingStates.get(session.userKey).remove(entitlementId(library, path[3]));
            library.remove(entry);
            return "{}";
        }
        if (path[4].equals("metadata")) {
            return new JSONArray().put(part(served(entry, session.userKey, base).getJSONObject("NewEntitlement"), "Metadata")).toString();
        }
        JSONObject item = catalogue.get(path[3]);
        JSONObject keys = new JSONObject();
        if (item != null && item.optBoolean("protected")) {
            File folder = new File(dataFolder, item.getString("file"));
            try {
                byte[] contentKey = item.optBoolean("wrongKey") ? StoreBooks.wrongKey(path[3], folder) : StoreBooks.contentKey(path[3]);
                for (String file : StoreBooks.spine(folder)) {
                    keys.put(file, StoreBooks.deviceKey(contentKey, session.deviceId, users.get(session.userKey).id));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new JSONObject().put("Keys", keys).toString();
    }

    /** Where a book downloads from: the file (Location) and, for a protected book, its content keys (Link). */
    private String download(String bookId, String base, Map<String, String> headers) throws Refusal {
        JSONObject item = catalogue.get(bookId);
        if (item == null || !item.has("file")) {
            throw new Refusal(404, "NotFound");
        }
        if (item.optString("broken").equals("refused")) {
            throw new Refusal(403, "DownloadRefused");
        }
        if (item.optBoolean("protected")) {
            headers.put("Link", "<" + base + "v1/library/" + bookId + "/drm>; rel=\"drm\"");
        }
        headers.put("Location", base + "books/" + bookId + ".epub");
        return "{}";
    }

    /** The EPUB of a book of the catalogue (its file, or its folder zipped); cut in half when the data says it is broken. */
    private synchronized byte[] epub(String bookId) {
        byte[] epub = books.get(bookId);
        if (epub == null) {
            JSONObject item = catalogue.get(bookId);
            File file = new File(dataFolder, item.optString("file"));
            try {
                epub = file.isFile() ? Files.readAllBytes(file.toPath()) : item.optString("type").equals("magazine") ? StoreBooks.zave(file)
                        : StoreBooks.epub(file, item.optBoolean("protected") ? StoreBooks.contentKey(bookId) : null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (item.optString("broken").equals("corrupt")) {
                epub = Arrays.copyOf(epub, epub.length / 2);
            }
            books.put(bookId, epub);
        }
        return epub;
    }

    /** A book's instant preview (GET /books/ID-sample.epub): its first chapter. */
    synchronized byte[] sample(String bookId) {
        return books.computeIfAbsent(bookId + "-sample", key -> {
            try {
                return StoreBooks.sample(new File(dataFolder, catalogue.get(bookId).optString("file")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * The analytics service (its client sends no token, only the user key): the events sent are all accepted;
     * gettests answers each test of the data's abTests, with its group, running for 30 more days.
     */
    private String analytics(boolean events, JSONObject request) throws JSONException {
        if (events) {
            JSONArray accepted = new JSONArray();
            JSONArray sent = request.optJSONArray("Events");
            for (int i = 0; sent != null && i < sent.length(); i++) {
                accepted.put(sent.getJSONObject(i).optString("Id"));
            }
            return new JSONObject().put("AcceptedEvents", accepted).put("RejectedEvents", new JSONObject()).toString();
        }
        String expiration = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 30L * 86400000));
        JSONObject tests = new JSONObject();
        for (Iterator<String> names = abTests.keys(); names.hasNext(); ) {
            String name = names.next();
            tests.put(name, new JSONObject().put("Id", "test-" + name).put("Name", name).put("GroupId", abTests.getInt(name))
                    .put("Expiration", expiration));
        }
        return new JSONObject().put("Result", "Success").put("TestKey", "tests-" + abTests.length()).put("Tests", tests).toString();
    }

    /** A book's cover (GET /images/ID/...: the image_url_template with the CoverImageId), a picture of its own. */
    private void serveImage(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().split("/")[2];
        byte[] image;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            image = catalogue.containsKey(id) ? StoreBooks.png("cover-" + id) : null;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (image != null) {
                out.write(image);
            }
        }
    }

    /** A book file (GET /books/ID.epub), whole or the byte range asked for. */
    private void serveBook(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().replaceAll("^/books/|\\.epub$", "");
        boolean sample = id.endsWith("-sample");
        id = id.replaceAll("-sample$", "");
        byte[] epub;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            epub = catalogue.containsKey(id) && catalogue.get(id).has("file") ? sample ? sample(id) : epub(id) : null;
        }
        if (epub == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0, to = epub.length - 1, status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher bytes = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range != null ? range : "");
        if (bytes.matches() && Integer.parseInt(bytes.group(1)) < epub.length) {
            from = Integer.parseInt(bytes.group(1));
            to = bytes.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(bytes.group(2)));
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + epub.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/epub+zip");
        exchange.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(epub, from, to - from + 1);
        }
    }

    /** The seconds of each part of an audiobook: its duration shared by its parts. */
    private static int partSeconds(JSONObject item) throws JSONException {
        return Math.max(1, item.optInt("duration", 2) / item.getJSONArray("parts").length());
    }

    /**
     * An audiobook's manifest (GET /audiobooks/ID/manifest: its parts, 01.wav..., with the navigation of the part
     * titles; no DRM) or a part (GET /audiobooks/ID/NN.wav: a tone of the part's seconds, whole or the range asked for).
     */
    private void serveAudio(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JSONObject item;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            item = catalogue.get(path[2]);
        }
        JSONArray titles = item != null ? item.optJSONArray("parts") : null;
        byte[] answer = null;
        try {
            if (titles != null && path[3].equals("manifest")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                JSONArray spine = new JSONArray(), navigation = new JSONArray();
                for (int i = 0; i < titles.length(); i++) {
                    String id = String.format(Locale.ROOT, "%02d", i + 1);
                    spine.put(new JSONObject().put("Id", id).put("Url", "http://" + host + "/audiobooks/" + path[2] + "/" + id + ".wav")
                            .put("Duration", partSeconds(item)).put("Bitrate", 64).put("MediaType", "audio/wav"));
                    navigation.put(new JSONObject().put("PartId", id).put("Offset", 0).put("Title", titles.getString(i)));
                }
                answer = new JSONObject().put("Spine", spine).put("Navigation", navigation).put("VendorProductId", path[2])
                        .put("Drm", new JSONObject().put("DrmType", "None").put("Keys", new JSONArray())).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (titles != null && path[3].matches("\\d+\\.wav") && Integer.parseInt(path[3].replace(".wav", "")) <= titles.length()
                    && !item.optString("broken").equals(path[3])) {
                answer = StoreBooks.wav(8000 * partSeconds(item));
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Writes each book of the catalogue with a file as dir/ID.epub (what a user side-loads). */
    public synchronized void writeBooks(File dir) throws IOException {
        dir.mkdirs();
        for (String id : catalogue.keySet()) {
            if (catalogue.get(id).has("file")) {
                // whole or not at all: test processes side by side write the same books while one side-loads them
                Files.move(Files.write(Files.createTempFile(dir.toPath(), id, ".part"), epub(id)), new File(dir, id + ".epub").toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
            }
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

    /** The store's pages and hosts, all on this server (store_home with its http scheme, as the app would add https). */
    private static JSONObject urls(String base) throws JSONException {
        JSONObject urls = new JSONObject().put("store_home", base + "%culture%/store");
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
