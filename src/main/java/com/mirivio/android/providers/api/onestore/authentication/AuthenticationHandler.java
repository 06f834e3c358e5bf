/*
 * Keeps the device's access and refresh tokens in SharedPreferences and renews them through
 * AuthenticationSender. authenticateDevice and refreshDeviceAuth store a fetched DeviceAuth under
 * four keys only when it is non-null and isAuthValid() is true, so a failed call keeps the old
 * tokens. getAuthHeaderValue and isRefreshHeaderValid rebuild a DeviceAuth from those keys on
 * every call, which makes the preferences the only shared state. Reads and the apply of each edit
 * share the lock on this handler.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;

import java.io.IOException;

public class AuthenticationHandler {
    private final AuthenticationSender mAuthenticationSender;
    private final SharedPreferences mSharedPreferences;

    /**
     * Keys for the four stored fields. updateDeviceAuth and clearDeviceAuth must write the same
     * set, or a read could mix values from two sessions.
     */
    private static final String DEVICE_AUTH_TOKEN_KEY = "DEVICE_AUTH_TOKEN_KEY";
    private static final String DEVICE_AUTH_TOKEN_TYPE_KEY = "DEVICE_AUTH_TOKEN_TYPE_KEY";
    private static final String DEVICE_AUTH_REFRESH_TOKEN_KEY = "DEVICE_AUTH_REFRESH_TOKEN_KEY";
    private static final String DEVICE_AUTH_USER_KEY_KEY = "DEVICE_AUTH_USER_KEY_KEY";

    AuthenticationHandler(AuthenticationSender authenticationSender, SharedPreferences sharedPreferences) {
        mAuthenticationSender = authenticationSender;
        mSharedPreferences = sharedPreferences;
    }

    /**
     * Passes the call straight to the sender. It neither reads nor changes the stored device
     * tokens.
     */
    @Nullable
    public SocialAuthResponse sendAuthenticationToken(String authTokenForRequest, String provider, boolean webview) {
        return mAuthenticationSender.sendAuthenticationToken(authTokenForRequest, provider, webview);
    }

    void authenticateDevice() throws IOException {
        DeviceAuth newAuth = mAuthenticationSender.getDeviceAuthentication();
        if (newAuth != null && newAuth.isAuthValid()) {
            updateDeviceAuth(newAuth);
        }
    }

    /**
     * @return true if the attempt was successful.
     */
    boolean refreshDeviceAuth() throws IOException {
        DeviceAuth currentAuth = getDeviceAuth();
        boolean device = false;
        DeviceAuth newAuth = mAuthenticationSender.refreshDeviceAuthentication(currentAuth.getRefreshToken(), currentAuth.getRefreshHeader());
        // A false result keeps the old tokens, and OneStoreAuthenticator then falls back to
        // authenticateDevice.
        if (newAuth != null && newAuth.isAuthValid()) {
            updateDeviceAuth(newAuth);
            device = true;
        }
        return device;
    }

    boolean isRefreshHeaderValid() {
        return getDeviceAuth().isRefreshTokenValid();
    }

    @NonNull
    public String getAuthHeaderValue() {
        DeviceAuth deviceAuth = getDeviceAuth();
        // Returning an empty string rather than null keeps the @NonNull contract when the stored
        // auth is not valid.
        String auth = "";
        if (deviceAuth.isAuthValid()) {
            auth = deviceAuth.getAccessHeader();
        }
        return auth;
    }

    private synchronized DeviceAuth getDeviceAuth() {
        // Each key defaults to null, so before any authentication or after clearDeviceAuth the
        // DeviceAuth is built from four nulls.
        final String authToken = mSharedPreferences.getString(DEVICE_AUTH_TOKEN_KEY, null);
        final String authTokenType = mSharedPreferences.getString(DEVICE_AUTH_TOKEN_TYPE_KEY, null);
        final String authRefreshToken = mSharedPreferences.getString(DEVICE_AUTH_REFRESH_TOKEN_KEY, null);
        final String authUserKey = mSharedPreferences.getString(DEVICE_AUTH_USER_KEY_KEY, null);
        return new DeviceAuth(authToken, authTokenType, authRefreshToken, authUserKey);
    }

    private void updateDeviceAuth(DeviceAuth deviceAuth) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(DEVICE_AUTH_TOKEN_KEY, deviceAuth.getAccessToken());
        editor.putString(DEVICE_AUTH_TOKEN_TYPE_KEY, deviceAuth.getTokenType());
        editor.putString(DEVICE_AUTH_REFRESH_TOKEN_KEY, deviceAuth.getRefreshToken());
        editor.putString(DEVICE_AUTH_USER_KEY_KEY, deviceAuth.getUserKey());
        // apply() swaps the in-memory values at once and writes to disk later. Taking the same
        // lock that getDeviceAuth holds orders the swap against a read.
        synchronized (this) {
            editor.apply();
        }
    }

    public void clearDeviceAuth() {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(DEVICE_AUTH_TOKEN_KEY);
        editor.remove(DEVICE_AUTH_TOKEN_TYPE_KEY);
        editor.remove(DEVICE_AUTH_REFRESH_TOKEN_KEY);
        editor.remove(DEVICE_AUTH_USER_KEY_KEY);
        synchronized (this) {
            editor.apply();
        }
    }

}
