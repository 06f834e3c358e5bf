/*
 * Dagger module that supplies two singletons: an AuthenticationHandler backed by the app's private
 * SharedPreferences file, and the Retrofit OneStoreAuthenticationService that AuthenticationSender
 * uses.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthenticationModule {
    @Singleton
    @Provides
    AuthenticationHandler authHandler(AuthenticationSender authenticationSender) {
        final SharedPreferences sharedPreferences = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return new AuthenticationHandler(authenticationSender, sharedPreferences);
    }

    @Singleton
    @Provides
    OneStoreAuthenticationService authenticationService(RetrofitFactory retrofitFactory, AddUserAgentInterceptor userAgentInterceptor) {
        // The service's HTTP client gets only the user-agent interceptor, with null as the first
        // argument. It is wrapped by RetrofitFactory's getOSRestAdapterWithHttpClient adapter.
        return retrofitFactory.getOSRestAdapterWithHttpClient(HttpClientsFactory.getHttpClientWithInterceptor(null, userAgentInterceptor)).create(OneStoreAuthenticationService.class);
    }
}
