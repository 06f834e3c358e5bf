/*
 * A WebViewClient that writes debug logs for page, resource, error, redirect, form and auth
 * callbacks when the webstore-log setting is on. Most overrides only log and otherwise do nothing,
 * as the base class does, while the redirect, form-resubmission and HTTP-auth callbacks log and
 * then delegate to the base class. SSL errors are handled differently: the load is always
 * cancelled and an asynchronous check may offer the user an update for the system web view.
 */
package com.mirivio.android.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.settings.SettingsProvider;

public class LoggingWebViewClient extends WebViewClient {

    /**
     * The setting is read on every callback rather than cached, so turning logging on or off
     * applies to the next callback without recreating the client.
     */
    private boolean shouldLog() {
        return SettingsProvider.BooleanPrefs.SETTINGS_SHOW_WEBSTORE_LOGS.get();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onPageStarted, URL: " + url);
        }
        // Same as super no-op
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onPageFinished, URL: " + url);
        }
        // Same as super no-op
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onLoadResource, URL: " + url);
        }
        // Same as super no-op
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onTooManyRedirects, Default behaviour: cancelling request.");
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    /**
     * This overrides the older int-code overload; the switch only turns the code into its constant
     * name for the log, so it has no effect when logging is off.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (shouldLog()) {
            String errorString;
            switch (errorCode) {
                case WebViewClient.ERROR_AUTHENTICATION:
                    errorString = "ERROR_AUTHENTICATION";
                    break;
                case WebViewClient.ERROR_BAD_URL:
                    errorString = "ERROR_BAD_URL";
                    break;
                case WebViewClient.ERROR_CONNECT:
                    errorString = "ERROR_CONNECT";
                    break;
                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                    errorString = "ERROR_FAILED_SSL_HANDSHAKE";
                    break;
                case WebViewClient.ERROR_FILE:
                    errorString = "ERROR_FILE";
                    break;
                case WebViewClient.ERROR_FILE_NOT_FOUND:
                    errorString = "ERROR_FILE_NOT_FOUND";
                    break;
                case WebViewClient.ERROR_HOST_LOOKUP:
                    errorString = "ERROR_HOST_LOOKUP";
                    break;
                case WebViewClient.ERROR_IO:
                    errorString = "ERROR_IO";
                    break;
                case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    errorString = "ERROR_PROXY_AUTHENTICATION";
                    break;
                case WebViewClient.ERROR_REDIRECT_LOOP:
                    errorString = "ERROR_REDIRECT_LOOP";
                    break;
                case WebViewClient.ERROR_TIMEOUT:
                    errorString = "ERROR_TIMEOUT";
                    break;
                case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                    errorString = "ERROR_TOO_MANY_REQUESTS";
                    break;
                case WebViewClient.ERROR_UNKNOWN:
                    errorString = "ERROR_UNKNOWN";
                    break;
                case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                    errorString = "ERROR_UNSUPPORTED_AUTH_SCHEME";
                    break;
                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                    errorString = "ERROR_UNSUPPORTED_SCHEME";
                    break;
                // Codes outside the listed constants are logged as UNKNOWN_ERROR_CODE, which is
                // distinct from the ERROR_UNKNOWN label used for the real constant.
                default:
                    errorString = "UNKNOWN_ERROR_CODE";
            }
            // The three lines are logged separately, so a failing load yields the code name,
            // description and URL as consecutive entries; for example, a timeout logs
            // ERROR_TIMEOUT followed by its description and URL.
            Log.d("LoggingWebViewClient", "onReceivedError, Error Code: " + errorString);
            Log.d("LoggingWebViewClient", "onReceivedError, Description: " + description);
            Log.d("LoggingWebViewClient", "onReceivedError, Failing URL: " + failingUrl);
        }
        // Same as super, no-op
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onFormResubmission, Default behaviour: don't resend data.");
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onReceivedSslError, Default behaviour: cancel load and attempt to show dialog to update system web view");
        }
        // The update check runs whatever the logging setting is, and it works asynchronously, so
        // the cancel below happens straight away without waiting for it.
        new SystemWebViewUpdater().showUpdateAppsDialogIfNeeded(view.getContext());
        // Every SSL error aborts the load here; this override has no path that calls proceed.
        handler.cancel();
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onReceivedHttpAuthRequest, Host: " + host + ", Realm: " + realm);
        }
        // After logging the host and realm, the request is left to the base class handling.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

}
