package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;

/**
 * Classes implementing this interface will provide an in-memory (or less expensive), representation of the configuration
 */
public interface FeatureConfigurationProvider {

    /**
     * This object SHALL be populated with the currently cached configuration data
     * @return Configuration POJO
     */
    Configuration getConfiguration();
}
