/*
 * Callbacks a screen implements to follow a WebView's page start, page finish, load errors and
 * loading state.
 */
package com.mirivio.android.web;

import android.webkit.WebView;

public interface LoadableWebView {
    void onPageStartedLoading(WebView webView, String url);
    void onPageFinishedLoading(WebView view, String url);
    void onReceivedError(int errorCode, String failingUrl);
    void setIsLoading(boolean isLoading);
}
