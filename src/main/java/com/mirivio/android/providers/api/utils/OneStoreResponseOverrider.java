/*
 * OkHttp interceptor that can replace the bodies of library sync, book access, featured list and
 * recommendation responses with JSON read from files in the debug override directory. This happens
 * only while the debug option to override API responses is on. The real request is always sent
 * first, and only the body is swapped, so the status, headers and other fields come from the
 * server. A path is overridden only when its file exists, and each path kind maps to one file
 * name.
 */
package com.mirivio.android.providers.api.utils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.debug.screens.OneStoreResponseOverrideDebugOptionsPage;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OneStoreResponseOverrider implements Interceptor {

    private static final String TAG = OneStoreResponseOverrider.class.getSimpleName();
    private static final String JSON = "application/json";

    /**
     * These are regular expressions matched against the whole URL path, not as prefixes. The .*
     * lets any id or list name fill the middle.
     */
    public static final String LIBRARY_SYNC_PATH = "/v1/library/sync";
    public static final String FEATURED_LIST_PATH = "/v1/products/featured/.*";
    public static final String BOOKS_ACCESS_PATH = "/v1/products/books/.*/access";
    public static final String RECOMMENDATIONS_PATH = "/v1/user/recommendations";

    private static final Pattern LIBRARY_SYNC_PATH_PATTERN = Pattern.compile(LIBRARY_SYNC_PATH);
    private static final Pattern BOOKS_ACCESS_PATH_PATTERN = Pattern.compile(BOOKS_ACCESS_PATH);
    private static final Pattern FEATURED_LIST_PATH_PATTERN = Pattern.compile(FEATURED_LIST_PATH);
    private static final Pattern RECOMMENDATIONS_PATH_PATTERN = Pattern.compile(RECOMMENDATIONS_PATH);


    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Proceeds before checking, so the network call and its errors happen even when the body
        // is later replaced.
        Response response = chain.proceed(request);
        // The checks run in this order and the first match wins. For example,
        // /v1/products/books/42/access matches only the access pattern and gets access.json.
        if (shouldOverrideLibrarySyncResponse(request)) {
            response = overrideLibrarySyncResponse(response);
        } else if (shouldOverrideAccessResponse(request)) {
            response = overrideAccessResponse(response);
        } else if (shouldOverrideFeaturedListResponse(request)) {
            response = overrideFeaturedListResponse(response);
        } else if (shouldOverrideRecommendationsResponse(request)) {
            response = overrideRecommendationsResponse(response);
        }

        return response;
    }

    private boolean shouldOverrideRecommendationsResponse(Request chain) {
        return shouldOverrideResponse(chain, RECOMMENDATIONS_PATH_PATTERN, "recos.json");
    }

    private boolean shouldOverrideLibrarySyncResponse(Request chain) {
        return shouldOverrideResponse(chain, LIBRARY_SYNC_PATH_PATTERN, "sync_override.json");
    }

    private boolean shouldOverrideAccessResponse(Request chain) {
        return shouldOverrideResponse(chain, BOOKS_ACCESS_PATH_PATTERN, "access.json");
    }

    private boolean shouldOverrideFeaturedListResponse(Request chain) {
        return shouldOverrideResponse(chain, FEATURED_LIST_PATH_PATTERN, "featured_list.json");
    }

    /**
     * Reads the debug setting on every request, so toggling it takes effect without rebuilding the
     * client. getPath excludes the query string, so a trailing ?page=2 does not prevent a match.
     */
    private boolean shouldOverrideResponse(Request chain, Pattern path, String filename) {
        return Application.getAppComponent().debugPrefs().shouldOverrideApiResponses()
                && path.matcher(chain.url().url().getPath()).matches()
                && exists(filename);
    }

    private Response overrideLibrarySyncResponse(Response response) {
        return overrideResponse(response, "sync_override.json");
    }

    private Response overrideAccessResponse(Response response) {
        return overrideResponse(response, "access.json");
    }

    private Response overrideFeaturedListResponse(Response response) {
        return overrideResponse(response, "featured_list.json");
    }

    private Response overrideRecommendationsResponse(Response response) {
        return overrideResponse(response, "recos.json");
    }

    /**
     * Keeps every other field of the real response. The media type is always application/json,
     * whatever the server sent.
     */
    private Response overrideResponse(Response response, String file) {
        Response overrideResponse = response.newBuilder()
                .body(ResponseBody.create(MediaType.parse(JSON), getFile(file)))
                .build();

        return overrideResponse;
    }

    private boolean exists(String filename) {
        // Existence is checked on each request, so adding or removing a file takes effect on the
        // next call.
        return new File(OneStoreResponseOverrideDebugOptionsPage.OVERRIDE_FILES_DIR, filename).exists();
    }

    /**
     * Returns an empty string when reading throws an IOException, so the caller receives an empty
     * JSON body instead of an exception.
     */
    private String getFile(String fileName) {
        String response = "";
        File overrideSyncFile = new File(OneStoreResponseOverrideDebugOptionsPage.OVERRIDE_FILES_DIR, fileName);
        try {
            response = Application.getAppComponent().fileUtil().readFileIntoStringBuilder(overrideSyncFile, 0).toString();
        } catch (IOException e) {
            Log.e(TAG, "Error while reading library sync override file", e);
        }

        return response;
    }
}
