/*
 * Supplies the Retrofit service for series requests, built through the shared factory on the
 * client marked as the main HTTP client.
 */
package com.mirivio.android.seriesreading

import com.mirivio.android.providers.api.onestore.OneStoreModule
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory
import com.mirivio.android.seriesreading.datasource.remote.SeriesRemoteService
import okhttp3.OkHttpClient

class SeriesReadingModule {

    fun seriesRemoteService(
            retrofitFactory: RetrofitFactory,
            @OneStoreModule.MainHttpClient client: OkHttpClient
    ): SeriesRemoteService {
        // Retrofit's create generates the implementation of the interface.
        return retrofitFactory
                .getOSRestAdapterWithHttpClient(client)
                .create(SeriesRemoteService::class.java)
    }
}
