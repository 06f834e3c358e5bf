/*
 * The web store's pages of the stand-in store server (StoreServer), which can't be had: plain HTML
 * without script, made from the catalogue and lists of the store's data (StoreCatalogue) for the
 * signed-in user of the page: store home, the lists (top 50, new releases, free eBooks, types,
 * categories), search, a book's page, the wishlist, the subscription pages, card redemption, the
 * loyalty points and the checkout. The pages send the app its kobo:// events
 * (AddToLibrary for a free book, once added to the library, PurchaseComplete after a payment, UserAuthenticateRequest when a
 * page needs a signed-in user). Payment is a billing service, not rebuilt: the checkout declines
 * it unless a test allowed payments (StoreServer.allowPayments).
 */
package stub.store;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreShop {

    static final String DECLINED = "Payment declined: your card was not charged and no purchase was made.";
    private static final Pattern PAGE = Pattern.compile("/([A-Za-z]{2}(?:-[A-Za-z]{2})?)/(store|ebook|audiobook|magazine|account|checkout"
            + "|subscriptions|loyalty|audiobooks)(/.*)?");

    private final StoreServer store;
    /** Gift card codes already redeemed. */
    private final List<String> redeemed = new ArrayList<>();

    StoreShop(StoreServer store) {
        this.store = store;
    }

    static boolean serves(String path) {
        return PAGE.matcher(path).matches();
    }

    /** The page for a GET, or the answer to a form sent with POST; a redirect goes in headers. */
    String answer(String method, URI uri, String body, String authorization, Map<String, String> headers)
            throws JSONException, StoreServer.Refusal {
        headers.put("Content-Type", "text/html; charset=utf-8");
        Matcher page = PAGE.matcher(uri.getPath());
        page.matches();
        Map<String, String> query = StoreCatalogue.query(uri.getRawQuery());
        Map<String, String> form = StoreCatalogue.query(method.equals("POST") ? body : "");
        String userKey = store.webUser(authorization, form.getOrDefault("wsukey", query.get("wsukey")));
        Links links = new Links("/" + page.group(1) + "/", userKey);
        String path = page.group(2) + (page.group(3) != null ? page.group(3) : "");
        String[] part = path.split("/");
        StoreCatalogue products = store.products;
        if (path.equals("store")) {
            StringBuilder html = new StringBuilder();
            for (JSONObject list : products.lists.values()) {
                if (list.has("page")) {
                    List<JSONObject> books = products.list(list.getString("id"), userKey);
                    html.append("<h2><a href=\"").append(links.to("store/" + list.getString("page"))).append("\">")
                            .append(esc(list.getString("name"))).append("</a></h2>").append(books(links, books.subList(0, Math.min(5, books.size()))));
                }
            }
            List<String> categories = new ArrayList<>();
            for (JSONObject item : store.catalogue().values()) {
                for (String name : StoreCatalogue.categories(item)) {
                    if (!categories.contains(name)) {
                        categories.add(name);
                    }
                }
            }
            html.append("<h2>Categories</h2><ul>");
            for (String name : categories) {
                html.append("<li><a href=\"").append(links.to("store/category/" + StoreServer.slug(name))).append("\">").append(esc(name)).append("</a></li>");
            }
            return page(links, "Store", html.append("</ul>").toString());
        }
        if (part[0].equals("store") && part.length == 2 && !part[1].equals("search")) {
            for (JSONObject list : products.lists.values()) {
                if (part[1].equals(list.optString("page"))) {
                    return page(links, list.getString("name"), books(links, products.list(list.getString("id"), userKey)));
                }
            }
            String type = part[1].equals("ebooks") ? "book" : part[1].equals("audiobooks") ? "audiobook" : part[1].equals("magazines") ? "magazine" : null;
            if (type != null) {
                List<JSONObject> books = new ArrayList<>();
                for (JSONObject item : store.catalogue().values()) {
                    if (item.optString("type", "book").equals(type)) {
                        books.add(item);
                    }
                }
                return page(links, part[1].equals("ebooks") ? "eBooks" : part[1].equals("audiobooks") ? "Audiobooks" : "Magazines", books(links, books));
            }
        }
        if (path.matches("store/category/[^/]+")) {
            for (JSONObject item : store.catalogue().values()) {
                for (String name : StoreCatalogue.categories(item)) {
                    if (StoreServer.slug(name).equals(part[2])) {
                        return page(links, name, books(links, products.list(name, userKey)));
                    }
                }
            }
        }
        if (path.equals("store/search")) {
            String q = query.getOrDefault("query", "").trim();
            List<JSONObject> found = products.search(q, null);
            return page(links, "Search", q.isEmpty() ? "<p>Enter a title, author or keyword to search the store.</p>"
                    : found.isEmpty() ? "<p>No results for \u201c" + esc(q) + "\u201d.</p>"
                    : "<p>" + found.size() + (found.size() == 1 ? " result" : " results") + " for \u201c" + esc(q) + "\u201d</p>" + books(links, found));
        }
        if (path.matches("(ebook|audiobook|magazine)/[^/]+")) {
            return book(links, bySlug(part[1]), userKey);
        }
        if (path.equals("account/wishlist") || path.matches("(checkout|subscriptions/checkout|loyalty|account|audiobooks)(/.*)?") && userKey == null) {
            if (userKey == null) {
                headers.put("Location", "kobo://UserAuthenticateRequest");
                return "<!DOCTYPE html><html><body><a href=\"kobo://UserAuthenticateRequest\">Sign in</a></body></html>";
            }
            if (method.equals("POST")) {
                String id = products.item(form.getOrDefault("id", "")).getString("id");
                if (form.getOrDefault("action", "add").equals("remove")) {
                    products.wishlists.get(userKey).remove(id);
                } else {
                    products.wishlists.get(userKey).add(id);
                }
                headers.put("Location", links.to(form.getOrDefault("return", "account/wishlist")));
                return "";
            }
            List<JSONObject> books = new ArrayList<>();
            for (String id : products.wishlists.get(userKey)) {
                books.add(store.catalogue().get(id));
            }
            return page(links, "Wishlist", books.isEmpty() ? "<p>Your wishlist is empty.</p>" : books(links, books));
        }
        if (path.matches("checkout/[^/]+")) {
            JSONObject item = products.item(part[1]);
            String title = "Checkout: " + item.getString("title");
            if (store.owned(userKey).contains(item.getString("id"))) {
                return page(links, title, "<p>This book is already in your library.</p>");
            }
            if (item.optDouble("price", 0) == 0) {
                // a free book goes to the library, then the web view to the app's add-to-library event (the app syncs)
                store.addToLibrary(userKey, item.getString("id"));
                headers.put("Location", "kobo://AddToLibrary?ContentID=" + enc(item.getString("id")));
                return "";
            }
            // The card number sent by the payment form is never read, here or at the subscription
            // checkout: any POST succeeds when payments are allowed and is declined otherwise,
            // whereas a real store's billing would check and charge the card.
            if (method.equals("POST") && store.paymentsAllowed) {
                store.addToLibrary(userKey, item.getString("id"));
                return purchased(item.getString("id"), item.optString("type", "book").equals("magazine") ? "issue" : item.optString("type", "book"), headers);
            }
            return page(links, title, (method.equals("POST") ? "<p class=\"error\">" + DECLINED + "</p>" : "")
                    + "<p>" + esc(item.getString("title")) + " by " + esc(item.optString("author")) + ": " + price(item) + "</p>"
                    + payment(links, "checkout/" + item.getString("id"), "Pay " + price(item)));
        }
        if (path.matches("subscriptions/checkout/[^/]+/[^/]+")) {
            JSONObject plan = products.plans.get(part[2]);
            if (plan == null || !plan.getJSONArray("tiers").toString().contains("\"" + part[3] + "\"")) {
                throw new StoreServer.Refusal(404, "UnknownSubscription");
            }
            if (method.equals("POST") && store.paymentsAllowed) {
                products.accounts.get(userKey).put("subscription", new JSONObject().put("plan", plan.getString("id")).put("status", "Active"));
                store.addEntitlement(userKey, products.subscriptionEntry(store.user(userKey),
                        java.time.Instant.ofEpochSecond(System.currentTimeMillis() / 1000).toString()));
                return purchased(plan.getString("id"), "subscription", headers);
            }
            return page(links, "Subscribe: " + plan.getString("name"), (method.equals("POST") ? "<p class=\"error\">" + DECLINED + "</p>" : "")
                    + "<p>" + esc(plan.getString("name")) + ": " + String.format(Locale.ROOT, "%s %.2f a month", plan.optString("currency", "USD"),
                    plan.optDouble("price", 0)) + "</p>" + payment(links, path, "Subscribe"));
        }
        if (path.matches("audiobooks/.+|account/audiobooks")) {
            // The audiobook subscription's pages (credits, subscription, tiers): the balance and membership; paying is billing, not rebuilt.
            JSONObject account = products.accounts.get(userKey);
            return page(links, path.startsWith("audiobooks/credits") ? "Audiobook credits" : "Audiobook subscription", "<p>Credits: "
                    + account.optInt("credits") + "</p><p>Membership: " + esc(account.optString("audiobookStatus", "Inactive")) + "</p>");
        }
        if (path.equals("account/subscriptions")) {
            JSONObject subscription = products.accounts.get(userKey).optJSONObject("subscription");
            JSONObject plan = subscription != null ? products.plans.get(subscription.optString("plan")) : null;
            return page(links, "Your subscriptions", plan == null ? "<p>You have no subscription.</p><p><a href=\""
                    + links.to("subscriptions/plans") + "\">See the plans</a></p>"
                    : "<p>" + esc(plan.getString("name")) + ": " + esc(subscription.optString("status", "Active")) + "</p>");
        }
        if (path.equals("subscriptions") || path.equals("subscriptions/plans")) {
            StringBuilder html = new StringBuilder("<ul>");
            for (JSONObject plan : products.plans.values()) {
                JSONArray tiers = plan.getJSONArray("tiers");
                html.append("<li>").append(esc(plan.getString("name"))).append(String.format(Locale.ROOT, ": %s %.2f a month ",
                        plan.optString("currency", "USD"), plan.optDouble("price", 0))).append("<a href=\"")
                        .append(links.to("subscriptions/checkout/" + plan.getString("id") + "/" + tiers.getString(0))).append("\">Subscribe</a></li>");
            }
            html.append("</ul>");
            if (path.equals("subscriptions")) {
                List<JSONObject> books = new ArrayList<>();
                for (JSONObject item : store.catalogue().values()) {
                    if (item.optBoolean("subscription")) {
                        books.add(item);
                    }
                }
                html.append("<h2>Read with a subscription</h2>").append(books(links, books));
            }
            return page(links, path.equals("subscriptions") ? "Subscriptions" : "Subscription plans", html.toString());
        }
        if (path.equals("account/redeem")) {
            String code = form.getOrDefault("code", "").trim();
            String message = null;
            if (method.equals("POST")) {
                JSONObject card = null;
                JSONArray cards = products.giftCards;
                for (int i = 0; cards != null && i < cards.length(); i++) {
                    card = cards.getJSONObject(i).optString("code").equalsIgnoreCase(code) ? cards.getJSONObject(i) : card;
                }
                JSONObject account = products.accounts.get(userKey);
                if (card == null) {
                    message = "This card number is not valid.";
                } else if (redeemed.contains(card.getString("code"))) {
                    message = "This card has already been redeemed.";
                } else {
                    redeemed.add(card.getString("code"));
                    account.put("balance", account.optDouble("balance", 0) + card.getDouble("amount"));
                    message = String.format(Locale.ROOT, "%s %.2f was added to your account.", card.optString("currency", "USD"), card.getDouble("amount"));
                }
            }
            return page(links, "Redeem a gift card", (message != null ? "<p class=\"message\">" + message + "</p>" : "")
                    + String.format(Locale.ROOT, "<p>Your balance: %.2f</p>", products.accounts.get(userKey).optDouble("balance", 0))
                    + form(links, path, "<p><label>Card number <input type=\"text\" name=\"code\" value=\"\"></label></p>", "Redeem"));
        }
        if (path.equals("loyalty") || path.matches("loyalty/redeem/[^/]+")) {
            JSONObject account = products.accounts.get(userKey);
            if (path.equals("loyalty")) {
                List<JSONObject> books = new ArrayList<>();
                for (JSONObject item : store.catalogue().values()) {
                    if (item.optInt("pointsPrice") > 0) {
                        books.add(item);
                    }
                }
                return page(links, "Your points", "<p>You have " + account.optInt("points") + " points.</p>"
                        + (books.isEmpty() ? "" : "<h2>Books for points</h2>" + books(links, books)));
            }
            JSONObject item = products.item(part[2]);
            int cost = item.optInt("pointsPrice");
            if (method.equals("POST") && cost > 0 && account.optInt("points") >= cost && !store.owned(userKey).contains(item.getString("id"))) {
                account.put("points", account.optInt("points") - cost);
                store.addToLibrary(userKey, item.getString("id"));
                return purchased(item.getString("id"), "book", headers);
            }
            return page(links, "Redeem points: " + item.getString("title"), (method.equals("POST") ? "<p class=\"error\">"
                    + (cost > 0 ? "You don't have enough points for this book." : "This book can't be had for points.") + "</p>" : "")
                    + "<p>" + cost + " points; you have " + account.optInt("points") + ".</p>" + form(links, path, "", "Redeem points"));
        }
        throw new StoreServer.Refusal(404, "NotFound");
    }

    /** A book's page: what it is, its price and rating, the buttons that fit this user, reviews and related books. */
    private String book(Links links, JSONObject item, String userKey) throws JSONException, StoreServer.Refusal {
        StoreCatalogue products = store.products;
        String id = item.getString("id");
        JSONObject summary = products.summary(id);
        StringBuilder html = new StringBuilder("<p>by " + esc(item.optString("author")) + "</p>");
        if (item.has("series")) {
            html.append("<p>").append(esc(item.getString("series"))).append(item.has("seriesNumber") ? " #" + item.get("seriesNumber") : "").append("</p>");
        }
        html.append("<p class=\"price\">").append(price(item)).append(item.has("listPrice") && item.getDouble("listPrice") > item.optDouble("price", 0)
                ? String.format(Locale.ROOT, " (was %.2f)", item.getDouble("listPrice")) : "").append("</p>");
        html.append(summary.getInt("OpinionCount") == 0 ? "<p>No ratings yet</p>" : String.format(Locale.ROOT, "<p>Rated %.1f of 5 (%d rating%s)</p>",
                summary.getDouble("AvgRating"), summary.getInt("OpinionCount"), summary.getInt("OpinionCount") == 1 ? "" : "s"));
        html.append("<p>").append(esc(item.optString("description"))).append("</p><p>");
        if (store.owned(userKey).contains(id)) {
            html.append("In your library");
        } else if (products.subscribed(userKey, item)) {
            html.append("Included in your subscription <a href=\"kobo://AddToLibrary?ContentID=").append(enc(id)).append("\">Read it</a>");
        } else if (item.optDouble("price", 0) == 0) {
            html.append("<a href=\"").append(links.to("checkout/" + id)).append("\">Get it free</a>");
        } else {
            html.append("<a href=\"").append(links.to("checkout/" + id)).append("\">Buy now for ").append(price(item)).append("</a>");
        }
        html.append("</p>");
        if (userKey != null && store.flag("kobo_wishlist_enabled")) {
            boolean wished = products.wishlists.get(userKey).contains(id);
            html.append(form(links, "account/wishlist", "<input type=\"hidden\" name=\"id\" value=\"" + esc(id) + "\">"
                    + "<input type=\"hidden\" name=\"action\" value=\"" + (wished ? "remove" : "add") + "\">"
                    + "<input type=\"hidden\" name=\"return\" value=\"" + esc(links.path(item)) + "\">",
                    wished ? "Remove from wishlist" : "Add to wishlist"));
        }
        html.append("<h2>Reviews</h2>");
        JSONObject reviews = new JSONObject(products.answer("GET", URI.create("/v1/products/" + id + "/reviews?PageSize=5"), "", userKey));
        JSONArray items = reviews.getJSONArray("Items");
        html.append(items.length() == 0 ? "<p>No reviews yet.</p>" : "<ul>");
        for (int i = 0; i < items.length(); i++) {
            JSONObject review = items.getJSONObject(i);
            html.append("<li>").append(review.getInt("Rating")).append(" of 5: <b>").append(esc(review.optString("Title"))).append("</b> ")
                    .append(esc(review.optString("Body"))).append(" (").append(esc(review.optString("AuthorDisplayName"))).append(")</li>");
        }
        html.append(items.length() == 0 ? "" : "</ul>");
        List<JSONObject> related = products.similar(item, null, true);
        if (!related.isEmpty()) {
            html.append("<h2>You may also like</h2>").append(books(links, related.subList(0, Math.min(5, related.size()))));
        }
        return page(links, item.getString("title"), html.toString());
    }

    private JSONObject bySlug(String slug) throws StoreServer.Refusal {
        for (JSONObject item : store.catalogue().values()) {
            if (store.slug(item).equals(slug) || item.optString("id").equals(slug)) {
                return item;
            }
        }
        throw new StoreServer.Refusal(404, "UnknownProduct");
    }

    /** After a payment: the web view goes to the app's purchase-complete event. */
    private static String purchased(String id, String type, Map<String, String> headers) {
        String location = "kobo://PurchaseComplete?ContentID=" + enc(id) + "&ProductType=" + type;
        headers.put("Location", location);
        return "<!DOCTYPE html><html><body><a href=\"" + esc(location) + "\">Continue</a></body></html>";
    }

    private static String payment(Links links, String action, String submit) {
        return form(links, action, "<p><label>Card number <input type=\"text\" name=\"card\" value=\"\"></label></p>", submit);
    }

    private static String form(Links links, String action, String fields, String submit) {
        return "<form method=\"post\" action=\"" + esc(links.to(action)) + "\">" + fields
                + (links.userKey != null ? "<input type=\"hidden\" name=\"wsukey\" value=\"" + esc(links.userKey) + "\">" : "")
                + "<p><button type=\"submit\">" + esc(submit) + "</button></p></form>";
    }

    private static String books(Links links, List<JSONObject> books) {
        StringBuilder html = new StringBuilder("<ul>");
        for (JSONObject item : books) {
            html.append("<li><a href=\"").append(esc(links.to(links.path(item)))).append("\">").append(esc(item.optString("title")))
                    .append("</a> by ").append(esc(item.optString("author"))).append(": ").append(price(item)).append("</li>");
        }
        return html.append("</ul>").toString();
    }

    private static String price(JSONObject item) {
        double price = item.optDouble("price", 0);
        return price == 0 ? "Free" : String.format(Locale.ROOT, "%s %.2f", item.optString("currency", "USD"), price);
    }

    private static String page(Links links, String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><p>"
                + "<a href=\"" + links.to("store") + "\">Store</a> <a href=\"" + links.to("store/top-50") + "\">Top 50</a> "
                + "<a href=\"" + links.to("store/new-releases") + "\">New releases</a> <a href=\"" + links.to("store/free-ebooks")
                + "\">Free eBooks</a> <a href=\"" + links.to("account/wishlist") + "\">Wishlist</a></p><h1>" + esc(title) + "</h1>" + body
                + "<form method=\"get\" action=\"" + links.base + "store/search\"><input type=\"text\" name=\"query\" value=\"\">"
                + (links.userKey != null ? "<input type=\"hidden\" name=\"wsukey\" value=\"" + esc(links.userKey) + "\">" : "")
                + "<button type=\"submit\">Search</button></form></body></html>";
    }

    /** The page links: under the culture of the page, carrying the user key (as the store's session would). */
    private final class Links {
        final String base;
        final String userKey;

        Links(String base, String userKey) {
            this.base = base;
            this.userKey = userKey;
        }

        String to(String rest) {
            return base + rest + (userKey != null ? (rest.contains("?") ? "&" : "?") + "wsukey=" + enc(userKey) : "");
        }

        String path(JSONObject item) {
            String type = item.optString("type", "book");
            return (type.equals("book") ? "ebook" : type) + "/" + store.slug(item);
        }
    }

    private static String esc(String text) {
        return StorePages.escape(text);
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
