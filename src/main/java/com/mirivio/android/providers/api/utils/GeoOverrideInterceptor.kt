/*
 * Adds a client-IP header to every outgoing OkHttp request when the debug preference ipGeoOverride
 * is non-empty, and otherwise passes the request on unchanged. DebugPrefs is injected from the app
 * component at construction, so that component must exist before an instance is built.
 */
package com.mirivio.android.providers.api.utils

import com.mirivio.android.Application
import com.mirivio.android.debug.DebugPrefs

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class GeoOverrideInterceptor : Interceptor {

    @Inject
    lateinit var debugPrefs: DebugPrefs

    init {
        Application.getAppComponent().inject(this)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = applyOverrideIfPrefSet(chain)
        return chain.proceed(requestBuilder.build())
    }

    private fun applyOverrideIfPrefSet(chain: Interceptor.Chain): Request.Builder {
        val requestBuilder = chain.request().newBuilder()

        val ipGeoOverride = debugPrefs.ipGeoOverride
        // An empty preference means no override, and the rebuilt request keeps its original
        // headers.
        if (ipGeoOverride.isEmpty()) return requestBuilder

        return requestBuilder.addHeader(GEO_OVERRIDE, debugPrefs.ipGeoOverride)
    }

    companion object {

        const val GEO_OVERRIDE = "x-ak-clientip"
    }
}
