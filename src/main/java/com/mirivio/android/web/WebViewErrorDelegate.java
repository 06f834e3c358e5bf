/*
 * Shows and hides an error layout in an activity on behalf of a web view, and reacts to load
 * errors. onError sends authentication errors to an authentication dialog that either reloads the
 * failing URL or falls through to the error view; any other code shows the error view at once. The
 * layout is inflated lazily from a view stub on first use and its views are cached. Showing it
 * blanks the web view and wires the retry button to a listener, which by default goes back in
 * history or reloads the URL.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;

/**
 * Show error display after load fail.
 * Wrap up Error view showing logic in order to use in any webview.
 */
public class WebViewErrorDelegate {

    private final WebView webview;
    private final Activity activity;
    private final WebViewTryAgainClickListener tryAgainClickListener;

    private View errorView;
    private View tryButton;

    /**
     * Fetched from the app component when the delegate is constructed.
     */
    private final IRakutenAuthenticatorDelegate mRakutenAuthenticatorDelegate = Application.getAppComponent().rakutenAuthenticatorDelegate();

    /**
     * Package-private, so classes in this package can supply their own retry behaviour.
     */
    WebViewErrorDelegate(final WebView webView, final Activity parentActivity, WebViewTryAgainClickListener tryAgainClickListener1) {
        webview = webView;
        activity = parentActivity;
        tryAgainClickListener = tryAgainClickListener1;
    }

    public WebViewErrorDelegate(final WebView webView, final Activity parentActivity) {
        // Default retry: go back if the web view has history, otherwise reload the failing URL.
        this(webView, parentActivity, (w, url) -> {
            if (w.canGoBack()) {
                w.goBack();
            }else{
                w.loadUrl(url);
            }
        });
    }

    /**
     * Inflates the stub at most once, then looks both views up by id in the activity. When the
     * activity is null or the layout is absent it returns null, and because errorView stays null
     * the next call tries the lookup again.
     */
    private View getErrorView() {
        if (errorView == null && activity != null) {
            View errorViewStub = activity.findViewById(R.id.error_layout_stub);
            if(errorViewStub != null) {
                ((ViewStub) errorViewStub).inflate();
            }
            errorView = activity.findViewById(R.id.webview_error_layout);
            tryButton = activity.findViewById(R.id.native_store_error_button);

            // Runs in the same lazy branch, so the extra message is set up once the layout has
            // been found.
            showJapanHybridStoreMessageIfNeeded();
        }
        return errorView;
    }

    private void showJapanHybridStoreMessageIfNeeded() {
        // The message comes from an HTML string resource and gets LinkMovementMethod so links in
        // it can be tapped; both views are only shown when the Application flag is set.
        if (Application.IS_JAPAN_APP && errorView != null && activity != null) {
            TextView message = (TextView) errorView.findViewById(R.id.japan_hybrid_store_message);
            message.setText(Html.fromHtml(activity.getString(com.mirivio.android.walmart.R.string.link_to_hybrid_store_message)));
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setVisibility(View.VISIBLE);
            TextView disclaimer = (TextView) errorView.findViewById(R.id.japan_hybrid_store_disclaimer);
            disclaimer.setVisibility(View.VISIBLE);
        }
    }

    public void setErrorViewVisibility(boolean visible) {
        // Inflates the layout if needed even when the caller is hiding it.
        errorView = getErrorView();
        if (errorView != null){
            errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onError(int errorCode, String failingUrl) {
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                // On the dialog's success callback the failing URL is reloaded; on the other
                // callback the error view is shown.
                mRakutenAuthenticatorDelegate.showAuthenticationDialog(activity, () -> webview.loadUrl(failingUrl), () -> showErrorView(failingUrl));
                break;
            default:
                showErrorView(failingUrl);
        }
    }

    private void showErrorView(final String failingUrl) {
        // Loads a blank page so the web view no longer shows the failed page under the error
        // layout.
        webview.loadUrl("about:blank");
        errorView = getErrorView();
        if (errorView != null){
            errorView.setVisibility(View.VISIBLE);
            // The retry button is hidden when there is no URL to retry.
            tryButton.setVisibility(TextUtils.isEmpty(failingUrl) ? View.GONE : View.VISIBLE);
            if(!TextUtils.isEmpty(failingUrl) && tryButton != null) {
                // Each call replaces the click listener, so the button always retries the most
                // recent failing URL, then hides the error view.
                tryButton.setOnClickListener(v -> {
                    tryAgainClickListener.tryAgain(webview, failingUrl);
                    errorView.setVisibility(View.GONE);
                });
            }
        }
    }

    /**
     * Interface to pass to {@link WebViewErrorDelegate} in order to do something when the user clicks "Try again".
     */
    public interface WebViewTryAgainClickListener {

        /**
         * Try loading again.
         */
        void tryAgain(WebView webview, String url);
    }
}
