/*
 * Builds Wikipedia search page URLs and fetches Wikipedia search results as APISearchResult, going
 * through the shared LiveContentRepository and a JSON reader. Both public methods URL-encode the
 * entry first and choose the subdomain from the device locale's language. They log and return null
 * instead of throwing. One instance is created lazily and reused.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.APISearchResult;
import com.mirivio.android.providers.api.APIMisc;
import com.mirivio.android.providers.api.shortcovers.APIRequest;
import com.mirivio.android.providers.responsehandlers.JsonResponseReader;
import com.mirivio.android.providers.responsehandlers.WikipediaSearchResponseHandler;
import com.mirivio.android.util.Helper;

import java.io.InputStream;
import java.util.Locale;

public class LookupProvider {

    private static final String LOG_TAG = LookupProvider.class.getSimpleName();

    /**
     * Taken from the application component when the single instance is first created.
     */
    private final LiveContentRepository live = Application.getAppComponent().liveContentRepository();

    private static LookupProvider instance = null;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    synchronized public static LookupProvider getInstance() {
        if (instance == null) {
            instance = new LookupProvider();
        }
        return instance;
    }

    private LookupProvider() {
    }

    /**
     * Returns null if encoding or formatting throws. The language code becomes the Wikipedia
     * subdomain.
     */
    public String getWikipediaWebSearchUrl(String searchEntry) {
        String urlString = null;

        try {
            searchEntry = Helper.encodeURL(searchEntry);
            urlString = String.format(Locale.US, "https://%s.wikipedia.org/w/index.php?search=%s&go=Go", getLanguageCode(), searchEntry);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Could not build url for google web search.", ex);
        }

        return urlString;
    }

    /**
     * Returns null when the request yields no stream (for example when offline or after failed
     * retries), or when encoding or parsing throws.
     */
    public APISearchResult makeWikipediaSearchRequest(String searchEntry) {
        APISearchResult apiSearchResult = null;

        try {
            searchEntry = Helper.encodeURL(searchEntry);

            APIRequest searchRequest = APIMisc.getInstance().createWikipediaRequest(searchEntry, getLanguageCode());
            InputStream result = live.sendAPIRequest(searchRequest);
            if (result == null) {
                Log.e(LOG_TAG, "WikipediaSearchRequest failed");
            } else {
                WikipediaSearchResponseHandler searchHandler = new WikipediaSearchResponseHandler();
                apiSearchResult = new JsonResponseReader<APISearchResult>().handleResponse(searchHandler, result);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "WikipediaSearchRequest failed", ex);
        }

        return apiSearchResult;
    }

    private String getLanguageCode() {
        String langCode = Application.getContext().getResources().getConfiguration().locale.getLanguage();
        // Falls back to the US locale's language when the device locale has none.
        if (TextUtils.isEmpty(langCode)) {
            langCode = Locale.US.getLanguage();
        }

        return langCode;
    }
}
