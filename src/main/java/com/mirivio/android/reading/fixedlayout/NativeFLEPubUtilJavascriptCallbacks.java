/*
 * Exposes the inherited reportError callback to page JavaScript in the WebView by redeclaring it
 * with @JavascriptInterface, and forwards each call unchanged to the parent.
 */
package com.mirivio.android.reading.fixedlayout;

import android.webkit.JavascriptInterface;

import com.mirivio.android.reading.common.AbstractContentViewer;

public class NativeFLEPubUtilJavascriptCallbacks extends FLEPubUtilJavascriptCallbacks {
    public NativeFLEPubUtilJavascriptCallbacks(AbstractContentViewer<?> controller) {
        super(controller);
    }

    @Override
    @JavascriptInterface
    public void reportError() {
        super.reportError();
    }
}
