package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface; the path is relative to the client's base URL.
 */
public interface ConfigurationService {

    /**
     * This endpoint will return configuration data for the app.
     *
     * GET: /v1/configuration
     */
    @GET("v1/configuration")
    Call<ConfigurationResponse> getConfiguration();
}
