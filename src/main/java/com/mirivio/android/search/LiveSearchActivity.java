/*
 * Drives a library search screen that reruns a search on each change to the query text and shows
 * the matching library items in a grid. Each search runs off the UI thread and replaces the grid
 * contents; a new keystroke cancels the search still in flight, and clearing the query resets the
 * screen to its blank state. Broadcasts about removed, archived, closed or progressed books and
 * download-status events keep the shown results current. The grid's empty state and the header are
 * switched by the grid itself through an empty-state listener, while the no-results text and the
 * store-search button are set here.
 */
package com.mirivio.android.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.screens.tracker.ScreenProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * Search suggestions are turned off, so the inherited search box acts only as live input for the
 * grid.
 */
public class LiveSearchActivity extends SearchSuggestionsActivity implements ScreenProvider {
    @Inject
    BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory;
    @Inject
    PageViewEmitter mPageViewEmitter;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    Navigation mNavigation;
    @Inject
    IRakutenNavigationDelegate mRakutenNavigationDelegate;
    @Inject
    IRakutenMiscDelegate mRakutenMiscDelegate;
    @Inject
    LibraryItemClickHandlerFactory mLibraryItemHandlerFactory;

    /**
     * Holds the current results; it is cleared and refilled by each search and patched in place by
     * progress updates.
     */
    protected LibraryGridViewAdapter adapter;
    private TextView listViewEmptyStateText;
    private View listViewEmptyStateButton;
    private AutoSpanGridView gridView;
    /**
     * The one search in flight; it is unsubscribed before each new search so that an older, slower
     * search cannot overwrite newer results.
     */
    private Disposable currentSearchTask;

    private ProgressBar progressBar;
    private FastScroller mFastScroller;
    /**
     * Holds at most one fast-scroller analytics subscription; it is released in onDestroy.
     */
    private final SerialDisposable mFastScrollerOnScrollDoneSubscription = new SerialDisposable();
    /**
     * Collects the subscriptions that live until the activity is destroyed: download-status events
     * and per-book progress updates.
     */
    private final CompositeDisposable mOnDestroyDisposable = new CompositeDisposable();

    /**
     * Stops several download failures arriving close together from stacking connection-error
     * dialogs; it is reset when the dialog is dismissed.
     */
    private boolean isDialogShowing;

    /**
     * Reapplies the empty-state spacing from resources, which may resolve to other values in the
     * new configuration: the text gets outer padding on top, and the button gets inner padding on
     * top and outer padding below.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int innerPadding = getResources().getDimensionPixelSize(R.dimen.live_search_empty_state_inner_padding);
        int outerPadding = getResources().getDimensionPixelSize(R.dimen.live_search_empty_state_outer_padding);
        listViewEmptyStateText.setCompoundDrawablePadding(innerPadding);
        listViewEmptyStateText.setPadding(listViewEmptyStateText.getPaddingLeft(), outerPadding, listViewEmptyStateText.getPaddingRight(), listViewEmptyStateText.getPaddingBottom());
        listViewEmptyStateButton.setPadding(listViewEmptyStateButton.getPaddingLeft(), innerPadding, listViewEmptyStateButton.getPaddingRight(), outerPadding);

    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.SEARCH_IN_LIBRARY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the adapter is built, because the adapter and its click
        // handler use the injected factories.
        Application.getAppComponent().inject(this);

        // A tap on a card casts the content to LibraryItem and hands it to a new library click
        // handler, with the search origin attached for analytics.
        adapter = new LibraryGridViewAdapter(this, null,
                content -> mLibraryItemHandlerFactory.create(false, null, this).onClick((LibraryItem) content), mBooksCardViewPopulatorFactory.create(this, ItemClickedOrigin.SEARCH.getAnalyticsValue()));
        // Subscribes only after the adapter exists, because completed downloads call
        // notifyDataSetChanged on it.
        subscribeToDownloadStatusUpdates();

        gridView = (AutoSpanGridView) findViewById(com.mirivio.android.R.id.live_search_list_view);
        gridView.setAdapter(adapter);

        // Must run after setAdapter, since the fast scroller is wired up only when the grid's
        // adapter implements the fast-scroller interface.
        setupFastScroller();
        int padding = getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
        PaddingItemDecoration paddingItemDecoration = new PaddingItemDecoration(padding);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.addItemDecoration(paddingItemDecoration);

        // Needs gridView to be assigned first, because it installs the grid's empty-state
        // listener.
        setupSearchHeader();

        listViewEmptyStateText = (TextView) findViewById(com.mirivio.android.R.id.live_search_empty_state_text);
        listViewEmptyStateButton = findViewById(com.mirivio.android.R.id.live_search_empty_state_button);
        progressBar = (ProgressBar) findViewById(com.mirivio.android.R.id.search_progress_bar);
        // Looks up the store button inside the container that was just found, so it must follow
        // the findViewById calls above.
        initSearchButton(listViewEmptyStateButton);

        // One receiver handles all four actions; onReceive dispatches on the action string.
        registerBroadcastReceiver(mReceiver,
                new IntentFilter("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction"),
                new IntentFilter("com.mirivio.android.walmart.BookClosed"),
                new IntentFilter("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction"),
                new IntentFilter("com.mirivio.android.walmart.BookProgressChanged"));

        // A widget launch is tracked only on first creation, so a recreated activity does not
        // count it twice.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("FROM_WIDGET", false)) {
                mAnalytics.trackWidgetAction(intent.getStringExtra("WIDGET_TYPE"));
            }
        }

        // Starts in the blank default state: no text, no icon, no store button and a hidden
        // progress bar.
        updateEmptyState(true);

    }

    @Override
    protected void onDestroy() {
        // Receivers and subscriptions are released before super.onDestroy, so no callback reaches
        // views after teardown.
        unregisterBroadcastReceivers(mReceiver);
        mOnDestroyDisposable.dispose();
        RxHelper.unsubscribe(mFastScrollerOnScrollDoneSubscription);
        super.onDestroy();
    }

    @Override
    protected int getSubContentLayoutId() {
        return R.layout.live_search_page;
    }

    @Override
    protected boolean shouldAllowSearchSuggestions() {
        return false; //We don't want the suggestions overlay in LibrarySearch
    }

    @Override
    protected int getSearchHintText() {
        return R.string.search;
    }

    /**
     * The query is trimmed before the length check: "  dune " becomes "dune" and runs a search,
     * while "   " becomes "" and resets the screen.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText != null) {
            mQuery = newText.trim();
        } else {
            mQuery = "";
        }

        if (mQuery.length() >= 1) {
            doLiveSearch(mQuery);

        } else {
            resetLiveSearch();
        }

        return super.onQueryTextChange(newText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFastScroller != null) {
            mFastScroller.hideScrollbarOrDismissFte();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageViewEmitter.onResume(this);

        // Reruns a non-empty query on return so that changes to the library made while the screen
        // was paused show up.
        if (mQuery.length() >= 1) {
            doLiveSearch(mQuery);
        }
    }

    /**
     * A removal reruns the whole search, because the removed item must drop out of the results; a
     * close or an archive only redraws existing cards; a progress change refreshes the one
     * matching item.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction".equals(action)) {
                if (mQuery.length() >= 1) {
                    doLiveSearch(mQuery);
                }
            } else if (Helper.equalsAny(action, "com.mirivio.android.walmart.BookClosed", "com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction")) {
                adapter.notifyDataSetChanged();
            } else if ("com.mirivio.android.walmart.BookProgressChanged".equals(action)) {
                String volumeID = intent.getStringExtra("ContentID");
                if (!TextUtils.isEmpty(volumeID)) {
                    updateContent(volumeID);
                }
            }
        }
    };


    /**
     * Executes a Query for Library Items matching the given query text.
     */
    protected void doLiveSearch(final String queryText) {
        // The query is saved as the previous search term even when it is blank and no search
        // starts.
        cancelCurrentSearchTasks();

        //save last search
        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.put(queryText);

        // Blank text starts no search, so the previous results stay as they are, apart from the
        // cancelled task.
        if (!StringUtil.INSTANCE.isEmptyOrWhitespace(queryText)) {

            // The query runs on a background thread and the result is delivered on the UI thread.
            // The progress bar shows on subscribe and hides on success or error, and errors are
            // logged through RxHelper.errorAction.
            currentSearchTask = Single.fromCallable(() -> mContentProvider.getLibrarySearchResults(queryText))
                    .compose(RxHelper.asyncToUiSingle())
                    .doOnSubscribe(disposable -> progressBar.setVisibility(View.VISIBLE))
                    .doOnError(throwable -> progressBar.setVisibility(View.GONE))
                    .subscribe(result -> {
                        // Results replace the grid contents rather than being appended to them.
                        adapter.clear();
                        if (result == null || result.isEmpty()) {
                            // From the callers shown, queryText here is non-empty, so false is
                            // passed and the no-results message and the store button appear.
                            updateEmptyState(TextUtils.isEmpty(queryText));
                        } else {
                            for (LibraryItem<Content> item : result) {
                                adapter.add(item);
                            }
                        }

                        // Also reached after a non-empty result, so the bar hides on every
                        // successful path.
                        progressBar.setVisibility(View.GONE);
                    }, RxHelper.errorAction(LiveSearchActivity.class.getSimpleName(), "Error getting search results"));

        }
    }

    //Updating Content when one of the book progress changed
    void updateContent(String contentId) {
        // The item is loaded off the UI thread; only items already shown are refreshed, so a
        // progress change for a book outside the current results is dropped (position -1), and so
        // is one whose library item is now gone (null).
        mOnDestroyDisposable.add(Single.just(adapter.getItemPositionById(contentId))
                .filter(position -> position > -1)
                .map(position -> Pair.create(position, mContentProvider.getLibraryItem(contentId)))
                .filter(positionAndItem -> positionAndItem.second != null)
                .compose(RxHelper.asyncToUiMaybe())
                .subscribe(positionAndItem -> {
                    // Remove by id rather than by position, then re-insert at the current position so
                    // the updated item keeps its place in the grid.
                    int position = adapter.getItemPositionById(contentId);
                    // The position is looked up again on the UI thread, because the results may
                    // have changed since the background lookup; if the item is gone, the update is
                    // dropped.
                    if (position > -1) {
                        adapter.removeItem(existingItem -> positionAndItem.second.getId().equals(existingItem.getId()));
                        adapter.add(position, positionAndItem.second);
                    }
                }, RxHelper.errorAction(LiveSearchActivity.class.getSimpleName(), "Error while adding content to adapter")));
    }


    /**
     * Configures the "found in library" header above the results and ties its visibility, the
     * shadows and the toolbar elevation to whether the grid is empty.
     */
    private void setupSearchHeader() {
        final View header = findViewById(com.mirivio.android.R.id.live_search_header);
        // The heading is hidden only on narrower devices with a non-English locale.
        if (!mDeviceFactory.isSmallestWidth600dp(this) && !mDeviceFactory.isLocaleEnglish()) {
            header.findViewById(com.mirivio.android.R.id.found_in_library_heading).setVisibility(View.GONE);
        }

        header.findViewById(com.mirivio.android.R.id.search_in_store_button).setOnClickListener(v -> performSearchInStore());

        final View toolbarShadow;
        // Before Lollipop, the shadow is a separate view inflated from a stub and hidden at first;
        // later versions use elevation instead.
        if (!mDeviceFactory.isLollipopOrLater()) {
            ViewStub shadowStub = (ViewStub) findViewById(com.mirivio.android.R.id.tab_strip_shadow);
            toolbarShadow = shadowStub.inflate();
            toolbarShadow.setVisibility(View.GONE);
        } else {
            toolbarShadow = null;
        }

        // With an empty grid the header hides and the toolbar gets its elevation, or the shadow
        // view on older versions; with results the header shows and the toolbar is flat.
        gridView.setEmptyStateListener(empty -> {
            int visibility = empty ? View.GONE : View.VISIBLE;
            header.setVisibility(visibility);
            if (toolbarShadow != null) {
                toolbarShadow.setVisibility(visibility);
                mToolbarShadow.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
            getSupportActionBar().setElevation(empty ? getResources().getDimensionPixelSize(R.dimen.toolbar_elevation) : 0);
        });
    }

    /**
     * Does nothing unless the adapter supports fast scrolling. Each finished quick-scroll drag is
     * reported to analytics.
     */
    private void setupFastScroller() {
        if (gridView.getAdapter() instanceof FastScroller.AdapterInterface) {
            mFastScroller = (FastScroller) findViewById(com.mirivio.android.R.id.fast_scroller);
            mFastScrollerOnScrollDoneSubscription.set(mFastScroller.onScrollDoneEvents()
                    .subscribe(isDoneScrolling -> mAnalytics.trackQuickScrollDrag(AnalyticsPageView.SEARCH_LIBRARY, null), RxHelper.errorAction(getClass().getSimpleName(), "Error tracking quick scroll in search")));
            ((FastScroller.AdapterInterface) gridView.getAdapter()).setFastScroller(mFastScroller);
        }
    }

    /**
     * isDefault true means the blank, pre-search state; false means a search found nothing.
     */
    private void updateEmptyState(boolean isDefault) {
        // The empty-state view is attached to the grid only once, on the first call, which happens
        // in onCreate.
        if (gridView.getEmptyStateView() == null) {
            gridView.setEmptyStateView(findViewById(com.mirivio.android.R.id.live_search_empty_state));

            listViewEmptyStateText.setVisibility(View.VISIBLE);
        }

        // The default state removes the text, the drawables and their padding, and hides the store
        // button.
        if (isDefault) {
            listViewEmptyStateText.setText("");
            listViewEmptyStateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            listViewEmptyStateText.setCompoundDrawablePadding(0);
            listViewEmptyStateButton.setVisibility(View.GONE);

        } else {
            boolean showIcon = getResources().getBoolean(R.bool.live_search_show_search_icon);
            VectorDrawableCompat searchEmptyStateIcon = VectorDrawableCompat.create(getResources(), R.drawable.empty_state_search, null);
            // Whether the search icon appears above the message depends on a boolean resource, so
            // it can vary by configuration.
            listViewEmptyStateText.setCompoundDrawablesWithIntrinsicBounds(null, !showIcon ? null : searchEmptyStateIcon, null, null);
            listViewEmptyStateText.setText(R.string.live_search_no_results);
            listViewEmptyStateText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.live_search_empty_state_inner_padding));
            listViewEmptyStateButton.setVisibility(View.VISIBLE);
        }

        // Both states hide the progress bar, which also ends the spinner when a search comes back
        // empty.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Download events are buffered and moved to the main thread; failures may show a dialog, and
     * completions redraw the cards.
     */
    private void subscribeToDownloadStatusUpdates() {
        mOnDestroyDisposable.add(mDownloadStatusPublisher.observe()
                .onBackpressureBuffer() //we can afford to buffer here because observeOn has a buffer inside it
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {

                    // The dialog shows only for a failure while no dialog is already open and the
                    // screen is currently displayed.
                    if (status.getQueueStatus() == DownloadStatus.FAILED && !isDialogShowing && isCurrentlyDisplayed()) {
                        isDialogShowing = true;
                        Runnable onDismiss = () -> isDialogShowing = false;
                        DialogFactory.getConnectionErrorDialog(this, onDismiss, false).show(this);
                    }

                    if (status.getQueueStatus() == DownloadStatus.COMPLETE) {
                        adapter.notifyDataSetChanged();
                    }
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to download status updates")));
    }

    /**
     * RxHelper.unsubscribe takes the current task, which may still be null before the first
     * search.
     */
    private void cancelCurrentSearchTasks() {
        RxHelper.unsubscribe(currentSearchTask);
    }

    /**
     * Clears the saved term, cancels any running search, returns to the blank empty state and
     * empties the grid.
     */
    private void resetLiveSearch() {
        SettingsProvider.StringPrefs.SETTINGS_PREVIOUS_SEARCH_TERM.put("");
        cancelCurrentSearchTasks();
        updateEmptyState(true);
        adapter.clear();
    }

    /**
     * Gives the empty-state store button its label with the app name inserted and the same
     * store-search action as the header button.
     */
    private void initSearchButton(View searchButtonContainer) {
        TextView button = (TextView) searchButtonContainer.findViewById(com.mirivio.android.R.id.search_in_store_button);
        button.setText(StringUtil.INSTANCE.getStringWithAppName(R.string.search_in_store));
        button.setOnClickListener(v -> performSearchInStore());
    }

    /**
     * Both buttons send the current query to the store. In the Japan app, when the web store is
     * off, a delegate opens the store search page; otherwise the search page intent is started and
     * this screen animates out and finishes.
     */
    private void performSearchInStore() {
        if (Application.IS_JAPAN_APP && !mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
            mRakutenNavigationDelegate.goToStoreSearchPage(this, mQuery, null, false);
        } else {
            Intent launchSearchIntent = mNavigation.createSearchPageIntent(this, mQuery);
            startActivity(launchSearchIntent);
            animateActivityOutAndFinish();
        }
    }
}
