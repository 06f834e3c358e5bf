/*
 * Builds the Retrofit client for the store API. It combines the base URL from SettingsHelper, the
 * given OkHttp client, RxJava 2 call adapters, and a Gson converter whose Gson has every
 * deserializer from the injected class-to-adapter map registered.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.mirivio.android.providers.settings.SettingsHelper;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Singleton
public final class RetrofitFactory
{
    /**
     * Shared plain Gson with HTML escaping turned off, so characters such as < and & are written
     * as they are instead of as unicode escapes.
     */
    public static final Gson BASIC_GSON = new GsonBuilder().disableHtmlEscaping().create();

    @Inject
    RetrofitFactory() {}

    public Retrofit getOSRestAdapterWithHttpClient(final OkHttpClient httpClient)
    {
        return new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(mSettingsHelper.getOneStoreApiServerAddress())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGsonWithTypeAdapters()))
                .build();
    }

    private Gson getGsonWithTypeAdapters()
    {
        final GsonBuilder builder = new GsonBuilder();

        for (Map.Entry<Class<?>, JsonDeserializer<?>> entry : adapters.entrySet())
        {
            builder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }

        return builder.create();
    }

    @Inject
    SettingsHelper mSettingsHelper;
    @Inject
    Map<Class<?>, JsonDeserializer<?>> adapters;
}
