/*
 * Supplies the user-service graph. userService builds an OkHttp client that carries an
 * authenticator, an auth-token interceptor and a user-agent interceptor, then lets a Retrofit
 * adapter from RetrofitFactory create the UserService implementation. userProvider wraps that
 * service, together with device, debug and content dependencies, in a UserProvider. Both methods
 * are marked @Singleton.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.authentication.OneStoreAuthenticator;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.user.UserService;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;

import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

public class UserProviderModule {
   @Singleton
   public UserProvider userProvider(UserService userService, Provider<ConfigurationApiTokenHandler> tokenHandler,
                                    DebugPrefs debugPrefs, DeviceFactory deviceFactory,
                                    LiveContentRepository contentRepository) {
      return new UserProvider(userService, tokenHandler, debugPrefs, deviceFactory, contentRepository);
   }

    @Singleton
    UserService userService(RetrofitFactory retrofitFactory, OneStoreAuthenticator authenticator,
                            AddAuthTokenInterceptor authInterceptor, AddUserAgentInterceptor userAgentInterceptor) {
        // Every request made through the resulting UserService passes through the authenticator
        // and both interceptors attached here.
        OkHttpClient client = HttpClientsFactory.getHttpClientWithInterceptor(authenticator, authInterceptor, userAgentInterceptor);
        // Retrofit's create builds an implementation of the UserService interface that sends its
        // calls over the client above.
        return retrofitFactory.getOSRestAdapterWithHttpClient(client).create(UserService.class);
    }
}
