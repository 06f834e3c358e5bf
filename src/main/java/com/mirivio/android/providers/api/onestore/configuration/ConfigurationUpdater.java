package com.mirivio.android.providers.api.onestore.configuration;

import io.reactivex.Flowable;

/**
 * Contract for refreshing, clearing and observing the cached feature configuration.
 */
public interface ConfigurationUpdater {
    /**
     * This call sources the feature configuration response from the API and persists the data response to the cache.
     */
    void updateConfiguration();

    /**
     * Clears cached configuration values from disk
     */
    void clearConfiguration();

    /**
     * Register listener to be notified of updates to the configuration
     *
     * @return the event, this will be emitted once (no re-emission) if the "equals" comparator is implemented correctly.
     */
    Flowable<ConfigurationUpdateEvent> observeEvents();
}
