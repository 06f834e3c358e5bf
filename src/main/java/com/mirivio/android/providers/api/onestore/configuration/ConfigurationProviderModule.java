/*
 * Wires the configuration classes for dependency injection: a Retrofit ConfigurationService on an
 * authenticated OkHttp client, one JsonParser, and two managers that read and write the same
 * configuration cache preference. The nested binder decides which manager stands behind the URL,
 * feature and updater interfaces, and in the shown code that is always the InitializationManager.
 * Each binding is a singleton, so the three interfaces resolve to one shared instance.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.parsing.JsonParser;

import dagger.Module;
import dagger.Provides;

import io.reactivex.processors.PublishProcessor;

import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public class ConfigurationProviderModule
{
	@Provides
	@Singleton
	ConfigurationTokenAddingInterceptor configurationTokenAddingInterceptor(ConfigurationApiTokenHandler apiTokenHandler)
	{
		// Depends on ConfigurationApiTokenHandler. With the nested binder installed, that binding
		// throws, so requesting this interceptor throws too.
		return new ConfigurationTokenAddingInterceptor(apiTokenHandler);
	}

	@Provides
	@Singleton
	ConfigurationManager configurationManager(ConfigurationService service, JsonParser jsonParser)
	{
		// Each manager gets its own serialized PublishProcessor. Subscribers receive only events
		// emitted after they subscribe, events from one manager never reach the other's observers,
		// and toSerialized lets onNext be called from several threads.
		return new ConfigurationManager(service, jsonParser,
										SettingsProvider.StringPrefs.SETTINGS_CONFIGURATION_CACHE,
										SettingsProvider.StringPrefs.SETTINGS_CONFIGURATION_API_TOKEN,
										PublishProcessor.<ConfigurationUpdateEvent>create().toSerialized());
	}

	@Provides
	@Singleton
	InitializationManager initializationManager(OneStoreService service, JsonParser jsonParser, DebugPrefs debugPrefs, DealsConfigManagerActions dealsConfigManagerActions)
	{
		return new InitializationManager(service, jsonParser,
										 SettingsProvider.StringPrefs.SETTINGS_CONFIGURATION_CACHE, // shares the cache with the configuration manager
										 SettingsProvider.LongPrefs.SETTINGS_INITIALIZATION_CACHE_TIME,
										 PublishProcessor.<ConfigurationUpdateEvent>create().toSerialized(),
										 SettingsProvider.StringPrefs.SETTINGS_INITIALIZATION_VERSION,
										 debugPrefs, dealsConfigManagerActions);
	}

	@Provides
	@Singleton
	ConfigurationService configurationService(RetrofitFactory retrofitFactory, OneStoreAuthenticator authenticator, AddAuthTokenInterceptor addAuthTokenInterceptor, AddUserAgentInterceptor addUserAgentInterceptor)
	{
		// The client carries the authenticator plus the auth token and user agent interceptors;
		// the configuration token interceptor is not added here.
		OkHttpClient okHttpClient = HttpClientsFactory.getHttpClientWithInterceptor(authenticator, addAuthTokenInterceptor, addUserAgentInterceptor);
		return retrofitFactory.getOSRestAdapterWithHttpClient(okHttpClient).create(ConfigurationService.class);
	}

	@Provides
	@Singleton
	JsonParser jsonParser()
	{
		// One parser with the basic Gson settings is shared by both managers, so JSON written to
		// the shared cache by one is read back by the other with the same rules.
		return new JsonParser(RetrofitFactory.BASIC_GSON);
	}

	@Module
	public static class ConfigurationProviderModuleBinder
	{
		@Provides
		@Singleton
		UrlConfigurationProvider urlConfigurationProvider(Provider<ConfigurationManager> configurationManagerProvider,
														  Provider<InitializationManager> initManagerProvider)
		{
			// The cast succeeds only if InitializationManager implements this interface; otherwise
			// injection fails with ClassCastException.
			return (UrlConfigurationProvider) selectManager(configurationManagerProvider, initManagerProvider);
		}

		@Provides
		@Singleton
		FeatureConfigurationProvider featureConfigurationProvider(Provider<ConfigurationManager> configurationManagerProvider,
																  Provider<InitializationManager> initManagerProvider)
		{
			return (FeatureConfigurationProvider) selectManager(configurationManagerProvider, initManagerProvider);
		}

		@Provides
		@Singleton
		ConfigurationUpdater configurationProvider(Provider<ConfigurationManager> configurationManagerProvider,
												   Provider<InitializationManager> initManagerProvider)
		{
			return (ConfigurationUpdater) selectManager(configurationManagerProvider, initManagerProvider);
		}

		@Provides
		@Singleton
		ConfigurationApiTokenHandler configurationApiTokenHandler(Provider<ConfigurationManager> configurationManagerProvider)
		{
			// Always throws, so anything that depends on the token handler fails while this binder
			// is installed; the provider argument is never read.
			throw new IllegalStateException("ConfigurationApiTokenHandler should not be needed when initialization is used");
		}

		// always the initialization manager; the configuration manager provider is not used
		private Object selectManager(Provider<ConfigurationManager> configurationManagerProvider,
									 Provider<InitializationManager> initManagerProvider)
		{
			// The initialization manager binding is a singleton, so every interface bound through
			// this method receives the same object.
			return initManagerProvider.get();
		}
	}
}
