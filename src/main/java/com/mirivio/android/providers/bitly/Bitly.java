/*
 * Shortens a URL by posting a JSON object with long_url to the bit.ly v4 shorten endpoint with a
 * bearer token, then returning the link field of the JSON reply. One lazily made instance owns an
 * OkHttpClient with 15-second connect and read timeouts, shared by every call. Empty input, an
 * empty token, a failed status, a reply without link or any exception all end with the given URL
 * returned. The network failures are logged as warnings.
 */
package com.mirivio.android.providers.bitly;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shortens links with the bit.ly service. It blocks on the network, so it must run off the main
 * thread. Without an access token configured (string bitly_access_token), or when the service
 * fails, the link comes back as given.
 */
public final class Bitly {

    private static final String TAG = Bitly.class.getSimpleName();
    private static final String SHORTEN_URL = "https://api-ssl.bitly.com/v4/shorten";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static Bitly sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private Bitly() {
    }

    /**
     * Synchronized, so two threads arriving first at the same time cannot each create an instance.
     */
    public static synchronized Bitly getInstance() {
        if (sInstance == null) {
            sInstance = new Bitly();
        }
        return sInstance;
    }

    public String shortenUrl(String longUrl) {
        // The token is read on every call, so an empty resource value returns before any request
        // is built.
        String token = Application.getContext().getString(R.string.bitly_access_token);
        if (TextUtils.isEmpty(longUrl) || TextUtils.isEmpty(token)) {
            return longUrl;
        }
        JsonObject body = new JsonObject();
        body.addProperty("long_url", longUrl);
        Request request = new Request.Builder()
                .url(SHORTEN_URL)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // try-with-resources closes the response on every path, the early return included.
        try (Response response = mClient.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // A reply that is not a JSON object makes getAsJsonObject throw, and the catch
                // below turns that into the fallback.
                JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                if (result.has("link")) {
                    return result.get("link").getAsString();
                }
            }
            // Reached for a non-2xx status, a null body, or a reply object without link.
            Log.w(TAG, "Could not shorten " + longUrl + ": HTTP " + response.code());
        } catch (Exception e) {
            Log.w(TAG, "Could not shorten " + longUrl, e);
        }
        return longUrl;
    }
}
