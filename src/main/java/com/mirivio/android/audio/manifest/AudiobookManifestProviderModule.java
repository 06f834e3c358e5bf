/*
 * Builds the ManifestService Retrofit interface from a OneStore REST adapter that uses the main
 * OkHttp client; the method is marked singleton-scoped.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

public class AudiobookManifestProviderModule {
    @Singleton
    ManifestService manifestService(RetrofitFactory retrofitFactory,
                                    @OneStoreModule.MainHttpClient OkHttpClient client) {
        return retrofitFactory.getOSRestAdapterWithHttpClient(client).create(ManifestService.class);
    }
}
