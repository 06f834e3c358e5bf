/*
 * A JavaScript-enabled WebView that adds itself to a container in the given layout. It covers each
 * load with a progress overlay and reports page events to a LoadingWebViewController. loadUrl
 * shows the overlay and sets cookies. It then resolves request headers through an Rx Single: a
 * Rakuten header for URLs on that web store's host, or else an Authorization header for store
 * hosts. It loads the URL only once they arrive. Every link is intercepted: URIParser turns it
 * into a KoboEventResult, and the client acts on it. Load and SSL errors go to a lazily built
 * WebViewErrorDelegate. hideLoadingOverlay is given to WebViewRedirectionHandler as its callback.
 */
package com.mirivio.android.web;

import android.accounts.AuthenticatorException;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.ProgressIndicatorBar;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoadingWebView extends WebView {
    /**
     * Milliseconds between hideLoadingOverlay and the actual hide, giving a new load time to
     * cancel it.
     */
    private static final int OVERLAY_HIDE_DELAY = 300;
    private final View mainContainer;
    private final RelativeLayout overlayContainer;
    private final WebViewRedirectionHandler mRedirectionHandler;
    private final ProgressIndicatorBar progressBar;
    private final LoadingWebViewController loadingWebViewController;
    /**
     * Set by hideLoadingOverlay and cleared by showLoadingOverlay; the delayed hider hides only if
     * it is still true, so a page starting within the 300 ms keeps the overlay up.
     */
    private boolean pendingHideOverlay;
    @Inject
    WebStoreHelper mWebStoreHelper;
    @Inject
    AuthenticationHandler mAuthenticationHandler;
    @Inject
    Navigation mNavigation;
    @Inject
    IRakutenMiscDelegate mRakutenMiscDelegate;
    @Inject
    IRakutenAuthenticatorDelegate mRakutenAuthenticatorDelegate;
    @Inject
    URIParser mURIParser;
    /**
     * Field initializers run before the constructor body, so this client exists when the
     * constructor passes it to setWebViewClient.
     */
    private final LoadingWebViewClient mLoadingWebViewClient = new LoadingWebViewClient();
    /**
     * Setting a new subscription disposes the previous one, so only the latest loadUrl call's
     * headers lead to a load.
     */
    private final SerialDisposable loadingSerialDisposable = new SerialDisposable();

    public LoadingWebView(LoadingWebViewController loadingWebViewController, View mainContainer) {
        super(mainContainer.getContext());

        // Injection must come first because mWebStoreHelper is used later in this constructor.
        Application.getAppComponent().inject(this);

        this.mainContainer = mainContainer;
        this.loadingWebViewController = loadingWebViewController;

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);

        // mainContainer must contain these ids; if the overlay is missing, the progress bar lookup
        // on a null container throws.
        final RelativeLayout webViewContainer = (RelativeLayout) mainContainer.findViewById(R.id.loading_web_view_webview_container);
        overlayContainer = (RelativeLayout) mainContainer.findViewById(R.id.loading_web_view_overlay);
        progressBar = (ProgressIndicatorBar) overlayContainer.findViewById(R.id.loading_web_view_progress_bar);

        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        mRedirectionHandler = new WebViewRedirectionHandler(this, this::hideLoadingOverlay);

        getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        getSettings().setJavaScriptEnabled(true);
        // Pinch zoom follows the controller, but the on-screen zoom buttons are always hidden.
        boolean supportsZoom = loadingWebViewController.isZoomSupported();
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(supportsZoom);
        getSettings().setBuiltInZoomControls(supportsZoom);
        getSettings().setDomStorageEnabled(true);
        // Typed form data and passwords are not stored by the WebView.
        getSettings().setSaveFormData(false);
        getSettings().setSavePassword(false);

        setWebChromeClient(new LoadingWebChromeClient());

        setWebViewClient(mLoadingWebViewClient);
        mWebStoreHelper.addKoboUserAgentParameters(this);

        // The view adds itself to the container, filling it and centred by the layout params set
        // above.
        webViewContainer.addView(this);

        // This is a static WebView setting, so it applies to every WebView in the process.
        setWebContentsDebuggingEnabled(false);
    }

    @Override
    public void loadUrl(final String url) {
        // A null URL is silently ignored; this is also how a result with no follow-up URL ends.
        if(url != null) {
            UIHelper.INSTANCE.hideKeyboard(this);
            // The keyboard is hidden first, and the overlay is shown through post so it appears on
            // the UI thread.
            post(this::showLoadingOverlay);
            Log.d(getClass().getName(), "Loading URL: " + url);

            // init cookies
            mWebStoreHelper.setCookies(url);

            loadingSerialDisposable.set(populateHeaders(url)
                    .compose(RxHelper.asyncToUiSingle())
                    .subscribe(headers -> {
                        // The controller hears of the load only after the headers resolve, just
                        // before the request starts.
                        loadingWebViewController.onPreUrlLoad(url);
                        // A non-empty map uses the two-argument loadUrl, which is not overridden
                        // here, so this does not recurse; an empty map falls back to the plain
                        // load.
                        if (!headers.isEmpty()) {
                            loadUrl(url, headers);
                        } else {
                            super.loadUrl(url);
                        }
                    }, RxHelper.errorAction(LoadingWebView.class.getSimpleName(), "Unable to load url")));
        }
    }

    public boolean onBackPressedFromActivity() {
        // Back is handled only when the controller opts in; true means the view moved back, false
        // leaves the back press to the activity.
        if (loadingWebViewController.implementsBackBrowserBehaviour()) {
            Integer indexToGo = findNearestNonEmptyPage();
            if (indexToGo != null) {
                goBackOrForward(indexToGo);
                return true;
            }
        }
        return false;
    }

    private Single<Map<String, String>> populateHeaders(String url) {
        // A Rakuten header takes precedence; null means it does not apply, and the Authorization
        // header is then computed lazily when the Single is subscribed.
        Single<Map<String,String>> webViewHeader = getRakutenHeader(url);
        if (webViewHeader == null) {
            webViewHeader = Single.fromCallable(() -> getAuthHeader(url));
        }
        return webViewHeader;
    }

    private Single<Map<String,String>> getRakutenHeader(String url) {
        final boolean isValidUrl = Patterns.WEB_URL.matcher(url).matches();
        // A null Single from the delegate also means no Rakuten header.
        final Single<Pair<String, String>> webStoreHeaderSingle = mRakutenAuthenticatorDelegate.getWebStoreHeader();

        if (isValidUrl && isRakutenWebStoreUrl(url) && webStoreHeaderSingle != null) {
            return webStoreHeaderSingle
                    .map(webStoreHeader -> {
                        // A one-entry map from the pair's first element (header name) to its
                        // second (value).
                        Map<String, String> headers = new HashMap<>(1);
                        headers.put(webStoreHeader.first, webStoreHeader.second);
                        return headers;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> handleRakutenHeaderError(url, throwable));
        } else {
            return null;
        }
    }

    private boolean isRakutenWebStoreUrl(String url) {
        // Hosts must match exactly, so a subdomain of the web store host does not count; a null
        // host on either side gives false.
        final String webStoreHost = Uri.parse(mRakutenMiscDelegate.getRakutenWebStoreUrl()).getHost();
        final String urlHost = Uri.parse(url).getHost();

        return  webStoreHost != null
                && urlHost !=  null
                && webStoreHost.equals(urlHost);
    }

    private void handleRakutenHeaderError(String url, Throwable throwable) {
        // Only the direct cause is checked: an AuthenticatorException cause gets code -4, and
        // anything else, including an unwrapped AuthenticatorException, gets ERROR_UNKNOWN.
        if (throwable.getCause() instanceof AuthenticatorException) {
            mLoadingWebViewClient.onReceivedError(LoadingWebView.this, -4, throwable.getMessage(), url);
        } else {
            mLoadingWebViewClient.onReceivedError(LoadingWebView.this, WebViewClient.ERROR_UNKNOWN, throwable.getMessage(), url);
        }
    }

    private Map<String, String> getAuthHeader(String url) {
        // An Authorization header is added only when the value is non-empty and the URL is a store
        // URL; otherwise the empty map leads to a plain load.
        final String authHeader = mAuthenticationHandler.getAuthHeaderValue();
        final Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(authHeader) && isStoreUrl(url)) {
            headers.put("Authorization", authHeader);
        }
        return headers;
    }

    /** Whether the url is on the store's server or on its web store's host, the only ones the user's token is for. */
    private boolean isStoreUrl(String url) {
        final String urlHost = Uri.parse(url).getHost();
        // The API server address is read from the app component's settings on every call, so a
        // changed address takes effect on the next load.
        return urlHost != null
                && (urlHost.equals(Uri.parse(Application.getAppComponent().settingsHelper().getOneStoreApiServerAddress()).getHost())
                || urlHost.equals(Uri.parse(mWebStoreHelper.getHomeURL()).getHost()));
    }

    private Integer findNearestNonEmptyPage() {
        // Walks back from one step before the current entry over a snapshot of the history. For
        // example, with [A, about:blank, redirect, C] and C current, -1 is the redirect, -2 is
        // blank, and -3 is A, which is returned.
        final WebBackForwardList historyList = this.copyBackForwardList();
        int i = -1;
        // Stops at the start of the history and returns null when no earlier page qualifies.
        while (canGoBackOrForward(i)) {
            WebHistoryItem currentItem = historyList.getItemAtIndex(historyList.getCurrentIndex() + i);
            final String url = currentItem.getUrl();
            final String title = currentItem.getTitle();
            // Blank pages, the exact error title and redirection URLs are skipped so Back never
            // lands on them.
            if(url.equals("about:blank")
                    || title.equals("WebPage not available")
                    || mRedirectionHandler.isRedirectionUrl(url)) {
                --i;
            } else {
                return i;
            }
        }
        return null;
    }

    public class LoadingWebViewClient extends LoggingWebViewClient {
        /**
         * Built on the first error because it needs the controller's activity, then reused.
         */
        private WebViewErrorDelegate webviewErrorDelegate;

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // The redirect check and clear overlay colour are posted, so the controller's
            // onPageFinished below runs before them.
            post(() -> {
                mRedirectionHandler.checkHeaderRedirection(url);
                setLoadingOverlayBackgroundColor(UIFactory.getColor(com.mirivio.android.walmart.R.color.loading_web_view_overlay_colour_clear));
            });
            super.onPageFinished(view, url);

            loadingWebViewController.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every page start, including redirects, and clears any pending hide.
            post(LoadingWebView.this::showLoadingOverlay);
            super.onPageStarted(view, url, favicon);
            loadingWebViewController.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the error code is logged, not the URL.
            Crashlytics.log(android.util.Log.ERROR, "Webstore", "ErrorCode: " + errorCode);
            handleError(errorCode, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Crashlytics.log(android.util.Log.ERROR, "Webstore", error.toString());
            handleError(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, error.getUrl());
        }

        private void handleError(int errorCode, String failingUrl) {
            if (webviewErrorDelegate == null) {
                webviewErrorDelegate = new WebViewErrorDelegate(LoadingWebView.this,
                        loadingWebViewController.getActivity(),
                        (webView, url) -> webView.loadUrl(url));
            }
            webviewErrorDelegate.onError(errorCode, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order: generic opens an ACTION_VIEW intent; IGNORE or the superclass
            // override does nothing; a Facebook connect path starts social sign-in; finished, home
            // or back goes to onLoadingComplete; external opens a non-empty URL in the browser;
            // anything else loads the result URL. For example, GO_TO_MAIN_NAV reaches
            // onLoadingComplete.
            KoboEventResult result = mURIParser.processKoboEvent(url, loadingWebViewController);

            if (result.isGenericEvent()) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    loadingWebViewController.getActivity().startActivity(i);
                } catch (RuntimeException e) {
                    Log.e(getClass().getName(), "No activity registered for the URL: " + url, e);
                }
            } else if(result == KoboEventResult.IGNORE || super.shouldOverrideUrlLoading(view, url)) {
                // don't do anything
            } else if (shouldOverrideFacebookURI(Uri.parse(url))) {
                // getContext() must be an Activity for this cast; 99 is the request code passed
                // along.
                mNavigation.launchSocialSignInActivity((Activity) getContext(), SocialSignInActivity.SignInProvider.FACEBOOK, 99);
            } else if(result.getFinished() || result.isGoHome() || result.isGoBack()) {
                loadingWebViewController.onLoadingComplete(result);
            } else if (result.isLaunchExternalURL()) {
                if(!TextUtils.isEmpty(result.getResultEventURL())) {
                    mNavigation.launchInBrowser(getContext(), result.getResultEventURL());
                }
            } else {
                loadUrl(result.getResultEventURL());
            }

            // Always true, so the WebView never follows a link by itself; every load goes through
            // loadUrl and its headers.
            return true;
        }

        private boolean shouldOverrideFacebookURI(Uri uri) {
            // Case-insensitive suffix match on the path only, so "/Auth/Facebook/Connect?x=1"
            // matches because the query is not part of the path.
            return uri.getPath() != null && uri.getPath().toLowerCase().endsWith("auth/facebook/connect");
        }
    }

    private class LoadingWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebChrome progress of 0 to 100 is scaled to 0 to 1 (45 becomes 0.45) and applied on
            // the UI thread.
            post(() -> setProgress(newProgress / 100f));
            super.onProgressChanged(view, newProgress);
        }
    }

    private void showLoadingOverlay() {
        // Clearing the flag cancels any hide already scheduled, and the bar restarts from zero.
        pendingHideOverlay = false;
        progressBar.setProgress(0f);
        progressBar.setVisibility(VISIBLE);
        overlayContainer.setVisibility(VISIBLE);
    }

    private void hideLoadingOverlay() {
        pendingHideOverlay = true;
        // The hider holds only a weak reference, so a pending hide does not keep a discarded view
        // alive.
        overlayContainer.postDelayed(new OverlayContainerHider(this), OVERLAY_HIDE_DELAY);
    }

    private static class OverlayContainerHider implements Runnable {
        private final WeakReference<LoadingWebView> webViewWeakRef;

        private OverlayContainerHider(LoadingWebView loadingWebView) {
            webViewWeakRef = new WeakReference<>(loadingWebView);
        }

        @Override
        public void run() {
            final LoadingWebView loadingWebView = webViewWeakRef.get();
            if(loadingWebView != null) {
                // Skips hiding if a new load showed the overlay since the hide was scheduled.
                if(loadingWebView.pendingHideOverlay) {
                    loadingWebView.overlayContainer.setVisibility(GONE);
                }
            }
        }
    }

    private void setProgress(float progress) {
        // Only forward moves animate: going from 0.3 to 0.6 animates, while going from 0.6 to 0
        // jumps, and zero also hides the bar.
        boolean animate = progress > progressBar.getProgress();
        progressBar.setProgress(progress, animate);
        progressBar.setVisibility(progress > 0f ? VISIBLE : GONE);
    }

    private void setLoadingOverlayBackgroundColor(int color) {
        overlayContainer.setBackgroundColor(color);
    }

}
