/*
 * OkHttp interceptor that extends each outgoing request's User-Agent with an injected string. An
 * existing value gets a space and the string appended; a missing or empty one is replaced by the
 * string alone.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.util.StringUtil;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class AddUserAgentInterceptor implements Interceptor {

	private static final String USER_AGENT = "User-Agent";

	/**
	 * Kept as a Provider rather than a String, so the value is fetched again for every request.
	 */
	private final Provider<String> mUserAgentProvider;

	@Inject
	AddUserAgentInterceptor(@OneStoreModule.UserAgentString Provider<String> userAgentProvider) {
		mUserAgentProvider = userAgentProvider;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		String currentUserAgent = request.header(USER_AGENT);

		String finalUserAgent;
		if (StringUtil.isEmpty(currentUserAgent)) {
			finalUserAgent = mUserAgentProvider.get();
		} else {
			finalUserAgent = currentUserAgent + ' ' + mUserAgentProvider.get();
		}

		// header() replaces rather than adds, so the request carries one User-Agent; for example
		// "A" becomes "A B" when the provider yields "B".
		request = request.newBuilder()
				.header(USER_AGENT, finalUserAgent)
				.build();

		return chain.proceed(request);
	}
}
