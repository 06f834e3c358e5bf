// Stand-in for the Facebook SDK's Graph API request (graph.facebook.com, Facebook's server, is not rebuilt; no
// network): a "me" request is answered from the phone's Facebook account (type com.facebook) whose user data
// "id" is the access token's user: its id, name (user data "name", else the account name) and e-mail (the
// account name). Any other Graph call (the app's, or the SDK's own app settings query and install post) gets an error response.
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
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
            if ("me".equals(graphPath) && accessToken != null && accessToken.getUserId().equals(accounts.getUserData(account, "id"))) {
                try {
                    String name = accounts.getUserData(account, "name");
                    JSONObject me = new JSONObject().put("id", accounts.getUserData(account, "id"))
                            .put("name", name != null ? name : account.name).put("email", account.name);
                    return new GraphResponse(this, null, me.toString(), me);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new GraphResponse(this, null, new FacebookRequestError(400, "GraphMethodException", "Unsupported request: " + graphPath));
    }
}
