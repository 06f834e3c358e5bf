/*
 * Base for slide-out screens that show a WebView. After the parent has inflated the layout,
 * onCreate finds the spinner and the WebView. It then installs an event web client that is given
 * this activity as its callbacks, enables JavaScript, adds user-agent parameters and creates the
 * error delegate. The page and error hooks here receive those callbacks, and subclasses override
 * them. The WebView is paused, resumed and cleared along with the activity.
 */
package com.mirivio.android.screens;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.web.KoboEventCallback;
import com.mirivio.android.web.KoboEventWebClient;
import com.mirivio.android.web.LoadableWebView;
import com.mirivio.android.web.WebViewErrorDelegate;

public abstract class SlideOutWebActivity extends SlideOutActivity implements KoboEventCallback, LoadableWebView {
    private View loadingSpinner;
    private KoboEventWebClient webViewClient;
    protected WebView webview;
    protected WebViewErrorDelegate webviewErrorDelegate;

    @Override
    public void setIsLoading(final boolean isLoading) {
        // Posted to the UI thread so callers on other threads can toggle the spinner. The null
        // check covers layouts without a spinner and calls made before onCreate finds it.
        runOnUiThread(() -> {
            if (loadingSpinner != null) {
                loadingSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups rely on super.onCreate having already inflated the subclass layout.
        loadingSpinner = findViewById(R.id.loading_spinner);
        webViewClient = new KoboEventWebClient(this, this, this, false, getTrackingPageName());
        webview = (WebView) findViewById(R.id.web_view);
        webview.setWebViewClient(webViewClient);
        webview.getSettings().setJavaScriptEnabled(true);
        Application.getAppComponent().webStoreHelper().addKoboUserAgentParameters(webview);
        // Created last, once the WebView is fully set up; onReceivedError forwards to it.
        webviewErrorDelegate = new WebViewErrorDelegate(webview, this);
    }

    protected void setTitleText(String titleString) {
        setupTitle(titleString);
    }

    @Override
    public void onPageStartedLoading(WebView view, String url) {
    }

    @Override
    public void onPageFinishedLoading(WebView view, String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String failingUrl) {
        webviewErrorDelegate.onError(errorCode, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load each URL itself.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the page with an empty HTML document once the activity is torn down.
        webview.loadData("", "text/html", "utf-8");
    }
}
