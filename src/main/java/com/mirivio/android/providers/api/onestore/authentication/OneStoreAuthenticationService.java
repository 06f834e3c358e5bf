/*
 * Retrofit interface for the authentication endpoints. Each method is a POST whose request object
 * becomes the body through the adapter's converter, and each path is relative to the adapter's
 * base URL.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.providers.api.onestore.responses.AuthenticationTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAccessRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.RefreshAccessTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OneStoreAuthenticationService {
    @POST("v1/auth/device")
    Call<DeviceAuth> getDeviceAuthentication(@Body DeviceAccessRequest request);

    /**
     * Only the refresh call carries an Authorization header. That value comes from the stored
     * device auth.
     */
    @POST("v1/auth/refresh")
    Call<DeviceAuth> refreshDeviceAuthentication(@Body RefreshAccessTokenRequest request, @Header("Authorization") String authHeaderValue);

    @POST("v1/auth/exchange")
    Call<SocialAuthResponse> sendAuthenticationToken(@Body AuthenticationTokenRequest tokenRequest);
}
