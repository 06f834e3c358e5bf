/*
 * Exposes the fixed-layout web view's last dimension update to page script through a JavaScript
 * interface method.
 */
package com.mirivio.android.reading.fixedlayout;

import android.text.TextUtils;

import com.garridex.android_epubviewer.webkit.JavascriptInterface;
import com.mirivio.android.reading.AbstractEPubJavaScriptCallback;

public class FLEPubJavaScriptCallback extends AbstractEPubJavaScriptCallback<FLEPubViewer> {

    private final FLEPubWebView webview;

    public FLEPubJavaScriptCallback(FLEPubViewer viewer, FLEPubWebView webview) {
        super(viewer);
        this.webview = webview;
    }
    
    @Override
    public FLEPubWebViewController getWebviewController() {
        return viewer.getWebviewController();
    }

    /**
     * Returns the stored string with a leading "javascript:" scheme removed, so
     * "javascript:resize(2)" becomes "resize(2)". A null or empty value yields an empty string
     * rather than null.
     */
    @JavascriptInterface
    public String lastUpdateDimensions() {
        String dimensions = webview.getLastUpdateDimensions();
        String ret = "";
        if (!TextUtils.isEmpty(dimensions)) {
            final String JAVASCRIPT_PROTOCOL = "javascript:";
            if (dimensions.startsWith(JAVASCRIPT_PROTOCOL)) {
                ret = dimensions.substring(JAVASCRIPT_PROTOCOL.length());
            } else {
                ret = dimensions;
            }
        }
        return ret;
    }
}
