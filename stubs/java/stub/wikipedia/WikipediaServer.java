// Stand-in for Wikipedia's servers (<language>.wikipedia.org, which the phone's hosts file stubs/start/hosts points
// at this machine; Wikipedia can't be had here): plain HTTP on localhost (port 80, as the app's URL names none). It
// answers the page query the app's look-up makes (GET /w/api.php?action=query&format=json&...&titles=TITLE) from
// the articles of its data (stubs/wikipedia/articles.json: title to the HTML of its first section), as the API
// does: the page with its title, URL and first section parsed; a title with no article, the missing page "-1".
// Article pages (/wiki/TITLE) and the search page (/w/index.php?search=WORD) answer the article's HTML.
package stub.wikipedia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WikipediaServer {

    private final JSONObject articles;
    private final int port;
    private HttpServer server;

    /** Serves the articles of the data file (JSON: title to HTML) on port. */
    public WikipediaServer(int port, File data) throws IOException, JSONException {
        this.port = port;
        this.articles = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The title of an article of the data matching name (the first letter's case aside, as Wikipedia does), or null. */
    private String title(String name) {
        for (Iterator<String> titles = articles.keys(); titles.hasNext(); ) {
            String title = titles.next();
            if (!name.isEmpty() && title.substring(1).equals(name.substring(1)) && title.substring(0, 1).equalsIgnoreCase(name.substring(0, 1))) {
                return title;
            }
        }
        return null;
    }

    private static String parameter(String query, String name) throws IOException {
        for (String pair : (query != null ? query : "").split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String type = "text/html; charset=utf-8";
        String answer;
        int status = 200;
        try {
            if (path.equals("/w/api.php")) {
                String name = parameter(query, "titles");
                String title = title(name);
                JSONObject page = title == null ? new JSONObject().put("ns", 0).put("title", name).put("missing", "")
                        : new JSONObject().put("pageid", title.hashCode() & 0xffff).put("ns", 0).put("title", title)
                        .put("fullurl", "https://" + host + "/wiki/" + title.replace(' ', '_'))
                        .put("revisions", new JSONArray().put(new JSONObject().put("contentformat", "text/x-wiki").put("*", articles.getString(title))));
                answer = new JSONObject().put("batchcomplete", "").put("query", new JSONObject()
                        .put("pages", new JSONObject().put(title == null ? "-1" : String.valueOf(page.getInt("pageid")), page))).toString();
                type = "application/json; charset=utf-8";
            } else {
                String title = title(path.startsWith("/wiki/") ? URLDecoder.decode(path.substring(6), "UTF-8").replace('_', ' ') : parameter(query, "search"));
                status = title == null ? 404 : 200;
                answer = "<html><head><title>" + (title == null ? "Not found" : title) + " - Wikipedia</title></head><body><h1>"
                        + (title == null ? "Not found" : title) + "</h1>" + (title == null ? "" : articles.getString(title)) + "</body></html>";
            }
        } catch (JSONException e) {
            status = 500;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
