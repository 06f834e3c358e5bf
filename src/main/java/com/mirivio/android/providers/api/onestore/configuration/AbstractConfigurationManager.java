/*
 * Holds the configuration response in memory for the feature and URL getters. It loads the
 * response lazily from a JSON string preference and falls back to an empty response, so callers
 * never see null. Subclasses fetch new responses, write them to mConfiguration and to the same
 * preference, and publish ConfigurationUpdateEvent objects through the processor that
 * observeEvents exposes.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.crashlytics.android.Crashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;
import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;
import com.mirivio.android.providers.api.onestore.configuration.responses.Urls;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.parsing.JsonParser;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;

abstract class AbstractConfigurationManager implements ConfigurationUpdater, FeatureConfigurationProvider, UrlConfigurationProvider
{
	protected static final String TAG = AbstractConfigurationManager.class.getSimpleName();

	final JsonParser mJsonParser;
    final SettingsPref<String> mConfigurationResponseCache;
	final FlowableProcessor<ConfigurationUpdateEvent> mUpdateEventPublishSubject;

	/**
	 * Volatile, so a response assigned by an update on one thread is seen by getters on other
	 * threads; it is null only until the first getLocalConfigurationResponse call.
	 */
	volatile ConfigurationResponse mConfiguration;

	AbstractConfigurationManager(JsonParser jsonParser, SettingsPref<String> configurationResponseCache, FlowableProcessor<ConfigurationUpdateEvent> eventsPublisher)
	{
		mJsonParser = jsonParser;
		mConfigurationResponseCache = configurationResponseCache;
		mUpdateEventPublishSubject = eventsPublisher;
	}

	@Override
	public Configuration getConfiguration()
	{
		return getLocalConfigurationResponse().mConfiguration;
	}

	@Override
	public Urls getUrls()
	{
		return getLocalConfigurationResponse().mUrls;
	}

	ConfigurationResponse getLocalConfigurationResponse()
	{
		// Once this field is set, even to the empty fallback, the cached JSON is not read again;
		// only an assignment from a subclass replaces it.
		if (mConfiguration == null)
		{
			try
			{
				mConfiguration = mJsonParser.fromJson(mConfigurationResponseCache.get(), ConfigurationResponse.class);
			}
			catch (Exception e)
			{
				Log.i(TAG, "No configuration available yet.", e);
			}
			finally
			{
				// Covers both a thrown parse error and a parser that returns null, for example
				// when the preference holds nothing.
				if (mConfiguration == null)
				{
					mConfiguration = new ConfigurationResponse();
				}
			}
		}

		return mConfiguration;
	}

	void saveConfigurationResponse(ConfigurationResponse configuration)
	{
		try
		{
			// Serialization or write failures are reported to Crashlytics and dropped, and
			// mConfiguration is not touched by this method either way.
			String json = mJsonParser.toJson(configuration);

			mConfigurationResponseCache.put(json);
		}
		catch (RuntimeException e)
		{
			Crashlytics.logException(e);
		}
	}

	@Override
	public Flowable<ConfigurationUpdateEvent> observeEvents()
	{
		// The processor is returned without a wrapper, so what a late subscriber receives depends
		// on the processor passed to the constructor.
		return mUpdateEventPublishSubject;
	}
}
