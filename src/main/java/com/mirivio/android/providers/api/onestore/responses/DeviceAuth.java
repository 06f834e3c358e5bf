/*
 * Holds the access and refresh tokens, token type and user key from an authorization response. It
 * builds header values from them and checks whether each token is usable.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.util.StringUtil;

public class DeviceAuth {
    @SerializedName("AccessToken")
    String accessToken;
    @SerializedName("TokenType")
    String tokenType;
    @SerializedName("RefreshToken")
    String refreshToken;
    @SerializedName("UserKey")
    String userKey;

    /**
     * No-argument constructor that lets Gson create an instance and then set the fields from their
     * JSON keys.
     */
    public DeviceAuth() {
    }

    public DeviceAuth(String accessToken, String tokenType, String refreshToken, String userKey) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.userKey = userKey;
    }

    @Override
    public String toString() {
        return "DeviceAuth{" +
                "accessToken='" + accessToken + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", userKey='" + userKey + '\'' +
                '}';
    }

    /**
     * Joins type and token with one space, so type "Bearer" and token "abc" give "Bearer abc". A
     * null part prints as "null".
     */
    public String getAccessHeader() {
        return tokenType + " " + accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * Uses the same tokenType as the access header, paired with the refresh token.
     */
    public String getRefreshHeader() {
        return tokenType + " " + refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserKey() {
        return userKey;
    }

    /**
     * True only when both tokenType and accessToken are non-empty per StringUtil.isEmpty; the
     * refresh token is not checked.
     */
    public boolean isAuthValid() {
        return !StringUtil.isEmpty(tokenType) && !StringUtil.isEmpty(accessToken);
    }

    /**
     * Checks the refresh token together with tokenType, independently of the access token.
     */
    public boolean isRefreshTokenValid() {
        return !StringUtil.isEmpty(tokenType) && !StringUtil.isEmpty(refreshToken);
    }
}
