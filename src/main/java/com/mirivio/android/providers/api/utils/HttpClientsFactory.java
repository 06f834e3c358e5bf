/*
 * Builds OkHttp clients with a shared setup: 60-second connect and read timeouts, a fixed series
 * of builder hooks, any caller interceptors and an optional authenticator. On API 19 to 21 with
 * the production server, the setup also adds a TLS 1.2 socket factory. Each public method builds a
 * new client from a new builder, so clients share no pool or state through this class. The
 * no-redirect variant changes only redirect following, after the common setup.
 */
package com.mirivio.android.providers.api.utils;

import android.os.Build;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provides configured OkHttp clients.
 */
public final class HttpClientsFactory {

    /**
     * Prevents instantiation of this utility class.
     */
    private HttpClientsFactory() {

    }

    /**
     * The null binds to the authenticator, and the interceptor varargs become an empty array, so
     * the client gets only the common setup.
     */
    public static OkHttpClient getHttpClient() {
        return getHttpClientWithInterceptor(null);
    }

    public static OkHttpClient getHttpClientWithInterceptor(Authenticator authenticator, Interceptor... interceptor) {
        OkHttpClient.Builder builder = getBuilder(authenticator, interceptor);

        return builder.build();
    }

    private static OkHttpClient.Builder getBuilder(Authenticator authenticator, Interceptor... interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS);

        // These hooks are called before caller interceptors are added. OkHttp runs application
        // interceptors in the order they were added, so anything added here sees each request
        // first and each response last.
        addSlotInterceptor(builder);
        addOneStoreResponseOverrider(builder);
        addStethoInterceptor(builder);
        addLoggingInterceptor(builder);

        addGeoOverrideInterceptor(builder);

        // An explicit null array is skipped, and an empty array adds nothing.
        if (interceptor != null) {
            for (Interceptor inter : interceptor) {
                builder.addInterceptor(inter);
            }
        }

        if (authenticator != null) {
            builder.authenticator(authenticator);
        }

        // Applied last, so the socket factory is set on the fully configured builder.
        return enableTls12OnPreLollipop(builder);
    }

    public static OkHttpClient getHttpClientWithNoRedirects(Interceptor... interceptor) {
        OkHttpClient.Builder builder = getBuilder(null, interceptor);
        // Set after getBuilder, so it overrides OkHttp's default of following redirects. A 3xx
        // response is then returned to the caller as received.
        builder.followRedirects(false);

        return builder.build();
    }

    @SuppressWarnings("unused")
    private static void addGeoOverrideInterceptor(OkHttpClient.Builder builder) {
    }

    @SuppressWarnings("unused")
    private static void addOneStoreResponseOverrider(OkHttpClient.Builder builder) {
    }

    @SuppressWarnings("unused")
    private static void addStethoInterceptor(OkHttpClient.Builder builder) {
    }

    @SuppressWarnings("unused")
    private static void addLoggingInterceptor(OkHttpClient.Builder builder) {
    }

    @SuppressWarnings("unused")
    private static void addSlotInterceptor(OkHttpClient.Builder builder) {
    }


    /**
     * Forces a TLS 1.2 socket factory on API levels 19 to 21 when the production server is used.
     */
    private static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder clientBuilder) {
        // Both conditions must hold. For example, SDK 21 with the production server gets the
        // factory, while SDK 22 or a non-production server keeps the default.
        if (Application.getAppComponent().debugPrefs().isUsingProductionServer() && Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);
                clientBuilder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), getTrustManager());
            } catch (Exception exception) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exception);
            }
        }

        return clientBuilder;
    }

    /**
     * Builds the platform's default trust manager from the system key store, which is selected by
     * passing a null KeyStore, and passes it along with the socket factory.
     */
    private static X509TrustManager getTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // The builder needs a single X509TrustManager, so any other set of default managers is
        // rejected with an exception, which the caller catches and logs.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }
}
