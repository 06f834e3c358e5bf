/*
 * Retrofit interface that sends a GET to a full manifest URL and parses the body as an
 * AudiobookManifest.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ManifestService {

    @GET
    Call<AudiobookManifest> getManifest(@Url String url);
}
