/*
 * Exposes the inherited chaptersLoaded callback to page JavaScript in the WebView by redeclaring
 * it with @JavascriptInterface, and forwards each call unchanged to the parent class.
 */
package com.mirivio.android.reading.fixedlayout;

import android.webkit.JavascriptInterface;

class NativeFLEPubReadingJavaScriptCallbacks extends FLEPubReadingJavaScriptCallbacks {

    NativeFLEPubReadingJavaScriptCallbacks(final FLEPubViewer viewer, final FLEPubWebView webview) {
        super(viewer, webview);
    }

    @Override
    @JavascriptInterface
    public void chaptersLoaded(final boolean hasMultimedia, final String leftChapterPath, final String rightChapterPath) {
        super.chaptersLoaded(hasMultimedia, leftChapterPath, rightChapterPath);
    }
}
