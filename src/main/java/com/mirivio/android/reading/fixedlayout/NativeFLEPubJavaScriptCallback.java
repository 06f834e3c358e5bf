/*
 * Repeats each bridge method of FLEPubJavaScriptCallback with @JavascriptInterface, which the
 * platform WebView requires before page scripts can call a method; every override only delegates
 * to the superclass. The controller registers this class in place of its parent when the native
 * web view preference is set.
 */
package com.mirivio.android.reading.fixedlayout;

import android.webkit.JavascriptInterface;

public class NativeFLEPubJavaScriptCallback extends FLEPubJavaScriptCallback {
    public NativeFLEPubJavaScriptCallback(FLEPubViewer viewer, FLEPubWebView webView) {
        super(viewer, webView);
    }

    @JavascriptInterface
    @Override
    public String lastUpdateDimensions() {
        return super.lastUpdateDimensions();
    }

    @JavascriptInterface
    @Override
    public String assetURLPrefix() {
        return super.assetURLPrefix();
    }

    @JavascriptInterface
    @Override
    public void saveTap(int x, int y) {
        super.saveTap(x, y);
    }

    @JavascriptInterface
    @Override
    public boolean processLink(String link) {
        return super.processLink(link);
    }

    @JavascriptInterface
    @Override
    public void processDefaultTap() {
        super.processDefaultTap();
    }

    @JavascriptInterface
    @Override
    public void showVideo(String videoURL) {
        super.showVideo(videoURL);
    }
}
