package com.ralvavan.dp.reader.layoutelements.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings shared by the web views of the reader, so their HTML5 content (scripts, local storage,
 * local files, media) runs as it would in a browser.
 */
public class WebViewConfiguration
{
    public static void applyHTML5Configuration(WebView webView)
    {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
