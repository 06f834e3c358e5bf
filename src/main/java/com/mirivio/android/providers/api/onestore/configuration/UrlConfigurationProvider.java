package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.Urls;

/**
 * Classes implementing this interface will provide a LOCAL (or less expensive), representation of the current Urls
 */
public interface UrlConfigurationProvider {

    /**
     * This object SHALL be populated with a model representation of the urls the app should hook into
     */
    Urls getUrls();


}
