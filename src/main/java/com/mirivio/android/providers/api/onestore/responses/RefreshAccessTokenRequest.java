/*
 * Builds the JSON body for a refresh-token request. The constructor takes only the refresh token
 * and fills the platform id and app version from Application constants. It then derives ClientKey
 * by Base64-encoding the platform id's bytes.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.util.Base64;

public class RefreshAccessTokenRequest {
    @SerializedName("AppVersion")
    String appVersion;
    @SerializedName("ClientKey")
    String clientKey;
    @SerializedName("PlatformId")
    String platformId;
    @SerializedName("RefreshToken")
    String refreshToken;

    public RefreshAccessTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
        this.platformId = Application.PLATFORM_ID;
        // Must run after platformId is assigned on 292, or getBytes would be called on null.
        // getBytes uses the platform default charset.
        this.clientKey = Base64.encodeBytes(platformId.getBytes());
        this.appVersion = Application.APPLICATION_VERSION;
    }

}
