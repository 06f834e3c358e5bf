/*
 * Reads and stores the configuration API token and names the response header that carries it.
 */
package com.mirivio.android.providers.api.onestore.configuration;

public interface ConfigurationApiTokenHandler
{
	String HEADER_CONFIGURATION_TOKEN = "x-kobo-apitoken";

	String getConfigurationApiToken();

	void saveConfigurationApiToken(String configurationToken);
}
