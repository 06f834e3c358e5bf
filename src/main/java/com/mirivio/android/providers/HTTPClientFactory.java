package com.mirivio.android.providers;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the plain HTTP clients of the older (non-OneStore) requests.
 */
public final class HTTPClientFactory {

    private HTTPClientFactory() {
    }

    /**
     * A client that gives up connecting after connectionTimeoutMs and waiting for data after
     * socketTimeoutMs.
     */
    public static DefaultHttpClient createHttpClient(int connectionTimeoutMs, int socketTimeoutMs) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeoutMs);
        HttpConnectionParams.setSoTimeout(params, socketTimeoutMs);
        return new DefaultHttpClient(params);
    }
}
