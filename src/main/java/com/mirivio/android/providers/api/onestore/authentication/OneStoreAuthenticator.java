/*
 * OkHttp Authenticator that runs when a response asks for authentication. It renews the stored
 * device tokens through AuthenticationHandler and retries the request with the new Authorization
 * header.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.garridex.readerlibrary.util.Log;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

@Singleton
public class OneStoreAuthenticator implements Authenticator {
    private static final String TAG = "OneStoreAuthenticator";
    private final AuthenticationHandler mAuthenticationHandler;

    @Inject
    OneStoreAuthenticator(AuthenticationHandler authenticationHandler) {
        mAuthenticationHandler = authenticationHandler;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        Log.i(TAG, "Authenticating for response: " + response);

        /*
        * Check if we can automatically refresh the device auth
        * */
        if (mAuthenticationHandler.isRefreshHeaderValid()) {
            /*
            * If refresh fails do complete authentication
            * */
            if (!mAuthenticationHandler.refreshDeviceAuth()) {
                // A failed refresh falls through to a full device authentication. An IOException
                // from either call escapes and fails the request.
                mAuthenticationHandler.authenticateDevice();
            }
        } else {
            mAuthenticationHandler.authenticateDevice();
        }

        // The header is read back from storage after renewal. If renewal failed, it holds the old
        // value, or an empty string when the stored auth is not valid.
        return response.request().newBuilder()
                .header("Authorization", mAuthenticationHandler.getAuthHeaderValue())
                .build();
    }
}
