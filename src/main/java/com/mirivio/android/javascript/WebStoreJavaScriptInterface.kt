/*
 * Stores the activity and local broadcast manager it is built with; the class declares no methods
 * of its own.
 */
package com.mirivio.android.javascript

import android.app.Activity
import android.support.v4.content.LocalBroadcastManager

class WebStoreJavaScriptInterface(
        private val activity: Activity,
        private val localBroadcastManager: LocalBroadcastManager
) {
    companion object
}
