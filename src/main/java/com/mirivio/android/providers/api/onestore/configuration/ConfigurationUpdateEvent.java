/*
 * Pairs the configuration held before a refresh with the one just fetched, so listeners can ask
 * which feature flags flipped without diffing the two themselves; InitializationManager builds one
 * for each successful fetch and publishes it.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;

/**
 * Event raised when a configuration is updated and gives information to the listener
 */
public class ConfigurationUpdateEvent {

    private final Configuration mOldConfigResponse;
    private final Configuration mNewConfigResponse;

    ConfigurationUpdateEvent(Configuration oldConfigResponse, Configuration newConfigResponse) {
        mOldConfigResponse = oldConfigResponse;
        mNewConfigResponse = newConfigResponse;
    }

    /**
     * True only when the flag differs: old true and new false gives true, while true and true
     * gives false. The other three change checks work the same way on their own flags.
     */
    public boolean didSubscriptionConfigurationChange() {
        return mOldConfigResponse.kobo_subscriptions_enabled != mNewConfigResponse.kobo_subscriptions_enabled;
    }

    public boolean didAudiobooksConfigurationChange() {
        return mOldConfigResponse.kobo_audiobooks_enabled != mNewConfigResponse.kobo_audiobooks_enabled;
    }

    public boolean didWishlistConfigurationChange() {
        return mOldConfigResponse.kobo_wishlist_enabled != mNewConfigResponse.kobo_wishlist_enabled;
    }

    public boolean didCardRedemptionConfigurationChange() {
        return mOldConfigResponse.kobo_redeem_enabled != mNewConfigResponse.kobo_redeem_enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationUpdateEvent that = (ConfigurationUpdateEvent) o;

        // Two events are equal when both sides match by Configuration.equals, so repeated
        // refreshes with identical flags produce equal events.
        return mOldConfigResponse.equals(that.mOldConfigResponse) && mNewConfigResponse.equals(that.mNewConfigResponse);


    }

    @Override
    public int hashCode() {
        int result = mOldConfigResponse.hashCode();
        result = 31 * result + mNewConfigResponse.hashCode();
        return result;
    }
}
