/*
 * Mirrors page loading into the LoadableWebView: each start, finish or error sets its loading flag
 * before forwarding the event. On each navigation the callback is asked first. Otherwise the
 * lowercased scheme decides whether the link stays in the web view, goes to the browser, opens a
 * store page or login screen, or goes to the system as a view intent.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.helpers.navigation.Navigation;

import java.util.Locale;

/**
 * Web view client of the slide-out web screens: reports loading to the LoadableWebView, gives the
 * callback the first say on every link, opens kobo:// links as their http store page (as at app
 * launch) and hands links of other schemes (mailto:, market:, ...) to the system.
 */
public class KoboEventWebClient extends LoggingWebViewClient {

    /**
     * Consulted before any scheme handling; when it returns true, no further handling happens
     * here.
     */
    private final KoboEventCallback mCallback;
    private final Activity mActivity;
    private final LoadableWebView mLoadableWebView;
    /**
     * Applies only to http and https links; other schemes are handled the same either way.
     */
    private final boolean mOpenLinksInBrowser;

    /**
     * @param openLinksInBrowser true to open http(s) links in the browser instead of this web view
     * @param trackingPageName the host screen's tracking name
     */
    public KoboEventWebClient(KoboEventCallback callback, Activity activity, LoadableWebView loadableWebView,
                              boolean openLinksInBrowser, String trackingPageName) {
        mCallback = callback;
        mActivity = activity;
        mLoadableWebView = loadableWebView;
        mOpenLinksInBrowser = openLinksInBrowser;
    }

    /**
     * The loading flag is set before the view is told the page started, so the view sees the new
     * state when it reacts.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mLoadableWebView.setIsLoading(true);
        mLoadableWebView.onPageStartedLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mLoadableWebView.setIsLoading(false);
        mLoadableWebView.onPageFinishedLoading(view, url);
    }

    /**
     * An error also ends loading, so the flag is cleared before the error is reported.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mLoadableWebView.setIsLoading(false);
        mLoadableWebView.onReceivedError(errorCode, failingUrl);
    }

    /**
     * An SSL failure is reported to the view as ERROR_FAILED_SSL_HANDSHAKE with the URL taken from
     * the SslError, not from the web view.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        mLoadableWebView.setIsLoading(false);
        mLoadableWebView.onReceivedError(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, error.getUrl());
    }

    /**
     * Returning true stops the web view from loading the URL itself; false lets it load in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mCallback.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        final Uri uri = Uri.parse(url);
        // Lowercased with a fixed locale so "HTTP" or "Mailto" match their cases. A URL without a
        // scheme becomes "" and falls to the system branch.
        final String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ENGLISH);
        final Navigation navigation = Application.getAppComponent().navigationHelper();
        switch (scheme) {
            case "http":
            case "https":
                // With browser mode on, the link leaves the app and the web view stays on its
                // current page.
                if (mOpenLinksInBrowser) {
                    navigation.launchInBrowser(mActivity, url);
                    return true;
                }
                return false;
            // Pages such as about:blank load in the web view.
            case "about":
                return false;
            case "kobo":
                if (Application.getAppComponent().userProvider().isAnonymousUser()) {
                    navigation.goToFTUXLogin(mActivity);
                } else {
                    navigation.goToWebStorePage(mActivity, Uri.parse(url.replaceFirst("kobo", "http")));
                }
                return true;
            default:
                // Starting an activity fails with a runtime exception when nothing can handle the
                // intent. That is logged, and true is still returned so the web view does not try
                // to load the link itself.
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (RuntimeException e) {
                    Log.e(getClass().getName(), "No activity registered for the URL: " + url, e);
                }
                return true;
        }
    }
}
