/*
 * The product calls of the stand-in store server (StoreServer), which can't be had: products, the
 * featured lists, search and autocomplete, reviews and ratings, recommendations and their feedback,
 * related reads, a work's other editions, the books of a series, the wishlist, the book subscriptions, deals
 * and the loyalty points, each computed from the store's data (catalogue, lists, subscriptions, deals, each user's
 * library, points and subscription; README "Store data") and from what the app sent before (reviews,
 * ratings, sentiments, feedback, wishlists). Its web pages are StoreShop's.
 */
package stub.store;

import java.net.URI;
import java.net.URLDecoder;
import java.io.UnsupportedEncodingException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreCatalogue {

    /** The calls served here (after the token check). */
    static final String CALLS = "GET /v1/products(/.*)?|(POST|PUT|DELETE) /v1/products/.+|GET /v1/publications/[^/]+"
            + "|GET /v1/user/(reviews|ratings|recommendations)|POST /v1/user/(recommendations/feedback|wishlist/items)|GET /v1/deals";
    /** The app's text for a review that is there already (PostReviewResponse), which makes it PUT the review. */
    static final String ALREADY_REVIEWED = "Review already approved";
    private static final DateTimeFormatter REVIEW_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.'0000'SSSZ", Locale.ENGLISH)
            .withZone(ZoneOffset.UTC);

    private final StoreServer store;
    /** The store's address as the app calls it (http://host:port/). */
    String base;
    final Map<String, JSONObject> lists = new LinkedHashMap<>();
    final Map<String, JSONObject> plans = new LinkedHashMap<>();
    private final List<JSONObject> deals = new ArrayList<>();
    /** The gift cards of the data: code, amount, currency. */
    JSONArray giftCards;
    /** Per user key: the account of the data (points, subscription). */
    final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** Per book id: its reviews by id (the data's and the users'), each with "UserKey" when a user wrote it. */
    private final Map<String, Map<String, JSONObject>> reviews = new LinkedHashMap<>();
    /** Per book id: each user's stars. */
    private final Map<String, Map<String, Integer>> ratings = new LinkedHashMap<>();
    /** Per review id: each user's sentiment. */
    private final Map<String, Map<String, String>> sentiments = new LinkedHashMap<>();
    /** Per user key: the ids the user told the recommendations about (not interested, already read). */
    private final Map<String, Set<String>> feedback = new LinkedHashMap<>();
    /** Per user key: the wishlist's book ids. */
    final Map<String, Set<String>> wishlists = new LinkedHashMap<>();

    StoreCatalogue(StoreServer store) {
        this.store = store;
    }

    void load(JSONObject data) throws JSONException {
        JSONArray items = data.optJSONArray("lists");
        for (int i = 0; items != null && i < items.length(); i++) {
            lists.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i));
        }
        items = data.optJSONArray("subscriptions");
        for (int i = 0; items != null && i < items.length(); i++) {
            plans.put(items.getJSONObject(i).getString("id"), items.getJSONObject(i));
        }
        giftCards = data.optJSONArray("giftCards");
        items = data.optJSONArray("deals");
        for (int i = 0; items != null && i < items.length(); i++) {
            deals.add(items.getJSONObject(i));
        }
        for (JSONObject item : store.catalogue().values()) {
            JSONArray given = item.optJSONArray("reviews");
            for (int i = 0; given != null && i < given.length(); i++) {
                JSONObject review = given.getJSONObject(i);
                reviews(item.getString("id")).put(review.optString("id", item.getString("id") + "-review-" + (i + 1)), new JSONObject()
                        .put("AuthorDisplayName", review.optString("author")).put("Title", review.optString("title"))
                        .put("Body", review.optString("body")).put("Rating", review.getInt("rating"))
                        .put("CreationDate", review.optString("date", "2024-01-01")));
            }
        }
    }

    /** The user's account of the data (or an empty one), kept for points and subscription. */
    void account(StoreServer.User user, JSONObject account) {
        accounts.put(user.key, account);
        wishlists.put(user.key, new LinkedHashSet<>());
        feedback.put(user.key, new HashSet<>());
    }

    private Map<String, JSONObject> reviews(String bookId) {
        return reviews.computeIfAbsent(bookId, id -> new LinkedHashMap<>());
    }

    /** The subscription entry of the library sync for a user whose account has a subscription, else null. */
    JSONObject subscriptionEntry(StoreServer.User user, String created) throws JSONException {
        JSONObject subscription = accounts.get(user.key).optJSONObject("subscription");
        if (subscription == null) {
            return null;
        }
        JSONObject plan = plans.get(subscription.optString("plan"));
        if (plan == null) {
            throw new JSONException("user " + user.id + ": no subscription plan " + subscription.optString("plan"));
        }
        String until = subscription.optString("until", Instant.parse(created).plusSeconds(30L * 86400).toString());
        JSONObject entitlement = new JSONObject().put("Id", user.id + "-" + plan.getString("id")).put("IsLocked", false)
                .put("SubscriptionId", plan.getString("id")).put("CrossRevisionId", plan.getString("crossRevisionId"))
                .put("TierId", plan.getJSONArray("tiers").getString(0)).put("Created", created).put("LastModified", created)
                .put("SubscriptionStatus", subscription.optString("status", "Active")).put("NextBillingDate", until).put("EndDate", until)
                .put("Phases", new JSONArray().put(new JSONObject().put("IsCurrentlyActivePhase", true)
                        .put("Period", new JSONObject().put("From", created).put("To", until))
                        .put("SlidingWindowDeviceContentAccessPolicy", new JSONObject()
                                .put("OfflineReadingLimit", plan.optInt("offlineReadingLimit", 10))
                                .put("DeferredReadingLimit", plan.optInt("deferredReadingLimit", 10)))));
        return new JSONObject().put("NewEntitlement", new JSONObject().put("BookSubscriptionEntitlement", entitlement));
    }

    /** Whether the user's subscription (Active or Cancelled, not yet ended) covers the book. */
    boolean subscribed(String userKey, JSONObject item) {
        JSONObject subscription = userKey != null ? accounts.get(userKey).optJSONObject("subscription") : null;
        return subscription != null && !subscription.optString("status", "Active").equals("Inactive")
                && applicable(item).toString().contains(plans.get(subscription.optString("plan")).optString("crossRevisionId"));
    }

    /** The subscriptions (their cross revision ids) a book is in: all plans for a "subscription" book. */
    JSONArray applicable(JSONObject item) {
        JSONArray ids = new JSONArray();
        for (JSONObject plan : plans.values()) {
            if (item.optBoolean("subscription")) {
                ids.put(plan.optString("crossRevisionId"));
            }
        }
        return ids;
    }

    /** The answer to a product call, for the session's user (or the anonymous device: userKey null). */
    String answer(String method, URI uri, String body, String userKey) throws JSONException, StoreServer.Refusal {
        String path = uri.getPath();
        String[] part = path.split("/");
        Map<String, String> query = query(uri.getRawQuery());
        if (path.startsWith("/v1/user/") && userKey == null || method.matches("POST|PUT|DELETE") && userKey == null) {
            throw new StoreServer.Refusal(403, "AnonymousDevice");
        }
        if (path.equals("/v1/deals")) {
            JSONArray answer = new JSONArray();
            for (JSONObject deal : deals) {
                answer.put(new JSONObject().put("Id", deal.getString("id")).put("Name", deal.getString("name")).put("Url", deal.optString("url")));
            }
            return new JSONObject().put("Deals", answer).toString();
        }
        if (path.equals("/v1/products/books/subscriptions")) {
            JSONArray answer = new JSONArray();
            for (JSONObject plan : plans.values()) {
                JSONArray tiers = new JSONArray();
                for (int i = 0; i < plan.getJSONArray("tiers").length(); i++) {
                    tiers.put(new JSONObject().put("Id", plan.getJSONArray("tiers").getString(i)));
                }
                answer.put(new JSONObject().put("Id", plan.getString("id")).put("CrossRevisionId", plan.getString("crossRevisionId"))
                        .put("Name", plan.getString("name")).put("Tiers", tiers));
            }
            return answer.toString();
        }
        if (path.matches("/v1/products/(books|audiobooks|issues)/[^/]+") && method.equals("GET")) {
            JSONObject item = store.catalogue().get(part[4]);
            String type = part[3].equals("books") ? "book" : part[3].equals("audiobooks") ? "audiobook" : "magazine";
            if (item == null || !item.optString("type", "book").equals(type)) {
                throw new StoreServer.Refusal(404, "UnknownProduct");
            }
            return product(item, userKey).toString();
        }
        if (path.matches("/v1/products/books/series/[^/]+")) {
            Set<String> left = Boolean.parseBoolean(query.get("ExcludeOwned")) ? store.owned(userKey) : new HashSet<>();
            return page(series(part[5], left), query, "PageSize", "PageIndex", userKey).toString();
        }
        if (path.matches("/v1/publications/[^/]+")) {
            for (JSONObject item : store.catalogue().values()) {
                if (StoreServer.slug(item.optString("publication", "")).equals(part[3])) {
                    return new JSONObject().put("Description", item.optString("publicationDescription", item.optString("description"))).toString();
                }
            }
            throw new StoreServer.Refusal(404, "UnknownPublication");
        }
        if (path.matches("/v1/products/featured/[^/]+")) {
            return page(list(part[4], userKey), query, "page_size", "page_index", userKey).toString();
        }
        if (path.equals("/v1/products")) {
            return page(search(query.getOrDefault("q", ""), query.get("typesToInclude")), query, "pagesize", "pageindex", userKey).toString();
        }
        if (path.equals("/v1/products/autocomplete")) {
            JSONArray items = new JSONArray();
            for (String suggestion : suggestions(query.getOrDefault("q", ""), number(query.get("NumResults"), 10))) {
                items.put(new JSONObject().put("Suggestion", suggestion));
            }
            return new JSONObject().put("ItemCount", items.length()).put("TotalItemCount", items.length()).put("TotalPageCount", 1)
                    .put("CurrentPageIndex", 0).put("ItemsPerPage", items.length()).put("Items", items).toString();
        }
        if (path.matches("/v1/products/reviews/[^/]+(/sentiment/[^/]+)?")) {
            return review(method, part[4], part.length > 6 ? part[6] : null, userKey);
        }
        if (path.equals("/v1/user/reviews") || path.matches("/v1/products/[^/]+/reviews") && method.equals("GET")) {
            return reviewList(path.startsWith("/v1/user") ? null : part[3], query, userKey);
        }
        if (path.matches("/v1/products/[^/]+/reviews")) {
            return postReview(method, item(part[3]), new JSONObject(body), userKey);
        }
        if (path.matches("/v1/products/[^/]+/rating/[^/]+") && method.equals("POST")) {
            int stars = number(part[5], 0);
            if (stars < 1 || stars > 5) {
                throw new StoreServer.Refusal(400, "InvalidRating");
            }
            ratings.computeIfAbsent(item(part[3]).getString("id"), id -> new LinkedHashMap<>()).put(userKey, stars);
            return "{}";
        }
        if (path.equals("/v1/user/ratings")) {
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Map<String, Integer>> book : ratings.entrySet()) {
                if (book.getValue().containsKey(userKey)) {
                    items.put(new JSONObject().put("ProductId", book.getKey()).put("Rating", book.getValue().get(userKey))
                            .put("DateRated", REVIEW_DATE.format(Instant.now())));
                }
            }
            return new JSONObject().put("Items", items).put("TotalPageCount", 1).put("CurrentPageIndex", 0).toString();
        }
        if (path.equals("/v1/user/recommendations")) {
            boolean subscriptions = query.getOrDefault("Filters", "").contains("SubscriptionsAvailable:True");
            return page(recommendations(userKey, query.get("Type"), subscriptions), query, "page_size", "page_index", userKey).toString();
        }
        if (path.equals("/v1/user/recommendations/feedback")) {
            JSONArray items = new JSONObject(body).getJSONArray("FeedbackItems");
            for (int i = 0; i < items.length(); i++) {
                feedback.get(userKey).add(item(items.getJSONObject(i).getString("ProductId")).getString("id"));
            }
            return "{}";
        }
        if (path.matches("/v1/products/[^/]+/recommendations")) {
            return page(similar(item(part[3]), query.get("typesToInclude"), false), query, "page_size", "page_index", userKey).toString();
        }
        if (path.matches("/v1/products/[^/]+/related")) {
            return page(editions(part[3], query.get("typesToInclude")), query, "page_size", "page_index", userKey).toString();
        }
        if (path.matches("/v1/products/[^/]+/nextread")) {
            JSONObject item = item(part[3]);
            JSONArray next = new JSONArray();
            for (JSONObject other : similar(item, "book", true)) {
                if (item.has("series") && item.getString("series").equals(other.optString("series"))
                        && other.optDouble("seriesNumber", 0) > item.optDouble("seriesNumber", 0)) {
                    next.put(product(other, userKey));
                }
            }
            return new JSONObject().put(part[3], next).toString();
        }
        if (path.equals("/v1/user/wishlist/items")) {
            JSONObject request = new JSONObject(body);
            JSONArray add = request.optJSONArray("Add");
            JSONArray remove = request.optJSONArray("Remove");
            for (int i = 0; add != null && i < add.length(); i++) {
                wishlists.get(userKey).add(item(add.getJSONObject(i).getString("CrossRevisionId")).getString("id"));
            }
            for (int i = 0; remove != null && i < remove.length(); i++) {
                wishlists.get(userKey).remove(remove.getString(i));
            }
            return "{}";
        }
        throw new StoreServer.Refusal(404, "NotFound");
    }

    /** The catalogue entry of an id (its id or cross revision id, which are the same here), or 404. */
    JSONObject item(String id) throws StoreServer.Refusal {
        JSONObject item = store.catalogue().get(id);
        if (item == null) {
            throw new StoreServer.Refusal(404, "UnknownProduct");
        }
        return item;
    }

    /** A catalogue entry as the product the app's responses/products classes read. */
    JSONObject product(JSONObject item, String userKey) throws JSONException {
        String id = item.getString("id");
        String type = item.optString("type", "book");
        double price = item.optDouble("price", 0);
        JSONArray contributors = new JSONArray();
        if (item.has("author")) {
            contributors.put(new JSONObject().put("Name", item.getString("author")).put("Role", "Author"));
        }
        if (item.has("narrator")) {
            contributors.put(new JSONObject().put("Name", item.getString("narrator")).put("Role", "Narrator"));
        }
        JSONObject summary = summary(id);
        JSONObject product = new JSONObject().put("Id", id).put("CrossRevisionId", id).put("ActiveId", id).put("RelatedGroupId", group(item))
                .put("Title", item.getString("title")).put("Slug", store.slug(item))
                .put("Description", item.optString("description", null)).put("ImageId", id).put("Language", item.optString("language", "en"))
                .put("IsFree", price == 0).put("IsContentSharingEnabled", true)
                .put("Price", price(item.optDouble("listPrice", price), item)).put("ActivePrice", price(price, item))
                .put("LovePointsPrice", item.optInt("pointsPrice", 0))
                .put("Rating", summary.getDouble("AvgRating")).put("TotalRating", summary.getInt("OpinionCount"))
                .put("ContributorRoles", contributors).put("PublisherName", item.optString("publisher", null))
                .put("InWishlist", userKey != null && wishlists.get(userKey).contains(id));
        if (type.equals("magazine")) {
            String publication = item.optString("publication", item.getString("title"));
            return product.put("PublicationId", StoreServer.slug(publication)).put("PublicationTitle", publication)
                    .put("IssueNumber", String.valueOf(item.optInt("issueNumber", 0)))
                    .put("PublicationDate", item.optString("issueDate", item.optString("published", "2024-01-01")));
        }
        product.put("ISBN", item.optString("isbn", null)).put("Subtitle", item.optString("subtitle", null))
                .put("SeriesName", item.optString("series", null))
                .put("SeriesNumber", item.has("seriesNumber") ? item.getString("seriesNumber") : null)
                .put("SeriesId", item.has("series") ? StoreServer.slug(item.getString("series")) : null)
                .put("SeriesNumberFloat", item.has("seriesNumber") ? StoreServer.numberFloat(item.getDouble("seriesNumber")) : null)
                .put("ApplicableSubscriptions", applicable(item)).put("RedirectPreviewUrls", previews(item));
        if (type.equals("audiobook")) {
            product.put("Duration", item.optInt("duration", 0)).put("IsAbridged", item.optBoolean("abridged", false))
                    .put("CreditPrice", item.optInt("creditPrice", 1));
        }
        return product;
    }

    /** A priced book's instant preview, its first chapter, as the product's preview URL (its download call). */
    private JSONArray previews(JSONObject item) throws JSONException {
        JSONArray urls = new JSONArray();
        if (item.has("file") && item.optDouble("price", 0) > 0) {
            urls.put(new JSONObject().put("Format", item.optString("format", "EPUB3") + "_SAMPLE").put("Platform", "Generic").put("DrmType", "None")
                    .put("Size", store.sample(item.getString("id")).length).put("Url", base + "v1/products/books/" + item.getString("id") + "/preview"));
        }
        return urls;
    }

    private static JSONObject price(double amount, JSONObject item) throws JSONException {
        return new JSONObject().put("Price", String.format(Locale.ROOT, "%.2f", amount)).put("Currency", item.optString("currency", "USD"));
    }

    /** The rating summary of a book: its reviews' stars and the users' ratings without a review. */
    JSONObject summary(String bookId) throws JSONException {
        Map<String, Integer> stars = new LinkedHashMap<>();
        int n = 0;
        for (Map.Entry<String, JSONObject> review : reviews(bookId).entrySet()) {
            stars.put(review.getValue().optString("UserKey", review.getKey()), review.getValue().getInt("Rating"));
        }
        for (Map.Entry<String, Integer> rating : ratings.getOrDefault(bookId, new LinkedHashMap<>()).entrySet()) {
            stars.put(rating.getKey(), rating.getValue());
        }
        JSONObject histogram = new JSONObject();
        double sum = 0;
        for (int value : stars.values()) {
            histogram.put(String.valueOf(value), histogram.optInt(String.valueOf(value)) + 1);
            sum += value;
            n++;
        }
        return new JSONObject().put("AvgRating", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0).put("OpinionCount", n)
                .put("RatingHistogram", histogram);
    }

    private double average(String bookId) {
        try {
            return summary(bookId).getDouble("AvgRating");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The books of a featured list of the data ("lists") or of a catalogue category named so; unknown: 404. */
    List<JSONObject> list(String listId, String userKey) throws JSONException, StoreServer.Refusal {
        JSONObject list = lists.get(listId);
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject item : store.catalogue().values()) {
            boolean inCategory = item.optJSONArray("categories") != null && item.getJSONArray("categories").toString()
                    .toLowerCase(Locale.ROOT).contains("\"" + listId.toLowerCase(Locale.ROOT) + "\"");
            if (list == null ? inCategory : matches(list, item, userKey)) {
                books.add(item);
            }
        }
        if (list == null && books.isEmpty()) {
            throw new StoreServer.Refusal(404, "UnknownFeaturedList");
        }
        JSONArray named = list != null ? list.optJSONArray("books") : null;
        if (named != null) {
            books.sort(Comparator.comparingInt(item -> named.toString().indexOf("\"" + item.optString("id") + "\"")));
        } else if (list != null && list.optString("sort").equals("rating")) {
            books.sort(Comparator.comparingDouble(item -> -average(item.optString("id"))));
        } else if (list != null && list.optString("sort").equals("date")) {
            books.sort(Comparator.comparing((JSONObject item) -> item.optString("published")).reversed());
        }
        return books;
    }

    /** Whether a catalogue entry is in a list of the data: its books, category, type, free, subscription filters. */
    boolean matches(JSONObject list, JSONObject item, String userKey) {
        JSONArray books = list.optJSONArray("books");
        return (books == null || books.toString().contains("\"" + item.optString("id") + "\""))
                && (!list.has("category") || item.optJSONArray("categories") != null
                        && item.optJSONArray("categories").toString().contains("\"" + list.optString("category") + "\""))
                && (!list.has("type") || list.optString("type").equals(item.optString("type", "book")))
                && (!list.optBoolean("free") || item.optDouble("price", 0) == 0)
                && (!list.optBoolean("subscription") || item.optBoolean("subscription"));
    }

    /** The catalogue entries whose title, author, series, description or categories hold every word of the query. */
    List<JSONObject> search(String query, String types) {
        List<JSONObject> found = new ArrayList<>();
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (query.trim().isEmpty()) {
            return found;
        }
        for (JSONObject item : store.catalogue().values()) {
            String text = (item.optString("title") + " " + item.optString("author") + " " + item.optString("series") + " "
                    + item.optString("description") + " " + item.optString("categories")).toLowerCase(Locale.ROOT);
            boolean all = included(item, types);
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JSONObject item) -> !item.optString("title").toLowerCase(Locale.ROOT).contains(words[0])));
        return found;
    }

    /**
     * The books of a series (its id: the slug of its name, as the library metadata's Series gives it) by publication
     * date, then series number, less the ids LEFT (the user's, for ExcludeOwned).
     */
    List<JSONObject> series(String seriesId, Set<String> left) {
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject item : store.catalogue().values()) {
            if (item.optString("type", "book").equals("book") && item.has("series") && !left.contains(item.optString("id"))
                    && StoreServer.slug(item.optString("series")).equals(seriesId)) {
                books.add(item);
            }
        }
        books.sort(Comparator.comparing((JSONObject item) -> item.optString("published"))
                .thenComparingDouble(item -> item.optDouble("seriesNumber", 0)));
        return books;
    }

    /** Titles, authors and series that have a word beginning with the query. */
    List<String> suggestions(String query, int max) {
        Set<String> found = new LinkedHashSet<>();
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (String field : new String[] {"title", "author", "series"}) {
            for (JSONObject item : store.catalogue().values()) {
                String value = item.optString(field);
                if (!q.isEmpty() && found.size() < max && (" " + value.toLowerCase(Locale.ROOT)).contains(" " + q)) {
                    found.add(value);
                }
            }
        }
        return new ArrayList<>(found);
    }

    private static boolean included(JSONObject item, String types) {
        return types == null || types.isEmpty() || Arrays.asList(types.toLowerCase(Locale.ROOT).split(","))
                .contains(item.optString("type", "book").equals("magazine") ? "issue" : item.optString("type", "book"));
    }

    /**
     * A user's recommendations: the books not held, not told about, sharing most categories with the books the user
     * holds (then the better rated first); only audiobooks for Type=Audiobook, none with no Type, only subscription books when asked.
     */
    List<JSONObject> recommendations(String userKey, String type, boolean subscriptions) {
        Set<String> owned = store.owned(userKey);
        Map<String, Integer> categories = new LinkedHashMap<>();
        for (String id : owned) {
            JSONArray names = store.catalogue().containsKey(id) ? store.catalogue().get(id).optJSONArray("categories") : null;
            for (int i = 0; names != null && i < names.length(); i++) {
                categories.merge(names.optString(i), 1, Integer::sum);
            }
        }
        Map<JSONObject, Integer> scores = new LinkedHashMap<>();
        for (JSONObject item : store.catalogue().values()) {
            int score = 0;
            JSONArray names = item.optJSONArray("categories");
            for (int i = 0; names != null && i < names.length(); i++) {
                score += categories.getOrDefault(names.optString(i), 0);
            }
            if (score > 0 && !owned.contains(item.optString("id")) && !feedback.get(userKey).contains(item.optString("id"))
                    && (type == null ? !item.optString("type", "book").equals("audiobook") : type.equalsIgnoreCase(item.optString("type", "book"))) && (!subscriptions || item.optBoolean("subscription"))) {
                scores.put(item, score);
            }
        }
        List<JSONObject> found = new ArrayList<>(scores.keySet());
        found.sort(Comparator.comparingInt((JSONObject item) -> -scores.get(item))
                .thenComparingDouble(item -> -average(item.optString("id"))));
        return found;
    }

    /**
     * The books like one: for related reads the same series (in order), then the same author, then the same
     * category; for recommendations those sharing a category, most shared first.
     */
    List<JSONObject> similar(JSONObject book, String types, boolean related) {
        Map<JSONObject, Double> scores = new LinkedHashMap<>();
        List<String> categories = categories(book);
        for (JSONObject item : store.catalogue().values()) {
            List<String> shared = categories(item);
            shared.retainAll(categories);
            boolean sameSeries = related && book.has("series") && book.optString("series").equals(item.optString("series"));
            boolean sameAuthor = related && book.has("author") && book.optString("author").equals(item.optString("author"));
            if (item != book && included(item, types) && (sameSeries || sameAuthor || !shared.isEmpty())) {
                scores.put(item, (sameSeries ? 10000 - item.optDouble("seriesNumber", 0) : 0) + (sameAuthor ? 100 : 0) + shared.size());
            }
        }
        List<JSONObject> found = new ArrayList<>(scores.keySet());
        found.sort(Comparator.comparingDouble(item -> -scores.get(item)));
        return found;
    }

    /** The other editions of a work: the entries of a related group (its id, or an entry's id: that entry's group) of the types. */
    List<JSONObject> editions(String id, String types) {
        String group = store.catalogue().containsKey(id) ? group(store.catalogue().get(id)) : id;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : store.catalogue().values()) {
            if (!item.optString("id").equals(id) && group(item).equals(group) && included(item, types)) {
                found.add(item);
            }
        }
        return found;
    }

    /** An entry's related group id: the slug of its work, or its own id when it names none. */
    static String group(JSONObject item) {
        return item.has("work") ? StoreServer.slug(item.optString("work")) : item.optString("id");
    }

    static List<String> categories(JSONObject item) {
        List<String> names = new ArrayList<>();
        JSONArray given = item.optJSONArray("categories");
        for (int i = 0; given != null && i < given.length(); i++) {
            names.add(given.optString(i));
        }
        return names;
    }

    /** A page of products (PagedCollection of ProductWrapper) with the paging parameters of the call. */
    private JSONObject page(List<JSONObject> items, Map<String, String> query, String sizeName, String indexName, String userKey)
            throws JSONException {
        int size = Math.max(1, number(query.get(sizeName), 20));
        int index = Math.max(0, number(query.get(indexName), 0));
        JSONArray page = new JSONArray();
        for (JSONObject item : items.subList(Math.min(items.size(), index * size), Math.min(items.size(), (index + 1) * size))) {
            String type = item.optString("type", "book");
            page.put(new JSONObject().put(type.equals("audiobook") ? "Audiobook" : type.equals("magazine") ? "MagazineIssue" : "Book",
                    product(item, userKey)));
        }
        return new JSONObject().put("ItemCount", page.length()).put("TotalItemCount", items.size())
                .put("TotalPageCount", (items.size() + size - 1) / size).put("CurrentPageIndex", index).put("ItemsPerPage", size)
                .put("Items", page);
    }

    /** A book's reviews (bookId) or the user's own (bookId null, ProductIds of the query), sorted and paged by cursor. */
    private String reviewList(String bookId, Map<String, String> query, String userKey) throws JSONException, StoreServer.Refusal {
        List<JSONObject> found = new ArrayList<>();
        Map<String, JSONObject> summaries = new LinkedHashMap<>();
        for (String id : bookId != null ? Arrays.asList(item(bookId).getString("id")) : new ArrayList<>(reviews.keySet())) {
            for (Map.Entry<String, JSONObject> review : reviews(id).entrySet()) {
                String ids = query.get("ProductIds");
                if (bookId != null || userKey.equals(review.getValue().optString("UserKey"))
                        && (ids == null || Arrays.asList(ids.split(",")).contains(id))) {
                    found.add(item(review.getKey(), id, review.getValue()));
                }
            }
            summaries.put(id, summary(id));
        }
        String sort = query.getOrDefault("SortBy", "RecentFirst");
        Comparator<JSONObject> order = sort.equals("MostLikedFirst") ? Comparator.comparingInt(r -> -r.optInt("Likes"))
                : sort.endsWith("RatedFirst") ? Comparator.comparingInt(r -> r.optInt("Rating")) : Comparator.comparing(r -> r.optString("CreationDate"));
        found.sort(sort.equals("OldestFirst") || sort.equals("LowestRatedFirst") ? order : order.reversed());
        int size = Math.max(1, number(query.get("PageSize"), 10));
        int from = Math.min(found.size(), number(query.get("Cursor"), 0));
        int to = Math.min(found.size(), from + size);
        return new JSONObject().put("ReviewSummary", bookId != null ? new JSONObject(summaries) : new JSONObject())
                .put("Cursor", to < found.size() ? String.valueOf(to) : JSONObject.NULL).put("Items", new JSONArray(found.subList(from, to)))
                .put("TotalPageCount", (found.size() + size - 1) / size).put("CurrentPageIndex", from / size).toString();
    }

    /** A review as the app's reviews/Item reads it. */
    private JSONObject item(String reviewId, String bookId, JSONObject review) throws JSONException {
        int likes = 0, dislikes = 0;
        for (String sentiment : sentiments.getOrDefault(reviewId, new LinkedHashMap<>()).values()) {
            likes += sentiment.equals("Like") ? 1 : 0;
            dislikes += sentiment.equals("Dislike") ? 1 : 0;
        }
        String date = review.getString("CreationDate");
        return new JSONObject().put("Id", reviewId).put("ProductId", bookId).put("CrossRevisionId", bookId)
                .put("Title", review.optString("Title")).put("Body", review.optString("Body"))
                .put("AuthorDisplayName", review.optString("AuthorDisplayName")).put("Rating", review.getInt("Rating"))
                .put("CreationDate", date.length() == 10 ? REVIEW_DATE.format(Instant.parse(date + "T00:00:00Z")) : date)
                .put("Likes", likes).put("Dislikes", dislikes);
    }

    /**
     * Posts (POST) or changes (PUT) the user's review of a book: stars 1 to 5 and a text are needed (400); a second
     * POST answers that the review is there already, as the store does, and the app PUTs it.
     */
    private String postReview(String method, JSONObject item, JSONObject request, String userKey) throws JSONException, StoreServer.Refusal {
        String bookId = item.getString("id");
        int stars = request.optInt("Rating", 0);
        if (stars < 1 || stars > 5) {
            throw new StoreServer.Refusal(400, "RatingRequired");
        }
        if (request.optString("Body").trim().isEmpty() && request.optString("Title").trim().isEmpty()) {
            throw new StoreServer.Refusal(400, "ReviewTextRequired");
        }
        String reviewId = null;
        for (Map.Entry<String, JSONObject> review : reviews(bookId).entrySet()) {
            if (userKey.equals(review.getValue().optString("UserKey"))) {
                reviewId = review.getKey();
            }
        }
        if (method.equals("POST") && reviewId != null) {
            return new JSONObject().put("Message", ALREADY_REVIEWED).toString();
        }
        if (method.equals("PUT") && reviewId == null) {
            throw new StoreServer.Refusal(404, "NoReview");
        }
        reviews(bookId).put(reviewId != null ? reviewId : UUID.randomUUID().toString(), new JSONObject().put("UserKey", userKey)
                .put("AuthorDisplayName", request.optString("AuthorDisplayName", store.user(userKey).name))
                .put("Title", request.optString("Title")).put("Body", request.optString("Body")).put("Rating", stars)
                .put("CreationDate", REVIEW_DATE.format(Instant.now())));
        ratings.computeIfAbsent(bookId, id -> new LinkedHashMap<>()).remove(userKey);
        return new JSONObject().put("Message", "Review posted").toString();
    }

    /** DELETE of the user's own review, or a sentiment (Like, Dislike, Inappropriate, None) on anyone's. */
    private String review(String method, String reviewId, String sentiment, String userKey) throws StoreServer.Refusal {
        for (Map<String, JSONObject> book : reviews.values()) {
            JSONObject review = book.get(reviewId);
            if (review == null) {
                continue;
            }
            if (sentiment == null && method.equals("DELETE")) {
                if (!userKey.equals(review.optString("UserKey"))) {
                    throw new StoreServer.Refusal(403, "NotYourReview");
                }
                book.remove(reviewId);
                return "{}";
            }
            if (sentiment != null && method.equals("POST") && sentiment.matches("Like|Dislike|Inappropriate|None")) {
                sentiments.computeIfAbsent(reviewId, id -> new LinkedHashMap<>()).put(userKey, sentiment);
                return "{}";
            }
            throw new StoreServer.Refusal(400, "BadRequest");
        }
        throw new StoreServer.Refusal(404, "UnknownReview");
    }

    static int number(String text, int fallback) {
        try {
            return text != null ? Integer.parseInt(text.trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : raw != null ? raw.split("&") : new String[0]) {
            if (!pair.isEmpty()) {
                String[] nameValue = pair.split("=", 2);
                fields.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
            }
        }
        return fields;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
