/*
 * Turns the three OneStoreAuthenticationService calls into blocking requests and returns their
 * parsed bodies. The device calls return Retrofit's body(), which is null for a non-2xx response,
 * and let IOException reach the caller. The token exchange instead catches every exception, logs
 * it and returns null. It also treats HTTP 307 as a conflict whose error body still carries a
 * SocialAuthResponse.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import android.support.annotation.Nullable;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.AuthenticationTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAccessRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.RefreshAccessTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

@Singleton
class AuthenticationSender {
    private static final String TAG = AuthenticationSender.class.getSimpleName();
    private final OneStoreAuthenticationService mAuthenticationService;
    /**
     * The HTTP status the server sends when the account already belongs to another identity. Its
     * error body is parsed like a normal response.
     */
    private static final int ACCOUNT_EXISTS_FOR_OTHER_IDENTITY_ERROR = 307;



    @Inject
    AuthenticationSender(OneStoreAuthenticationService authenticationService) {
        mAuthenticationService = authenticationService;
    }

    @Nullable
    DeviceAuth getDeviceAuthentication() throws IOException {
        // execute() blocks the calling thread until the response arrives, so this must run off
        // Android's main thread.
        return mAuthenticationService.getDeviceAuthentication(new DeviceAccessRequest()).execute().body();
    }

    @Nullable
    DeviceAuth refreshDeviceAuthentication(String refreshToken, String authHeaderValue) throws IOException {
        // The auth header travels separately from the refresh token and is sent as the
        // Authorization header.
        return mAuthenticationService.refreshDeviceAuthentication(new RefreshAccessTokenRequest(refreshToken), authHeaderValue).execute().body();
    }

    @Nullable
    SocialAuthResponse sendAuthenticationToken(String authToken, String provider, boolean webview) {
        SocialAuthResponse result = null;
        try {
            AuthenticationTokenRequest authTokenRequest = new AuthenticationTokenRequest(authToken, provider, webview);
            Response<SocialAuthResponse> response = mAuthenticationService.sendAuthenticationToken(authTokenRequest).execute();
            result = getSocialAuthResponse(response);
        } catch (Exception e) {
            Log.e(TAG, "Exception while sending authentication token", e);
        }
        return result;
    }

    @Nullable
    private SocialAuthResponse getSocialAuthResponse(Response<SocialAuthResponse> response) throws IOException {
        SocialAuthResponse result = null;
        if (response.isSuccessful()){
            result = response.body();
        } else {
            int statusCode = response.code();
            Log.e(TAG, "AuthenticationTokenRequest failed: " + statusCode);

            // Any failure code other than 307, such as 401 or 500, yields null.
            if (!(statusCode == ACCOUNT_EXISTS_FOR_OTHER_IDENTITY_ERROR)) {
                result = null;
            } else {
                // For a 307 the JSON error body is read once and mapped with BASIC_GSON. The
                // conflict flag lets callers tell this case apart from a successful exchange.
                String errorString = response.errorBody().string();
                result = RetrofitFactory.BASIC_GSON.fromJson(errorString, SocialAuthResponse.class);
                result.setHasConflict(true);
            }
        }
        return result;
    }
}
