/*
 * Wires the networking objects: three OkHttpClient variants told apart by qualifier annotations, a
 * OneStoreService built on the main client, and the OneStore object that takes that service plus
 * the no-redirects client. Each client method hands its interceptors to HttpClientsFactory, and
 * the audiobook variant then rebuilds the result with its own connection settings. A shared Gson
 * and a user-agent string are also supplied.
 */
package com.mirivio.android.providers.api.onestore;

import com.google.gson.Gson;
import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationTokenAddingInterceptor;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.Lazy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class OneStoreModule {

    /**
     * The qualifiers exist because three methods return the same OkHttpClient type; RUNTIME
     * retention keeps each annotation readable by reflection.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MainHttpClient { }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface AudiobookDownloadClient { }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface NoRedirectsHttpClient { }

    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface UserAgentString { }

    @Singleton
    ConfigUpdatingInterceptor interceptorWithAuthentication(ConfigurationUpdater configurationUpdater,
                                                            UserProvider userProvider,
                                                            ConfigurationApiTokenHandler tokenHandler) {
        return new ConfigUpdatingInterceptor(configurationUpdater, userProvider, tokenHandler);
    }

    @MainHttpClient @Singleton
    OkHttpClient mainHttpClient(OneStoreAuthenticator oneStoreAuthenticator,
                                AddAuthTokenInterceptor addAuthTokenInterceptor,
                                AddUserAgentInterceptor addUserAgentTokenInterceptor,
                                Provider<ConfigurationTokenAddingInterceptor> configurationTokenAddingInterceptorProvider,
                                Provider<ConfigUpdatingInterceptor> configUpdatingInterceptorProvider) {
        // Every OneStoreService call made through mainService goes through this client and the
        // authenticator and interceptors it receives.
        return HttpClientsFactory.getHttpClientWithInterceptor(oneStoreAuthenticator, addAuthTokenInterceptor, addUserAgentTokenInterceptor);
    }

    @NoRedirectsHttpClient @Singleton
    OkHttpClient noRedirectsHttpClient(AddUserAgentInterceptor userAgentInterceptor, Provider<ConfigUpdatingInterceptor> configUpdatingInterceptorProvider) {
        return HttpClientsFactory.getHttpClientWithNoRedirects(userAgentInterceptor);
    }

    @AudiobookDownloadClient @Singleton
    OkHttpClient audiobookDownloadHttpClient(AddUserAgentInterceptor addUserAgentInterceptor,
                                             BlackstoneHeaderInterceptor blackstoneHeaderInterceptor) {
        // null stands where the main client gets its authenticator. newBuilder() derives a new
        // client, and ConnectionPool(0, 1, NANOSECONDS) keeps no idle connections, so finished
        // connections are not kept for reuse; retryOnConnectionFailure lets OkHttp retry a failed
        // connection.
        return HttpClientsFactory.getHttpClientWithInterceptor(null, addUserAgentInterceptor, blackstoneHeaderInterceptor)
            .newBuilder()
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            .build();
    }

    @Singleton
    OneStoreService mainService(RetrofitFactory retrofitFactory,
                                @MainHttpClient OkHttpClient httpClient) {
        // Retrofit builds the OneStoreService implementation from the interface, bound to the main
        // client.
        return retrofitFactory.getOSRestAdapterWithHttpClient(httpClient).create(OneStoreService.class);
    }

    @Singleton
    OneStore oneStore(OneStoreService oneStoreService,
                      @NoRedirectsHttpClient OkHttpClient noRedirectsHttpClient,
                      Provider<Lazy<SaxLiveContentProvider>> saxLiveContentProviderLazyProvider,
                      UserProvider userProvider,
                      ReadingStateSender readingStateSender, PriceProvider priceProvider) {
        // The content provider arrives as Provider<Lazy<...>>, so building OneStore does not
        // create it.
        return new OneStore(oneStoreService, noRedirectsHttpClient,
                saxLiveContentProviderLazyProvider, userProvider, readingStateSender, priceProvider);
    }

    @Singleton
    Gson gson() {
        // Returns the shared static instance rather than a new Gson, so injected code gets the
        // very object held in RetrofitFactory.BASIC_GSON.
        return RetrofitFactory.BASIC_GSON;
    }

    @UserAgentString
    String userAgentString(DeviceFactory deviceFactory){
        // Joins four name/value tokens with spaces: application version, device platform ID,
        // affiliate and a fixed build-flavor label; with no scope annotation, the string is
        // rebuilt on each injection.
        return "KoboApp/" + Application.APPLICATION_VERSION +
                " KoboPlatform Id/" + deviceFactory.getPlatformID() +
                " KoboAffiliate/" + Application.getAffiliate() +
                " KoboBuildFlavor/walmart";
    }

}
