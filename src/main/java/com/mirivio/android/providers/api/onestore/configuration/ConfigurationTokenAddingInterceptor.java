/*
 * OkHttp interceptor that asks its token handler for the configuration API token on every request.
 * When the token is not empty, it sends a rebuilt request with the token in the handler's
 * configuration token header; an empty token lets the request pass unchanged.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.util.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back the API token that the configuration response gave, once there is one.
 */
public final class ConfigurationTokenAddingInterceptor implements Interceptor {

	private final ConfigurationApiTokenHandler mApiTokenHandler;

	public ConfigurationTokenAddingInterceptor(ConfigurationApiTokenHandler apiTokenHandler) {
		mApiTokenHandler = apiTokenHandler;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// The token is read per request, not at construction, so a token stored after this
		// interceptor is built is picked up by later calls.
		String token = mApiTokenHandler.getConfigurationApiToken();
		if (!StringUtil.isEmpty(token)) {
			// header() replaces any value already set under that name rather than adding a second
			// one.
			request = request.newBuilder()
					.header(ConfigurationApiTokenHandler.HEADER_CONFIGURATION_TOKEN, token)
					.build();
		}
		return chain.proceed(request);
	}
}
