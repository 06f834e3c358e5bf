/*
 * OkHttp interceptor that recovers from token rejections. A 423 response triggers a synchronous
 * user profile reload, and a 424 response triggers a configuration refresh. The same request is
 * then resent with a fresh API token from ConfigurationApiTokenHandler. The status-to-action map
 * is filled once in the constructor and drives the retry loop in intercept.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.util.Action0;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigUpdatingInterceptor implements Interceptor {

    private static final int PROFILE_TOKEN_INVALID_CODE = 423;
    private static final int CONFIG_TOKEN_INVALID_CODE = 424;
    /**
     * Caps recovery attempts per call so a server that keeps answering 423 or 424 cannot loop
     * forever; after the cap the last rejected response is returned as is.
     */
    private static final int RETRY_LIMIT = 10;

    private final ConfigurationUpdater mConfigurationUpdater;
    private final ConfigurationApiTokenHandler mConfigurationApiTokenHandler;
    private final Map<Integer, Action0> mCodesToActions = new HashMap<>(2);

    ConfigUpdatingInterceptor(ConfigurationUpdater configurationUpdater, UserProvider userProvider, ConfigurationApiTokenHandler configurationApiTokenHandler) {
        mConfigurationUpdater = configurationUpdater;
        mConfigurationApiTokenHandler = configurationApiTokenHandler;

        mCodesToActions.put(PROFILE_TOKEN_INVALID_CODE, () -> userProvider.loadProfileSynchronously(true));
        mCodesToActions.put(CONFIG_TOKEN_INVALID_CODE, mConfigurationUpdater::updateConfiguration);

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Example: a 424 followed by a 200 runs updateConfiguration once and sends two requests;
        // ten consecutive rejections end the loop after eleven requests, returning the eleventh
        // response.
        for (int i = 0; mCodesToActions.containsKey(response.code()) && i < RETRY_LIMIT; i++) {
            mCodesToActions.get(response.code()).call();
            // Rebuilt from the response's own request, so any headers added by earlier
            // interceptors are kept and only the token header is replaced.
            Request newRequest = updateConfigTokenInRequest(response.request());
            // The old response is closed before proceeding again so its connection is released.
            response.close();
            response = chain.proceed(newRequest);
        }
        return response;
    }

    private Request updateConfigTokenInRequest(Request request) {
        return request.newBuilder()
                .header("x-kobo-apitoken", mConfigurationApiTokenHandler.getConfigurationApiToken())
                .build();
    }

}
