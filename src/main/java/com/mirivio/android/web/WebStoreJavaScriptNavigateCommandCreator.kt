/*
 * Maps the integer WebStorePage extra of an intent to a NAVIGATE_TO javascript: command for a
 * fixed web store path. A missing extra reads as 0, and 0 or any value outside 22–26 returns null.
 * Item details take their path from the ManagedNo extra, and every path is escaped before it goes
 * into the single-quoted literal.
 */
package com.mirivio.android.web

import android.content.Intent

import io.reactivex.Single

import javax.inject.Inject

class WebStoreJavaScriptNavigateCommandCreator @Inject constructor() {

    fun createFromIntent(intent: Intent): Single<String>? =
            when (intent.getIntExtra("WebStorePage", 0)) {
                22 -> createNavigateCommandFromPath("/cart")
                23 -> createGoToItemDetailsCommand(intent)
                24 -> createNavigateCommandFromPath("/ranking")
                25 -> createNavigateCommandFromPath("/campaign")
                26 -> createNavigateCommandFromPath("/")
                else -> null
            }

    private fun createNavigateCommandFromPath(path: String): Single<String> {
        // Because '/' is kept, a plain path such as "/cart" passes through the escape unchanged.
        val javaScriptCommand = String.format("javascript:dispatchAction({type: 'NAVIGATE_TO', payload:{to:'%s'}})", escapeJsString(path))
        return Single.just(javaScriptCommand)
    }

    private fun escapeJsString(value: String): String {
        val builder = StringBuilder(value.length)
        for (c in value) {
            if (c.isLetterOrDigit() || c in " -_./") builder.append(c) else builder.append(String.format("\\u%04x", c.toInt()))
        }
        return builder.toString()
    }

    private fun createGoToItemDetailsCommand(intent: Intent): Single<String> {
        // An absent or empty ManagedNo falls back to the root path, while "AB12" gives
        // "/product/AB12".
        val path = intent.getStringExtra("ManagedNo")
                ?.takeIf { it.isNotEmpty() }
                ?.let { String.format("/product/%s", it) } ?: "/"
        return createNavigateCommandFromPath(path)
    }
}
