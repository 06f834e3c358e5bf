/*
 * Fetches the configuration synchronously through ConfigurationService. Only when the response
 * carries both a body and the token header does it publish an update event, replace the in-memory
 * response, rewrite the JSON cache and store the token. The token lives in its own string
 * preference, reached through the handler methods.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.parsing.JsonParser;

import io.reactivex.processors.FlowableProcessor;

import java.io.IOException;

import retrofit2.Response;

final class ConfigurationManager extends AbstractConfigurationManager implements ConfigurationApiTokenHandler
{
	private final SettingsPref<String> mConfigurationTokenPref;
	private final ConfigurationService mService;

	ConfigurationManager(ConfigurationService service, JsonParser jsonParser, SettingsPref<String> configurationResponsePref,
						 SettingsPref<String> configurationTokenPref, FlowableProcessor<ConfigurationUpdateEvent> eventsPublisher)
	{
		super(jsonParser, configurationResponsePref, eventsPublisher);

		mConfigurationTokenPref = configurationTokenPref;
		mService = service;
	}

	@Override
	public String getConfigurationApiToken()
	{
		return mConfigurationTokenPref.get();
	}

	@Override
	public void saveConfigurationApiToken(String configurationToken)
	{
		mConfigurationTokenPref.put(configurationToken);
	}

	@Override
	public void updateConfiguration()
	{
		try
		{
			// execute() blocks the calling thread. An IOException is logged and leaves all state
			// unchanged, and a non-success status gives a null body, so nothing changes in that
			// case either.
			Response<ConfigurationResponse> response = mService.getConfiguration().execute();
			ConfigurationResponse configResponse = response.body();
			String configToken = response.headers().get(HEADER_CONFIGURATION_TOKEN);

			// if we get an api token, but no configuration then we'll destroy any existing configuration by updating it here with null
			if (configResponse != null && configToken != null)
			{
				// The event pairs the old configuration, loaded from the cache if not yet in
				// memory, with the new one, and it is sent before mConfiguration is replaced.
				mUpdateEventPublishSubject.onNext(new ConfigurationUpdateEvent(getLocalConfigurationResponse().mConfiguration, configResponse.mConfiguration));
				mConfiguration = configResponse;
				mConfigurationResponseCache.put(mJsonParser.toJson(configResponse));
				saveConfigurationApiToken(configToken);
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, "Failure updating configuration", e);
		}
	}

	@Override
	public void clearConfiguration()
	{
		// Only the token is reset; the in-memory response and the cached JSON stay in place.
		mConfigurationTokenPref.reset();
	}
}
