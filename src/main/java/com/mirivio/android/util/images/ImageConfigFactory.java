package com.mirivio.android.util.images;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ImageConfig instances, rejecting null arguments with the argument index in the message; the image id may be
 * null (a side-loaded book without a cover), which ImageConfig takes as no image.
 */
public final class ImageConfigFactory {
    private final Provider<UrlConfigurationProvider> configurationProviderProvider;

    @Inject
    public ImageConfigFactory(Provider<UrlConfigurationProvider> configurationProviderProvider) {
        this.configurationProviderProvider = checkNotNull(configurationProviderProvider, 1);
    }

    /**
     * A fresh UrlConfigurationProvider is fetched on each call, so every config sees the provider
     * current at creation time.
     */
    public ImageConfig create(String imageId, ImageType type) {
        return new ImageConfig(imageId, checkNotNull(type, 2), checkNotNull(configurationProviderProvider.get(), 3));
    }

    /**
     * Here the url must be non-null, although ImageConfig itself tolerates an empty one.
     */
    public ImageConfig create(String imageId, ImageType type, String url) {
        return new ImageConfig(checkNotNull(imageId, 1), checkNotNull(type, 2), checkNotNull(url, 3), checkNotNull(configurationProviderProvider.get(), 4));
    }

    /**
     * The index is 1-based and counts the provider argument too, e.g. 4 for the provider in the
     * four-argument create.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }
}
