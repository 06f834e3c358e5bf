/*
 * Builds a Gson-mapped request body that carries a token and provider, plus affiliate, device, app
 * version and platform values. Those values are read from Application when the object is created.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.util.Base64;

public class AuthenticationTokenRequest {
    private static final String LONG_TERM_TOKEN_TYPE = "token";

    @SerializedName("AffiliateName")
    String affiliateName = Application.AFFILIATE;
    @SerializedName("DeviceId")
    String deviceId = Application.getAppComponent().uniqueIdProvider().getDeviceId(false);
    @SerializedName("AppVersion")
    String appVersion = Application.APPLICATION_VERSION;
    @SerializedName("PlatformId")
    String platformId = Application.PLATFORM_ID;
    @SerializedName("Token")
    String token;
    @SerializedName("ClientKey")
    String clientKey;
    @SerializedName("Provider")
    String provider;
    @SerializedName("TokenType")
    String tokenType;

    public AuthenticationTokenRequest(String token, String provider, boolean longTermToken) {
        this.token = token;
        // Field initializers run before the constructor body, so platformId is already set here.
        // The key is the Base64 of its bytes in the platform default charset.
        this.clientKey = Base64.encodeBytes(this.platformId.getBytes());
        this.provider = provider;

        // When longTermToken is false, tokenType stays null, and Gson by default leaves null
        // fields out of the JSON.
        if (longTermToken) {
            this.tokenType = LONG_TERM_TOKEN_TYPE;
        }
    }
}
