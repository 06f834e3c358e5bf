/*
 * The store's sign-in, registration and password pages of the stand-in store server (StoreServer),
 * which can't be had: plain HTML forms without script, checked against the users of the store's
 * data. Success sends the web view to the event the app's web/URIParser reads
 * (kobo://UserAuthenticated or kobo://UserCreated with UserId, UserKey and EmailAddress).
 */
package stub.store;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class StorePages {

    static final String WRONG_PASSWORD = "The e-mail address or password is incorrect.";

    private StorePages() {
    }

    /** The page for a GET, or the answer to a form sent with POST, of /auth/...; a redirect goes in headers. */
    static String answer(StoreServer store, String method, URI uri, String body, Map<String, String> headers)
            throws StoreServer.Refusal {
        headers.put("Content-Type", "text/html; charset=utf-8");
        Map<String, String> form = StoreCatalogue.query(method.equals("POST") ? body : "");
        String action = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        String path = uri.getPath();
        String email = form.getOrDefault("email", "").trim();
        if (path.equals("/auth/signin") || path.startsWith("/auth/external")) {
            String provider = path.startsWith("/auth/external/") ? path.substring("/auth/external/".length()) : "";
            String title = provider.isEmpty() ? "Sign in" : "Sign in with " + provider;
            if (method.equals("POST")) {
                StoreServer.User user = store.userByEmail(email);
                if (user != null && user.password != null && user.password.equals(form.get("password"))) {
                    return redirect("UserAuthenticated", user, headers);
                }
            }
            return page(title, method.equals("POST") ? WRONG_PASSWORD : null, action,
                    field("E-mail", "email", "email", email) + field("Password", "password", "password", ""),
                    title, "<a href=\"kobo://UserCreateRequest\">Create an account</a> "
                            + "<a href=\"kobo://ForgotPassword\">Forgot your password?</a>");
        }
        if (path.equals("/auth/register")) {
            String name = form.getOrDefault("name", "").trim();
            String password = form.getOrDefault("password", "");
            String error = null;
            if (method.equals("POST")) {
                if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
                    error = "Please enter your name, e-mail address and a password.";
                } else if (!email.matches("[^@\\s]+@[^@\\s]+")) {
                    error = "Please enter a valid e-mail address.";
                } else if (store.userByEmail(email) != null) {
                    error = "An account with this e-mail address already exists.";
                } else {
                    StoreServer.User user = new StoreServer.User(store.nextUserId(), "user-key-" + UUID.randomUUID(),
                            email, password, name, null, null);
                    store.addUser(user);
                    return redirect("UserCreated", user, headers);
                }
            }
            return page("Create an account", error, action, field("Name", "text", "name", name)
                            + field("E-mail", "email", "email", email) + field("Password", "password", "password", ""),
                    "Create account", "<a href=\"kobo://UserAuthenticateRequest\">Sign in</a>");
        }
        if (path.equals("/auth/password")) {
            if (method.equals("POST") && store.userByEmail(email) != null) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Password reset</title></head><body>"
                        + "<h1>Password reset</h1><p>We have sent an e-mail to " + escape(email)
                        + " with a link to reset your password.</p>"
                        + "<p><a href=\"kobo://UserAuthenticateRequest\">Sign in</a></p></body></html>";
            }
            return page("Forgot your password?", method.equals("POST") ? "There is no account with the e-mail address "
                            + email + "." : null, action, field("E-mail", "email", "email", email),
                    "Send reset e-mail", "<a href=\"kobo://UserAuthenticateRequest\">Sign in</a>");
        }
        throw new StoreServer.Refusal(404, "NotFound");
    }

    /** Sends the web view to the app's sign-in event for the user. */
    private static String redirect(String event, StoreServer.User user, Map<String, String> headers) {
        String location = "kobo://" + event + "?UserId=" + encode(user.id) + "&UserKey=" + encode(user.key)
                + "&EmailAddress=" + encode(user.email);
        headers.put("Location", location);
        return "<!DOCTYPE html><html><body><a href=\"" + escape(location) + "\">Continue</a></body></html>";
    }

    private static String page(String title, String error, String action, String fields, String submit, String links) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + "<h1>" + escape(title) + "</h1>"
                + (error != null ? "<p class=\"error\">" + escape(error) + "</p>" : "")
                + "<form method=\"post\" action=\"" + escape(action) + "\">" + fields
                + "<p><button type=\"submit\">" + escape(submit) + "</button></p></form>"
                + "<p>" + links + "</p></body></html>";
    }

    private static String field(String label, String type, String name, String value) {
        return "<p><label>" + label + " <input type=\"" + type + "\" name=\"" + name + "\" value=\"" + escape(value)
                + "\"></label></p>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
