/*
 * Dagger factory whose get() returns a new ImageConfigFactory each time, built around the same
 * UrlConfigurationProvider provider.
 */
package com.mirivio.android.util.images;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageConfigFactory_Factory implements Factory<ImageConfigFactory> {
    private final Provider<UrlConfigurationProvider> configurationProvider;

    public ImageConfigFactory_Factory(Provider<UrlConfigurationProvider> configurationProvider) {
        // This check runs only when JVM assertions are enabled.
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public ImageConfigFactory get() {
        // The Provider itself is passed, so ImageConfigFactory resolves it on each create call.
        return new ImageConfigFactory(configurationProvider);
    }

    public static Factory<ImageConfigFactory> create(Provider<UrlConfigurationProvider> configurationProvider) {
        return new ImageConfigFactory_Factory(configurationProvider);
    }
}
