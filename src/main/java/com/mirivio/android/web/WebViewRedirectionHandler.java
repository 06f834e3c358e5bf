/*
 * Detects pages whose HTML head holds a meta refresh tag by running JavaScript in the WebView that
 * reads the head markup and calls back into Java through the interface registered under the name
 * "WebViewRedirectionHandler". A caller runs checkHeaderRedirection on a loaded page. The
 * callback, checkHtmlHead, records the URL in a set when a refresh tag is found and then runs the
 * optional post-processing action. isRedirectionUrl later answers from that set.
 */
package com.mirivio.android.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mirivio.android.util.Action0;

import java.util.Collection;
import java.util.HashSet;

class WebViewRedirectionHandler implements IJavaScriptCallback {
    private final WebView mWebView;
    private final Action0 mPostProcessingAction;
    private final Collection<String> mRedirectionLinks = new HashSet<>();

    WebViewRedirectionHandler(WebView webView, Action0 postProcessingAction) {
        this.mWebView = webView;
        this.mPostProcessingAction = postProcessingAction;
        this.mWebView.addJavascriptInterface(this, "WebViewRedirectionHandler");
    }

    @JavascriptInterface
    public void checkHtmlHead(String htmlHead, String url) {
        // Upper-casing makes the test case-insensitive, so http-equiv="refresh" matches too, but
        // only with double quotes and nothing between the equals sign and the quote.
        if (htmlHead.toUpperCase().contains("HTTP-EQUIV=\"REFRESH\"")) {
            mRedirectionLinks.add(url);
        }

        if (mPostProcessingAction != null) {
            mPostProcessingAction.call();
        }
    }

    void checkHeaderRedirection(String url) {
        // The URL is escaped first so that a backslash or single quote in it cannot end the
        // JavaScript string literal early.
        mWebView.loadUrl("javascript:window.WebViewRedirectionHandler.checkHtmlHead('<head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>', '" + escapeForJsString(url) + "');");
    }

    boolean isRedirectionUrl(String url) {
        return mRedirectionLinks.contains(url);
    }

    // Escapes a value so it can be placed inside a single-quoted JavaScript string literal.
    private static String escapeForJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash that was just added in front of each quote.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
