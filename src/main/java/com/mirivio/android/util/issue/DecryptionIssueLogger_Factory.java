/*
 * Dagger factory that builds a new DecryptionIssueLogger on every get(), taking a user provider
 * and a unique-id provider.
 */
package com.mirivio.android.util.issue;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecryptionIssueLogger_Factory implements Factory<DecryptionIssueLogger> {
    private final Provider<UserProvider> userProvider;
    private final Provider<UniqueIdProvider> uniqueIdProvider;

    public DecryptionIssueLogger_Factory(
        Provider<UserProvider> userProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later, in get().
        assert userProvider != null;
        this.userProvider = userProvider;
        assert uniqueIdProvider != null;
        this.uniqueIdProvider = uniqueIdProvider;
    }

    @Override
    public DecryptionIssueLogger get() {
        // get() calls each provider once per call, so every logger gets the values those providers
        // return at that moment.
        return new DecryptionIssueLogger(userProvider.get(), uniqueIdProvider.get());
    }

    public static Factory<DecryptionIssueLogger> create(
        Provider<UserProvider> userProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
        return new DecryptionIssueLogger_Factory(userProvider, uniqueIdProvider);
    }
}
