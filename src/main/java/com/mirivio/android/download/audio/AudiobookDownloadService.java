/*
 * Retrofit interface that fetches one audiobook part by absolute URL and sends a fixed Cookie
 * header with each request.
 */
package com.mirivio.android.download.audio;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface AudiobookDownloadService {
    @GET
    @Streaming
    @Headers({
        "Cookie: do_you_support_cookies=yes_i_do"
    })
    Call<ResponseBody> getPart(@Url String url);
}
