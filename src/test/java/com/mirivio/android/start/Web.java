/*
 * The web view's part for the start (a renderer that is not rebuilt; no JavaScript runs): a page the app loads
 * from the stand-in store is fetched here, http redirects followed, its text printed, and the app's WebViewClient
 * told what a web view tells it; a navigation elsewhere (kobo://, mailto:, ...) goes to the client's
 * shouldOverrideUrlLoading. A page of HTML the app hands a web view (loadDataWithBaseURL) is shown the same way.
 * Links and forms of the page shown are followed and submitted on a step.
 */
package com.mirivio.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Keeps three weak maps per web view (the last URL it was asked to load, the last HTML data object
 * handed to it, and the parsed page it now shows), so views the app drops are not held here. The
 * start calls poll with the window roots to spot a new request, then print or text to read the
 * result; link and submit act on the first web view on screen that has a parsed page. Every fetch
 * goes through load, which calls the client's onPageStarted, then onReceivedError alone on
 * failure, or onReceivedHttpError (for a status of 400 or more) followed by onPageFinished. Links
 * and GET forms pass through navigate first, so the app's client can claim them.
 */
final class Web {

    /** The app's store address: pages it loads from there are played. */
    private static final String STORE = "http://localhost:" + AppStart.STORE_PORT + "/";

    /**
     * A view whose last loaded URL equals its entry here is not fetched again, so poll reacts only
     * to a new request; URLs outside the store are recorded too, and so are never retried.
     */
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    private final Map<WebView, Document> pages = new WeakHashMap<>();
    /**
     * Compared by identity: the same data object is not replayed on each poll, but a fresh
     * loadDataWithBaseURL call is, even with equal HTML.
     */
    private final Map<WebView, Object> data = new WeakHashMap<>();

    /** Loads a store page the app newly asked a web view for, shown or not (a hidden one loads too); whether one was. */
    boolean poll(List<View> roots) throws IOException {
        List<View> all = new ArrayList<>();
        // the reader's renderer (stubs' garridex WebView) loads its pages and tells its client itself
        roots.forEach(root -> Steps.all(root, v -> v instanceof WebView && !(v instanceof com.garridex.android_epubviewer.webkit.WebView), all, false));
        for (View found : all) {
            WebView view = (WebView) found;
            String url = shadowOf(view).getLastLoadedUrl();
            // A null URL means the view was never asked to load one.
            if (url != null && !url.equals(loaded.get(view))) {
                loaded.put(view, url);
                if (url.startsWith(STORE)) {
                    Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
                    load(view, url, null, headers == null ? Collections.emptyMap() : headers);
                    // At most one load happens per call, for the first changed view in tree order.
                    return true;
                }
            }
            Object html = shadowOf(view).getLastLoadDataWithBaseURL();
            // put returns the previous entry, so this records the new object and tests that it is
            // new in one step.
            if (html != null && html != data.put(view, html)) {
                // The page's location is about:blank, and the client hears a start and a finish
                // for it without any fetch.
                pages.put(view, Jsoup.parse(shadowOf(view).getLastLoadDataWithBaseURL().data, "about:blank"));
                client(view).onPageStarted(view, "about:blank", null);
                client(view).onPageFinished(view, "about:blank");
                return true;
            }
        }
        return false;
    }

    void link(List<View> roots, String text) throws IOException {
        WebView view = shown(roots);
        Element link = null;
        for (Element a : pages.get(view).select("a[href]")) {
            // An exact trimmed match wins, the last exact one if several; otherwise the first link
            // whose text contains TEXT. With links "Sign in now" then "Sign in" and TEXT "Sign
            // in", the first is picked as a partial match, then replaced by the exact second.
            link = a.text().trim().equals(text) ? a : link == null && a.text().contains(text) ? a : link;
        }
        if (link == null) {
            throw new IllegalStateException("no link " + text);
        }
        navigate(view, link.absUrl("href"));
    }

    void submit(List<View> roots, Map<String, String> values) throws IOException {
        WebView view = shown(roots);
        // Only the first form on the page is filled and sent.
        Element form = pages.get(view).selectFirst("form");
        Map<String, String> fields = new LinkedHashMap<>();
        for (Element input : form.select("input[name], textarea[name], select[name]")) {
            String type = input.attr("type").toLowerCase();
            // Buttons are never sent, and a checkbox or radio only when it carries checked, since
            // && binds tighter than ||.
            if (type.equals("submit") || type.equals("button") || (type.equals("checkbox") || type.equals("radio")) && !input.hasAttr("checked")) {
                continue;
            }
            // A select sends its selected option's value, and "" when none is marked selected.
            fields.put(input.attr("name"), input.is("select") ? input.select("option[selected]").val() : input.is("textarea") ? input.text() : input.val());
        }
        // Caller values replace page values of the same name or are appended; the LinkedHashMap
        // keeps the page's field order.
        fields.putAll(values);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        // A form without an action submits to the page's current URL.
        String action = form.hasAttr("action") ? form.absUrl("action") : view.getUrl();
        if (form.attr("method").equalsIgnoreCase("post")) {
            load(view, action, query.toString(), Collections.emptyMap());
        } else {
            navigate(view, action.replaceAll("[?#].*", "") + "?" + query);
        }
    }

    /** A navigation in the page: the app's client may take it, else the web view loads it. */
    private void navigate(WebView view, String url) throws IOException {
        // The request has no redirect flag, so it reports a gesture, as a tap would.
        if (!client(view).shouldOverrideUrlLoading(view, request(url, "GET", false))) {
            load(view, url, null, Collections.emptyMap());
        }
    }

    /** Fetches URL (a POST of BODY when given) as the web view does, following http redirects. */
    private void load(WebView view, String url, String body, Map<String, String> headers) throws IOException {
        WebViewClient client = client(view);
        client.onPageStarted(view, url, null);
        for (int redirects = 0; ; redirects++) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                System.out.println("Web view: " + url);
                // On the first hop the client has already declined this URL in navigate, so it is
                // reported straight away as an unsupported scheme; after a redirect the client may
                // still take it, with isRedirect set.
                if (redirects == 0 || !client.shouldOverrideUrlLoading(view, request(url, "GET", true))) {
                    client.onReceivedError(view, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unknown url scheme", url);
                }
                return;
            }
            System.out.println("Web view: " + (body == null ? "GET " : "POST ") + url);
            HttpURLConnection c;
            int status;
            try {
                c = (HttpURLConnection) new URL(url).openConnection();
                // Redirects are followed here, hop by hop, so that each hop's cookies are stored
                // and sent on the next.
                c.setInstanceFollowRedirects(false);
                headers.forEach(c::setRequestProperty);
                String cookies = CookieManager.getInstance().getCookie(url);
                if (cookies != null) {
                    c.setRequestProperty("Cookie", cookies);
                }
                if (body != null) {
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getResponseCode sends the request; only connection-level failures reach the
                // catch.
                status = c.getResponseCode();
            } catch (IOException e) {
                System.out.println("Web view: failed: " + e);
                client.onReceivedError(view, e instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP : WebViewClient.ERROR_CONNECT, e.toString(), url);
                return;
            }
            for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String cookie : header.getValue()) {
                        CookieManager.getInstance().setCookie(url, cookie);
                    }
                }
            }
            String location = c.getHeaderField("Location");
            // Redirects 0 to 19 are followed, twenty in all; a 3xx response reached after that, or
            // one without a Location, is shown as the page itself.
            if (status / 100 == 3 && location != null && redirects < 20) {
                url = location.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? location : URI.create(url).resolve(location).toString();
                // Each redirected hop is a plain GET without the first request's extra headers.
                body = null;
                headers = Collections.emptyMap();
                continue;
            }
            byte[] html;
            // An error status's body comes from the error stream, which may be null, giving an
            // empty page.
            try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
                html = in == null ? new byte[0] : org.apache.commons.io.IOUtils.toByteArray(in);
            }
            // The fetched URL is the base, so absUrl in link and submit resolves relative hrefs
            // and actions against it.
            pages.put(view, Jsoup.parse(new String(html, StandardCharsets.UTF_8), url));
            shadowOf(view).pushEntryToHistory(url);
            if (status >= 400) {
                Map<String, String> responseHeaders = new LinkedHashMap<>();
                c.getHeaderFields().forEach((k, v) -> { if (k != null) responseHeaders.put(k, String.join(",", v)); });
                // body is already null after any redirect, so a redirected request is reported as
                // a GET with isRedirect true.
                client.onReceivedHttpError(view, request(url, body == null ? "GET" : "POST", redirects > 0),
                        new WebResourceResponse("text/html", "utf-8", status, c.getResponseMessage(), responseHeaders, new ByteArrayInputStream(html)));
            }
            client.onPageFinished(view, url);
            return;
        }
    }

    /** The text of the page each web view on screen shows, with its links and form fields. */
    void print(List<View> roots) {
        for (WebView view : views(roots)) {
            Document page = pages.get(view);
            if (page == null) {
                continue;
            }
            System.out.println("Web page: " + page.location());
            System.out.println("  " + page.body().text());
            for (Element form : page.select("form")) {
                List<String> names = new ArrayList<>();
                form.select("input[name], textarea[name], select[name]").forEach(e -> names.add(e.attr("name")));
                // A form without a method prints an empty method here, though submit treats it as
                // GET.
                System.out.println("  form: " + form.attr("method").toUpperCase() + " " + form.absUrl("action") + " " + names);
            }
            List<String> links = new ArrayList<>();
            page.select("a[href]").forEach(a -> links.add(a.text()));
            if (!links.isEmpty()) {
                System.out.println("  links: " + links);
            }
        }
    }

    /** The text of the page a web view on screen shows, "" if none. */
    String text(List<View> roots) {
        for (WebView view : views(roots)) {
            if (pages.containsKey(view)) {
                return pages.get(view).body().text();
            }
        }
        return "";
    }

    private static List<WebView> views(List<View> roots) {
        List<View> found = new ArrayList<>();
        roots.forEach(root -> Steps.all(root, v -> v instanceof WebView, found));
        List<WebView> views = new ArrayList<>();
        found.forEach(v -> views.add((WebView) v));
        return views;
    }

    private WebView shown(List<View> roots) {
        for (WebView view : views(roots)) {
            if (pages.containsKey(view)) {
                return view;
            }
        }
        throw new IllegalStateException("no web page on screen");
    }

    private static WebViewClient client(WebView view) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A view without a client gets a plain WebViewClient, whose shouldOverrideUrlLoading
        // returns false, so navigations load in the view.
        return client != null ? client : new WebViewClient();
    }

    /**
     * Every request counts as main-frame and carries no headers; hasGesture is the opposite of
     * redirect.
     */
    private static WebResourceRequest request(String url, String method, boolean redirect) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return redirect; }
            public boolean hasGesture() { return !redirect; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
