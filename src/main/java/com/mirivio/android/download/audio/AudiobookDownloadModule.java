/*
 * Supplies the Retrofit service that streams audiobook parts, built on the OkHttp client qualified
 * with AudiobookDownloadClient so these downloads use that client.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

public class AudiobookDownloadModule {
    @Singleton
    AudiobookDownloadService downloadService(RetrofitFactory retrofitFactory,
        @OneStoreModule.AudiobookDownloadClient OkHttpClient client) {
        return retrofitFactory.getOSRestAdapterWithHttpClient(client)
            .create(AudiobookDownloadService.class);
    }
}
