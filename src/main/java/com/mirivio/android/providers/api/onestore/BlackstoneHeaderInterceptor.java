/*
 * OkHttp interceptor that reads the current feature configuration on every request. When the
 * configuration carries a blackstone_header entry, its key and value are set on the request before
 * passing it on. Otherwise the request goes through unchanged.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.responses.BlackstoneHeader;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class BlackstoneHeaderInterceptor implements Interceptor {

	private final FeatureConfigurationProvider mFeatureConfigurationProvider;

	@Inject
	BlackstoneHeaderInterceptor(FeatureConfigurationProvider featureConfigurationProvider) {
		mFeatureConfigurationProvider = featureConfigurationProvider;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// Read per request, so a configuration change affects later requests without rebuilding
		// the client.
		BlackstoneHeader header = mFeatureConfigurationProvider.getConfiguration().blackstone_header;

		Response result;
		if (header != null) {
			String headerName = header.key;
			String headerValue = header.value;

			// header() replaces any existing header of the same name instead of adding a second
			// one.
			Request newRequest = chain.request().newBuilder().header(headerName, headerValue).build();
			result = chain.proceed(newRequest);
		} else {
			result = chain.proceed(chain.request());
		}

		return result;
	}
}
