package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.util.StringUtil;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the stored device authorization on every request; with no valid authorization the request
 * goes out without it, and OneStoreAuthenticator answers the 401.
 */
@Singleton
public final class AddAuthTokenInterceptor implements Interceptor {

	private static final String AUTHORIZATION = "Authorization";

	private final AuthenticationHandler mAuthenticationHandler;

	@Inject
	AddAuthTokenInterceptor(AuthenticationHandler authenticationHandler) {
		mAuthenticationHandler = authenticationHandler;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		String authHeaderValue = mAuthenticationHandler.getAuthHeaderValue();
		if (!StringUtil.isEmpty(authHeaderValue)) {
			request = request.newBuilder()
					.header(AUTHORIZATION, authHeaderValue)
					.build();
		}
		return chain.proceed(request);
	}
}
