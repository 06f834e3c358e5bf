/*
 * Single-method callback using WebViewClient's shouldOverrideUrlLoading signature.
 */
package com.mirivio.android.web;

import android.webkit.WebView;

public interface KoboEventCallback {
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
