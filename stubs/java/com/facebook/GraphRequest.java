// Stand-in for the Facebook SDK's Graph API request (graph.facebook.com, Facebook's server, is not rebuilt; no
// network): a "me" request is answered from the phone's Facebook account (type com.facebook) whose user data
// "id" is the access token's user: its id, name (user data "name", else the account name) and e-mail (the
// account name). A post to that user's feed ("POST me/feed", its parameters: message, link...) is kept (getPosts(), which
// the start prints) and answered with the new post's id ("<user id>_<n>"), as Facebook does. Any other Graph call (the
// app's, or the SDK's own app settings query and install post; a post without the user's token) gets an error response.
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final List<String> posts = new ArrayList<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath.replaceFirst("^/", "");
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** The posts made to users' feeds, each as "POST me/feed {parameters}". */
    public static synchronized List<String> getPosts() {
        return new ArrayList<>(posts);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, HttpMethod.POST, callback);
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public final void setSkipClientToken(boolean skipClientToken) {
    }

    public final GraphResponse executeAndWait() {
        return answer();
    }

    /** Answers on the main thread, after the caller goes on, as the SDK's asynchronous call does. */
    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer()));
    }

    private GraphResponse answer() {
        AccountManager accounts = AccountManager.get(FacebookSdk.getApplicationContext());
        for (Account account : accounts.getAccountsByType("com.facebook")) {
            if (accessToken != null && accessToken.getUserId().equals(accounts.getUserData(account, "id"))) {
                try {
                    if ("me".equals(graphPath)) {
                        String name = accounts.getUserData(account, "name");
                        JSONObject me = new JSONObject().put("id", accounts.getUserData(account, "id"))
                                .put("name", name != null ? name : account.name).put("email", account.name);
                        return new GraphResponse(this, null, me.toString(), me);
                    }
                    if (httpMethod == HttpMethod.POST && "me/feed".equals(graphPath)) {
                        JSONObject post = new JSONObject();
                        for (String key : new TreeSet<>(parameters.keySet())) {
                            post.put(key, parameters.get(key));
                        }
                        synchronized (GraphRequest.class) {
                            posts.add("POST me/feed " + post.toString().replace("\\/", "/"));
                            JSONObject id = new JSONObject().put("id", accessToken.getUserId() + "_" + posts.size());
                            return new GraphResponse(this, null, id.toString(), id);
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new GraphResponse(this, null, new FacebookRequestError(400, "GraphMethodException", "Unsupported request: " + graphPath));
    }
}
