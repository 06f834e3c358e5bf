/*
 * Carries the boolean feature flags of the configuration plus an optional header pair;
 * ConfigurationUpdateEvent compares single flags from it, and equals compares every boolean and
 * then the header.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

public class Configuration {

    /**
     * InitializationConverter does not assign this field, so a configuration built from
     * initialization keeps false here; the same holds for the native borrow flag.
     */
    public boolean use_one_store;

    public boolean kobo_superpoints_enabled;

    /**
     * Read by ConfigurationUpdateEvent.didSubscriptionConfigurationChange, just as the audiobooks,
     * wishlist and redeem flags are read by the other change checks.
     */
    public boolean kobo_subscriptions_enabled;

    // Forward declared variable that is not being read from (yet)
    @SuppressWarnings("unused")
    public boolean kobo_nativeborrow_enabled;

    public boolean kobo_audiobooks_enabled;

    // Forward declared variable that is not being read from (yet)
    @SuppressWarnings("unused")
    public boolean kobo_audiobooks_subscriptions_enabled;

    // Forward declared variable that is not being read from (yet)
    @SuppressWarnings("unused")
    public BlackstoneHeader blackstone_header;

    public boolean kobo_wishlist_enabled;

    public boolean kobo_redeem_enabled;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Configuration that = (Configuration) o;

        if (use_one_store != that.use_one_store) return false;
        if (kobo_superpoints_enabled != that.kobo_superpoints_enabled) return false;
        if (kobo_subscriptions_enabled != that.kobo_subscriptions_enabled) return false;
        if (kobo_nativeborrow_enabled != that.kobo_nativeborrow_enabled) return false;
        if (kobo_audiobooks_enabled != that.kobo_audiobooks_enabled) return false;
        if (kobo_audiobooks_subscriptions_enabled != that.kobo_audiobooks_subscriptions_enabled) return false;
        if (kobo_wishlist_enabled != that.kobo_wishlist_enabled) return false;
        if (kobo_redeem_enabled != that.kobo_redeem_enabled) return false;
        // A null header equals only another null header; otherwise the header's own equals decides
        // by key and value.
        return blackstone_header != null ? blackstone_header.equals(that.blackstone_header) : that.blackstone_header == null;

    }

}
