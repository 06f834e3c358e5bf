/*
 * Web screen that loads a URL and a title passed in the intent extras. It adds back, forward and
 * open-in-browser items to the toolbar menu. History navigation treats about:blank as an error
 * page: isHistoryPageValid and the back button step over it. After each load, the back and forward
 * items are enabled only when their target entry is a real page. The open-in-browser item is
 * disabled for URLs that ContentManager can serve, and clicking it skips those URLs too.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirivio.android.Application;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.walmart.R;

public abstract class SlideOutBrowserActivity extends SlideOutWebActivity {
    protected String initialUrl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must come first, because it creates the WebView and error delegate that
        // handleInitialUrl uses.
        super.onCreate(savedInstanceState);

        final Intent data = getIntent();
        initialUrl = data.getStringExtra("INITIAL_URL_KEY");
        handleInitialUrl(initialUrl);

        setTitleText(data.getStringExtra("TITLE_KEY"));
    }

    protected void handleInitialUrl(String initialUrl) {
        // Reads the initialUrl field, not the parameter, so the field must be set first, as
        // onCreate does. A null or empty URL is reported to the error delegate as ERROR_BAD_URL
        // instead of being loaded. Otherwise, cookies for the URL are set before the load starts.
        if (TextUtils.isEmpty(this.initialUrl)) {
            onReceivedError(WebViewClient.ERROR_BAD_URL, this.initialUrl);
        } else {
            Application.getAppComponent().webStoreHelper().setCookies(this.initialUrl);
            webview.loadUrl(this.initialUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lookup_web_view;
    }

    protected boolean isHistoryPageValid(boolean backward) {
        boolean isValid = true;
        // The step is 1 to move one page, or 2 when on about:blank so the error page itself is
        // skipped; it is then negated for backward moves. For example, going back from about:blank
        // gives -2, which checks the entry two before the current one. Returns false if the
        // WebView can't move that far or if the target entry is itself about:blank.
        int browserHistoryIndexStep = 1;
        boolean isOnErrorPage = webview.getUrl().equals("about:blank");
        if (isOnErrorPage) {
            browserHistoryIndexStep += 1;
        }

        browserHistoryIndexStep *= backward ? -1 : 1;

        if (webview.canGoBackOrForward(browserHistoryIndexStep)) {
            WebBackForwardList history = webview.copyBackForwardList();
            WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() + browserHistoryIndexStep);
            if (item.getUrl().equals("about:blank")) {
                isValid = false;
            }
        } else {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onPageFinishedLoading(WebView view, String url) {
        // The items are looked up again on every finished load, and they may be missing if the
        // menu isn't created yet, hence the null checks below.
        MenuItem backButton = getToolbar().getMenu().findItem(com.mirivio.android.R.id.lookup_webview_backward_button);
        MenuItem forwardButton = getToolbar().getMenu().findItem(com.mirivio.android.R.id.lookup_webview_forward_button);
        MenuItem browserButton = getToolbar().getMenu().findItem(com.mirivio.android.R.id.browser_button);

        if (backButton != null) {
            // Both checks must pass; canGoBack alone would enable back even when the only earlier
            // entry is an error page.
            backButton.setEnabled(view.canGoBack() && isHistoryPageValid(true));
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(view.canGoForward() && isHistoryPageValid(false));
        }

        boolean canServeUrl = false;
        // An empty URL leaves canServeUrl false, so the browser item stays enabled.
        if (!TextUtils.isEmpty(url)){
            canServeUrl = ContentManager.INSTANCE.canServeURL(url);
        }
        if (browserButton != null) {
            browserButton.setEnabled(!canServeUrl);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.lookup_web_view_menu, menu);

        MenuItem backButton = menu.findItem(com.mirivio.android.R.id.lookup_webview_backward_button);
        MenuItem forwardButton = menu.findItem(com.mirivio.android.R.id.lookup_webview_forward_button);
        MenuItem browserButton = menu.findItem(com.mirivio.android.R.id.browser_button);

        ImageHelper imageHelper = Application.getAppComponent().imageHelper();

        backButton.setIcon(imageHelper.getVectorSelector(this,
                R.drawable.lookup_webview_backward_button,
                R.drawable.lookup_webview_backward_button_hit,
                R.drawable.lookup_webview_backward_button_hit));
        // Back and forward start disabled, and onPageFinishedLoading enables them once a page has
        // loaded.
        backButton.setEnabled(false);

        forwardButton.setIcon(imageHelper.getVectorSelector(this,
                R.drawable.lookup_webview_forward_button,
                R.drawable.lookup_webview_forward_button_hit,
                R.drawable.lookup_webview_forward_button_hit));
        forwardButton.setEnabled(false);

        browserButton.setIcon(imageHelper.getVectorSelector(this,
                R.drawable.browser_button,
                R.drawable.browser_button));

        // Keep long-press tooltips from popping up on these menu items.
        hideMenuTooltip(com.mirivio.android.R.id.lookup_webview_backward_button);
        hideMenuTooltip(com.mirivio.android.R.id.lookup_webview_forward_button);
        hideMenuTooltip(com.mirivio.android.R.id.browser_button);

        // Returning true makes the menu show.
        return true;
    }

    private void onClickBrowserButton() {
        String browserUrl = webview.getUrl();
        // On an error page, the URL of the previous history entry is used instead, if there is
        // one.
        if (browserUrl.equals("about:blank") && webview.canGoBackOrForward(-1)) {
            WebBackForwardList history = webview.copyBackForwardList();
            WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() - 1);
            browserUrl = item.getUrl();

        }
        if (!TextUtils.isEmpty(browserUrl)) {
            // Kobo URLs are never launched in the external browser.
            if (!ContentManager.INSTANCE.canServeURL(browserUrl)) {
                Application.getAppComponent().navigationHelper().launchInBrowser(this, browserUrl);
            }
        }
    }

    private void onClickBackwardButton() {
        if (webview.canGoBack()) {
            // On an error page (about:blank), step back past it to the page before.
            if (webview.getUrl().equals("about:blank")) {
                // If there is nothing two entries back, the click doesn't navigate but still hides
                // the error view.
                if (webview.canGoBackOrForward(-2)) {
                    webview.goBackOrForward(-2);
                }
            } else {
                webview.goBack();
            }
            // The error view is hidden after navigating so the loaded page can be seen.
            webviewErrorDelegate.setErrorViewVisibility(false);
        }
    }

    private void onClickForwardButton() {
        // Unlike back, forward does not skip an about:blank entry.
        if (webview.canGoForward()) {
            webview.goForward();
            webviewErrorDelegate.setErrorViewVisibility(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id is passed to the superclass, and its result is
        // returned.
        boolean ret = true;
        switch (item.getItemId()) {
            case com.mirivio.android.R.id.browser_button:
                onClickBrowserButton();
                break;
            case com.mirivio.android.R.id.lookup_webview_backward_button:
                onClickBackwardButton();
                break;
            case com.mirivio.android.R.id.lookup_webview_forward_button:
                onClickForwardButton();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // debug_options must already be in the menu, since the result of findItem is used without
        // a null check.
        menu.findItem(com.mirivio.android.R.id.debug_options).setVisible(false);
        return true;
    }
}
