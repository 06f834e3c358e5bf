/*
 * Hosts the store web page in a LoadingWebView and feeds intents, local broadcasts and page-load
 * results into it. An intent from onNewIntent first goes to handleJavaScriptCommandIfPossible.
 * Once a page has finished and the misc delegate's web-store flag is on, that method builds a
 * script command, evaluates it in the WebView, and falls back to internalHandleIntent only when
 * the command is empty. Otherwise internalHandleIntent turns the intent into a search URL, a data
 * URI or a URL derived by the helper. The flags isInitialUrlLoaded, isLoadingFromIntent and
 * resetWebView are set by load requests and settled in onPageFinished; they decide whether onStart
 * loads the home page and whether history is wiped after a load.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.Indexables;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.javascript.WebStoreJavaScriptInterface;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

public class WebStoreFragment extends MainNavFragment implements SlideOutFragmentInterface, LoadingWebViewController {
    /**
     * These three filters are registered for local broadcasts in onStart, and each matching
     * broadcast is passed to handleJavaScriptCommandIfPossible. sendRequestCredentialsBroadcast
     * sends the first action itself, so this fragment receives its own request.
     */
    private static final IntentFilter REQUEST_CREDENTIALS_FILTER = new IntentFilter("com.mirivio.android.walmart.WEB_STORE_REQUEST_CREDENTIALS");
    private static final IntentFilter SEND_SYNC_STATUS_FILTER = new IntentFilter("com.mirivio.android.walmart.SUBMIT_SYNC_STATUS_WEB_STORE");
    private static final IntentFilter GET_WEBSTORE_VERSION_FILTER = new IntentFilter("com.mirivio.android.walmart.GET_WEBSTORE_VERSION");
    /**
     * Set by the first onPageFinished and never cleared here. It gates script evaluation, stops
     * onStart from reloading the home page, and decides whether a failed URL lookup falls back to
     * the home page.
     */
    private boolean isInitialUrlLoaded;
    /**
     * True from onNewIntent until the next onPageFinished, so an onStart in between does not
     * replace the intent's page with the home URL.
     */
    private boolean isLoadingFromIntent;
    @Inject WebStoreJavaScriptCommandCreator mJavaScriptCommandCreator;
    private View mLayout;
    protected LoadingWebView mLoadingWebView;
    @Inject Navigation mNavigation;
    @Inject IRakutenMiscDelegate mRakutenMiscDelegate;
    @Inject UserProvider mUserProvider;
    private Action mViewAction;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject WebStoreJavaScriptInterfaceFactory mWebStoreJavaScriptInterfaceFactory;
    @Inject WebStoreJavascriptReturnHandler mWebStoreJavascriptReturnHandler;
    /**
     * When true, the next onPageFinished clears the WebView history so the page just loaded
     * becomes the only entry. Both home loaders and resetWebView set it.
     */
    private boolean resetWebView;
    /**
     * History index saved when an intent arrives; onBackPressed returns false once the WebView's
     * current index equals it again. -1 means no saved position, and it is reset in onStop and
     * whenever a script command runs.
     */
    private int startIndex = -1;
    /**
     * Holds only the latest URL lookup from internalHandleIntent. Setting a new one disposes the
     * previous one, so a slow older lookup cannot load after a newer intent.
     */
    private final SerialDisposable mHandleIntentDisposable = new SerialDisposable();
    /**
     * Groups the serial disposable with every script subscription so that onDestroy disposes all
     * of them in one call.
     */
    private final CompositeDisposable mContainerDisposable = new CompositeDisposable(mHandleIntentDisposable);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection has to happen here, before onCreateView and onStart read the injected
        // delegate, factory and helper.
        Application.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and WebView are built once and returned again when the view is recreated,
        // which keeps the loaded page and its history.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.loading_web_view, null, true);
            mLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mLoadingWebView = new LoadingWebView(this, mLayout);
            // The JavaScript bridge is added only when the web-store flag is on. The logout
            // receiver removes it under the same name.
            if (this.mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
                WebStoreJavaScriptInterface javascriptInterface = this.mWebStoreJavaScriptInterfaceFactory.create(this.getActivity(), LocalBroadcastManager.getInstance(this.getActivity()));
                this.mLoadingWebView.addJavascriptInterface(javascriptInterface, "");
            }
        }
        return mLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops pending script evaluations and URL lookups from touching the
        // WebView after the fragment is destroyed.
        RxHelper.unsubscribe(mContainerDisposable);
    }

    @Override
    public void onStop() {
        // Receivers live only between onStart and onStop, so logout and script broadcasts that
        // arrive while the fragment is stopped are not seen.
        Broadcasts.unregisterBroadcastReceivers(this.getActivity(), this.webStoreClearHistory);
        Broadcasts.unregisterLocalBroadcastReceivers(this.getActivity(), this.webStoreJSHandlerBroadcastReceiver);
        super.onStop();
        if (mViewAction != null) {
            // Ends the view action started by the last finished page so that it is not left open
            // while the fragment is hidden.
            FirebaseUserActions.getInstance().end(mViewAction);
        }
        startIndex = -1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}

    public void handleIntent(Intent intent) {
        // A reload request skips both the script path and the URL path and always loads the home
        // URL, with history cleared when it finishes.
        if (intent.getBooleanExtra("ReloadStoreTop", false)) {
            loadWebOriginUrl();
        } else {

            // Searches from the menu item keep the earlier back-stop. For any other intent, the
            // current page becomes the point where back leaves the store: if the history is at
            // index 3, startIndex becomes 3 and back stays inside the WebView until the index
            // returns to 3.
            if (!intent.getBooleanExtra("FromSearchMenuItem", false) && mLoadingWebView != null) {
                final WebBackForwardList historyList = mLoadingWebView.copyBackForwardList();
                startIndex = historyList.getCurrentIndex();
            }

            // The script path takes precedence. The URL path runs here only when no command could
            // be built or script evaluation is not yet allowed.
            boolean handled = this.handleJavaScriptCommandIfPossible(intent);
            if (!handled) {
                this.internalHandleIntent(intent);
            }
        }
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.STORE_HOME;
    }

    @Override
    public boolean onBackPressed() {
        // When the WebView reports that it handled back, the result is narrowed: if its current
        // index now equals startIndex, false is returned so the caller treats back as not
        // consumed.
        boolean canGoBack = mLoadingWebView.onBackPressedFromActivity();
        if (canGoBack) {
            WebBackForwardList historyList = mLoadingWebView.copyBackForwardList();
            if (startIndex != historyList.getCurrentIndex()) {
                canGoBack = true;
            } else {
                canGoBack =  false;
            }
        }
        return canGoBack;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.homepage_dropdown_store);
    }

    @Override
    public void onStart() {

        Broadcasts.registerBroadcastReceiver(this.getActivity(), this.webStoreClearHistory, SessionManager.LOGOUT_ACTION_FILTER);
        Broadcasts.registerLocalBroadcastReceiver(
                this.getActivity(),
                this.webStoreJSHandlerBroadcastReceiver,
                SEND_SYNC_STATUS_FILTER,
                REQUEST_CREDENTIALS_FILTER,
                GET_WEBSTORE_VERSION_FILTER
        );

        super.onStart();
        // Loads the home page on start only when no page has finished yet and no intent load is in
        // progress.
        if (!this.isInitialUrlLoaded && !this.isLoadingFromIntent) {
            this.loadWebOriginUrl();
        }
    }

    @Override
    public boolean shouldExpandSearchItem() {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Marks an intent load as in progress so that an onStart before the page finishes does not
        // override it with the home page.
        this.isLoadingFromIntent = true;
        this.handleIntent(intent);
    }

    @Override
    public boolean implementsBackBrowserBehaviour() {
        return true;
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public void onLoadingComplete(KoboEventResult result) {
        // The branches are tested in this order, so a result that matches several of them takes
        // the first. Only the last two also require the fragment to be attached.
        if (result != null) {
            if (result.equals(KoboEventResult.GO_TO_MAIN_NAV)) {
                mUserProvider.loadProfile(true);
                mNavigation.goToHome(getActivity());
            } else if (result.equals(KoboEventResult.GO_TO_AUDIOBOOKS_LIBRARY)
                    || result.equals(KoboEventResult.GO_TO_BOOKS_LIBRARY)) {
                // The store is reset to its home page, with history cleared once it finishes,
                // before the library for the result's content type is shown.
                loadWebStoreHome();
                mNavigation.goToLibrary(getActivity(), result.getContentType());
            } else if (result.isGoHome()) {
                loadWebStoreHome();
            } else if (result.getFinished() && this.isAdded()) {
                mNavigation.goToLibrary(getActivity(), result.getContentType());
            } else if (result.isGoBack() && this.isAdded()) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onPreUrlLoad(String url) { }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Every new page start ends the previous page's view action; onPageFinished then starts a
        // new one for the new page.
        if (mViewAction != null) {
            FirebaseUserActions.getInstance().end(mViewAction);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String title = view.getTitle();
        // WebView.getTitle can be null before a title is known, so an empty string is passed to
        // the indexing builders instead.
        if (title == null) {
            title = "";
        }
        sendIndexingDataIfNeeded(url, title);
        // Clearing here, after the load has finished, leaves the newly loaded page as the only
        // history entry.
        if (resetWebView) {
            mLoadingWebView.clearHistory();
            resetWebView = false;
        }
        // Both flags are settled after every finished page, and from then on script commands may
        // be evaluated.
        this.isInitialUrlLoaded = true;
        this.isLoadingFromIntent = false;
        // Sent after each page load. The fragment's own local receiver matches this action, so the
        // request also goes through handleJavaScriptCommandIfPossible.
        sendRequestCredentialsBroadcast();
    }

    /**
     * Runs on logout. It drops the JavaScript bridge, then loads the home URL and clears history
     * once that page finishes.
     */
    private final BroadcastReceiver webStoreClearHistory = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLoadingWebView.removeJavascriptInterface("");
            resetWebView();
            loadWebOriginUrl();
        }
    };

    /**
     * Only requests a history wipe after the next finished page; it loads nothing itself.
     */
    public void resetWebView() {
        resetWebView = true;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public android.support.v4.app.Fragment getSupportFragment() {
        return this;
    }

    /**
     * Each matching local broadcast is tried as a script command. If no command Single can be
     * created, the broadcast is ignored with no URL fallback.
     */
    private final BroadcastReceiver webStoreJSHandlerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            WebStoreFragment.this.handleJavaScriptCommandIfPossible(intent);
        }
    };

    /**
     * Returns true as soon as a command Single is subscribed, before it runs; the URL fallback for
     * an empty command then happens inside the chain. Returns false when evaluation is not allowed
     * or the creator returns null.
     */
    public boolean handleJavaScriptCommandIfPossible(final Intent intent) {
        boolean handled = false;
        if (this.canEvaluateJavaScriptCommand()) {
            Single<String> javaScriptCommand = mJavaScriptCommandCreator.createFromIntent(intent);
            if (javaScriptCommand != null) {
                // The subscription is added to mContainerDisposable so that onDestroy cancels it
                // if it is still pending.
                mContainerDisposable.add(javaScriptCommand.compose(RxHelper.asyncToUiSingle())
                        .map(command -> {
                            boolean evaluated;
                            // A non-empty command runs in the WebView, and its result is passed
                            // with the command to the return handler. Clearing startIndex lets
                            // back move through pages the script opens.
                            if (!TextUtils.isEmpty(command)) {
                                startIndex = -1;
                                mLoadingWebView.evaluateJavascript(command,
                                        value -> mWebStoreJavascriptReturnHandler.evaluate(command, value));
                                evaluated = true;
                            } else {
                                evaluated = false;
                            }
                            return evaluated;
                        })
                        .filter(evaluated -> !evaluated)
                        .subscribe(evaluated-> internalHandleIntent(intent),
                                RxHelper.errorAction(getClass().getSimpleName(), "Error evaluating javascript")));
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Both home loaders set resetWebView so that the home page becomes the root of history after
     * it finishes.
     */
    protected void loadWebOriginUrl() {
        resetWebView = true;
        mLoadingWebView.loadUrl(mWebStoreHelper.getHomeURL());
    }

    private void loadWebStoreHome() {
        resetWebView = true;
        mLoadingWebView.loadUrl(mWebStoreHelper.getHomeURL());
    }

    private void internalHandleIntent(Intent intent) {
        // A search is recorded in search history with the current standard date before the search
        // URL is built from the query and the filter.
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            String query = intent.getStringExtra("query");
            String queryFilter = intent.getStringExtra("QueryFilter");
            SearchHistoryProvider.getInstance().addToSearchHistory(query, DateUtil.getStandardDate());
            String url = mWebStoreHelper.getSearchURL(query, queryFilter, null);
            this.handleLoadUrl(url);
        } else if (intent.getData() != null) {
            this.handleLoadUrl(intent.getData().toString());
        } else {
            // Otherwise the helper derives a URL asynchronously. On error the home page is loaded
            // only if no page has finished yet, so an already shown page stays in place.
            mHandleIntentDisposable.set(Single.fromCallable(() -> mWebStoreHelper.getUrlFromIntent(intent))
                    .compose(RxHelper.asyncToUiSingle())
                    .subscribe(this::handleLoadUrl,
                            throwable -> {
                                Log.e(getClass().getSimpleName(), "Error getting url from intent", throwable);
                                if (!isInitialUrlLoaded) {
                                    this.loadWebOriginUrl();
                                }
                            }));
        }
    }

    private void handleLoadUrl(String url) {
        // A null or empty URL falls back to the home page, so each intent handled here ends with
        // some page loading.
        if (!TextUtils.isEmpty(url)) {
            mLoadingWebView.loadUrl(url);
        } else {
            this.loadWebOriginUrl();
        }
    }

    private Indexable getIndexable(String url, String title) {
        return Indexables.digitalDocumentBuilder()
                .setName(title)
                .setUrl(url)
                .build();
    }

    private void sendIndexingDataIfNeeded(String url, String title) {
        // Runs only when Application.IS_GLOBAL_APP is set. It updates the Firebase index entry for
        // the page and starts a view action, which onPageStarted or onStop later ends.
        if (Application.IS_GLOBAL_APP) {
            mViewAction = Actions.newView(title, url);
            FirebaseAppIndex.getInstance().update(getIndexable(url, title));
            FirebaseUserActions.getInstance().start(mViewAction);
        }
    }

    private boolean canEvaluateJavaScriptCommand() {
        // All three conditions must hold: the WebView exists, a page has finished, and the
        // web-store flag is on.
        return this.mLoadingWebView != null && this.isInitialUrlLoaded && this.mRakutenMiscDelegate.isRakutenWebStoreEnabled();
    }

    private void sendRequestCredentialsBroadcast(){
        // No credentials request is sent when the web-store flag is off, matching the condition
        // for adding the JavaScript bridge.
        if (this.mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
            Intent sendCredentialsIntent = new Intent();
            sendCredentialsIntent.setAction("com.mirivio.android.walmart.WEB_STORE_REQUEST_CREDENTIALS");
            LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(sendCredentialsIntent);
        }
    }
}
