/*
 * Keeps the list of available subscriptions as a JSON array in a string setting, next to a
 * timestamp setting. updateAvailableSubscriptionsIfNeeded fetches from the store API only when the
 * cache is older than one day and the content provider reports being online and authenticated; it
 * then writes both settings. getAvailableSubscriptions only reads the cache, so it returns an
 * empty list until an update has succeeded. Cache contents that cannot be parsed are logged and
 * both settings are cleared.
 */
package com.mirivio.android.providers.subscriptions;

import static com.mirivio.android.providers.settings.SettingsProvider.LongPrefs.SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE;

import com.google.gson.Gson;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides available subscription details, cached as JSON in the settings.
 */
@Singleton
public final class AvailableSubscriptionsProvider {

    private static final String TAG = "AvailableSubscriptionsProvider";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long SUBSCRIPTION_CACHE_DURATION = TimeUnit.DAYS.toMillis(1L);

    @Inject SaxLiveContentProvider mContentProvider;
    @Inject OneStore mOneStore;

    @Inject AvailableSubscriptionsProvider() {}

    List<AvailableSubscription> getAvailableSubscriptions() {
        return getFromCache();
    }

    void updateAvailableSubscriptionsIfNeeded() {
        if (!isCacheFresh()) {
            List<AvailableSubscription> response = getFromRemote();

            // A null response (offline, unauthenticated, or null from the API) leaves the old
            // cache and timestamp in place, so the next call tries again.
            if (response != null) {
                saveResponseIfNonnull(response);
            }
        }
    }


    private boolean isCacheFresh() {
        Long lastCacheTime = SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME.get();
        // A null timestamp means nothing is cached yet. A cache written at 1,000 stays fresh while
        // the current time is below 86,401,000.
        return lastCacheTime != null &&
               lastCacheTime + SUBSCRIPTION_CACHE_DURATION > System.currentTimeMillis();
    }

    private List<AvailableSubscription> getFromCache() {
        String cache = SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE.get();
        List<AvailableSubscription> list;
        if (cache == null || cache.isEmpty()) {
            list = new ArrayList<>();
        } else {
            try {
                Gson gson = new Gson();
                // Arrays.asList gives a fixed-size list backed by the parsed array, so callers
                // cannot add or remove items, unlike the ArrayList returned by the other branches.
                list = Arrays.asList(gson.fromJson(cache, AvailableSubscription[].class));
            } catch (Throwable t) {
                Log.e(TAG, "error parsing response " + cache, t);
                SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE.reset();
                SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME.reset();
                list = new ArrayList<>();
            }
        }
        return list;
    }

    private List<AvailableSubscription> getFromRemote() {
        return  mContentProvider.isOnlineAndAuthenticated()
                ? mOneStore.getAvailableBookSubscriptions() : null;

    }

    private void saveResponseIfNonnull(List<AvailableSubscription> response) {
        if (response != null) {
            Gson gson = new Gson();
            // Stored as an array so that getFromCache can parse it back with
            // AvailableSubscription[].class.
            SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE.put(gson.toJson(response.toArray(new AvailableSubscription[0])));
            SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME.put(System.currentTimeMillis());
        }
    }

    /**
     * Resetting the timestamp with the data makes isCacheFresh false, so the next update call
     * refetches.
     */
    public void clearCache() {
        SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE.reset();
        SETTINGS_AVAILABLE_SUBSCRIPTION_CACHE_TIME.reset();
    }

}
