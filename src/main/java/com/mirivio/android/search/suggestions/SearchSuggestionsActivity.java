/*
 * Shows a search box in the action bar and, as the query text changes, builds a suggestion list in
 * a RecyclerView: up to five local history matches, followed by server autocomplete results.
 * Submitting a query, or tapping a suggestion, trims the text. When no sub-content layout is set,
 * it returns the text in the result intent and finishes; otherwise it only hides the list. Intent
 * extras set the hint, an optional initial query and whether suggestions are enabled. When
 * suggestions are disabled, the window is dimmed and no connectivity receiver is registered.
 * Loading and history clearing each run through a SerialDisposable, so a new request disposes the
 * previous one, and both are disposed in onDestroy.
 */
package com.mirivio.android.search.suggestions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SearchSuggestionsActivity extends AbstractContentFadeInActivity implements SearchView.OnQueryTextListener {

    /**
     * Extra key used both to read an initial query from the launching intent and to send the
     * submitted query back in the result intent.
     */
    private static final String SEARCH_QUERY_INTENT_PARAM = "SEARCH_QUERY_INTENT_PARAM";
    private static final String SEARCH_HINT_INTENT_PARAM = "SEARCH_HINT_INTENT_PARAM";
    /**
     * Read with a default of true, so suggestions stay on unless a caller passes false explicitly.
     */
    private static final String ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM = "ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM";

    @BindView(com.mirivio.android.R.id.toolbar_shadow)
    protected View mToolbarShadow;
    @BindView(com.mirivio.android.R.id.suggestions_recycler_view)
    protected RecyclerView mSearchSuggestionsRecyclerView;
    @BindView(com.mirivio.android.R.id.container)
    ViewGroup mContainer;
    protected SearchView mSearchView;
    protected AutoCompleteTextView mSearchTextView;
    @Inject
    UserProvider mUserProvider;
    @Inject
    ConnectionUtil mConnectionUtil;
    @Inject
    LiveContentRepository mContentRepository;
    @Inject
    SearchSuggestionsProvider mSearchSuggestionsProvider;

    /**
     * Each set() disposes the previous load, so only the latest request can reach handleResults.
     * The receiver reads get().isDisposed() to tell whether a load is still running, since RxJava
     * marks a subscription disposed once it succeeds, fails or is cancelled.
     */
    private final SerialDisposable mLoadSuggestionsDisposable = new SerialDisposable();
    private final SerialDisposable mClearHistoryDisposable = new SerialDisposable();
    /**
     * Groups both serial slots so that onDestroy can cancel a pending load and a pending history
     * clear in one call.
     */
    private final Disposable mContainerDisposable = new CompositeDisposable(mLoadSuggestionsDisposable, mClearHistoryDisposable);

    /**
     * Trimmed current query. getSuggestions reads it when it executes, not when the load is
     * started, and handleResults passes it to the adapter with the results.
     */
    protected String mQuery = "";

    private SearchSuggestionsAdapter mSearchSuggestionsAdapter;
    /**
     * Connectivity seen by the last server lookup. It lets the receiver retry only after a change
     * from offline to online.
     */
    private boolean mWasConnected;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Retries only when the device is online now, was offline at the last lookup, has a
            // query, and has no load running. For example, a lookup made offline sets
            // mWasConnected to false, so the next connectivity broadcast while online starts one
            // reload.
            if (mConnectionUtil.isConnected() && !mWasConnected &&
                    !TextUtils.isEmpty(mQuery) && mLoadSuggestionsDisposable.get().isDisposed()) {
                startSearchSuggestionsTask();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields before the receiver or any code below can use them.
        Application.getAppComponent().inject(this);

        // Before Lollipop, the separate toolbar shadow view is made visible; on later versions it
        // keeps its layout visibility.
        if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            mToolbarShadow.setVisibility(View.VISIBLE);
        }

        // A non-zero id from a subclass is inflated and added as the container's first child. The
        // same non-zero value also keeps doSearch and doEmptySpaceAction from finishing the
        // activity.
        final int subContentLayoutId = getSubContentLayoutId();
        if(subContentLayoutId != 0) {
            View subContentView = getLayoutInflater().inflate(subContentLayoutId, mContainer, false);
            mContainer.addView(subContentView, 0);
        }

        mSearchSuggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping a row sets its text with submit on, which routes through onQueryTextSubmit and
        // so into doSearch.
        mSearchSuggestionsAdapter = new SearchSuggestionsAdapter(suggestion -> mSearchView.setQuery(suggestion, true));
        mSearchSuggestionsRecyclerView.setAdapter(mSearchSuggestionsAdapter);
        // A touch-down that lands on no row is consumed and treated as a tap on empty space.
        // Touches on rows return false, so scrolling and row clicks work as usual.
        mSearchSuggestionsRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View child = mSearchSuggestionsRecyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child == null) {
                    doEmptySpaceAction();
                    return true;
                }
            }

            return false;
        });

        // The receiver is registered only under the same check that onDestroy uses to unregister
        // it, so registration and removal stay paired.
        if (shouldAllowSearchSuggestions()) {
            Broadcasts.registerBroadcastReceiver(this, mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            UIFactory.dimWindow(getWindow());
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.search_suggestions_layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_result, menu);

        MenuItem searchMenuItem = menu.findItem(com.mirivio.android.R.id.action_search);

        final View searchActionView = searchMenuItem.getActionView();
        // mSearchView stays null until the menu is created, which is why dismissSearchSuggestions
        // and invalidateOptionsMenu check it.
        mSearchView = (SearchView) searchActionView.findViewById(com.mirivio.android.R.id.auto_complete_search_box);

        // initSearchView must run first, because expanding the item posts work that uses
        // mSearchTextView and the query listener set there.
        initSearchView();
        initSearchMenuItem(searchMenuItem);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem clearSearchHistory = menu.findItem(com.mirivio.android.R.id.clear_search_history);
        // Clear-history is hidden for child users and whenever suggestions are disabled.
        clearSearchHistory.setVisible(!mUserProvider.isUserChild() && shouldAllowSearchSuggestions());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = false;
        if (item.getItemId() == com.mirivio.android.R.id.clear_search_history) {
            // Clears history on the io scheduler and then starts a fresh suggestions load, so the
            // list is rebuilt after the clear. A failure is passed to RxHelper's error action.
            mClearHistoryDisposable.set(Completable.fromAction(SearchHistoryProvider.getInstance()::clearSearchSuggestionsHistory)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::startSearchSuggestionsTask,
                            RxHelper.errorAction(getClass().getSimpleName(), "Error clearing history")));
            processed = true;
        }

        // Only the clear-history item is handled here; every other item goes to the superclass.
        return processed || super.onOptionsItemSelected(item);
    }

    protected void initSearchView() {
        final int searchHintId = getSearchHintText();
        mSearchView.setQueryHint(getString(searchHintId));
        // The inner text field is styled only if it is an AutoCompleteTextView. Otherwise
        // mSearchTextView stays null and the focus and keyboard step on expand is skipped.
        final View searchTextView = mSearchView.findViewById(com.mirivio.android.R.id.search_src_text);
        if (searchTextView instanceof AutoCompleteTextView) {
            mSearchTextView = (AutoCompleteTextView) searchTextView;
            mSearchTextView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            mSearchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.auto_complete_list_item_text_size));
            mSearchTextView.setThreshold(0);
            // Left and right padding are removed, while the existing top and bottom padding are
            // kept.
            mSearchTextView.setPadding(0, mSearchTextView.getPaddingTop(), 0, mSearchTextView.getPaddingBottom());
        }
        // Makes the keyboard's action key a search action, and keeps the box expanded rather than
        // shown as an icon.
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchView.setIconifiedByDefault(false);

        final View searchMagIcon = mSearchView.findViewById(com.mirivio.android.R.id.search_mag_icon);
        if (searchMagIcon != null) {
            // Zero width and zero margins collapse the magnifier icon so that it takes no space.
            searchMagIcon.getLayoutParams().width = 0;
            ((ViewGroup.MarginLayoutParams)searchMagIcon.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        mSearchView.setOnQueryTextListener(this);

        // A non-empty initial query is set with submit on. setQuery first fires onQueryTextChange,
        // which stores it and starts a load, and then onQueryTextSubmit runs doSearch. Afterwards
        // the list is hidden and focus is cleared.
        String query = getIntent().getStringExtra(SEARCH_QUERY_INTENT_PARAM);
        if(!TextUtils.isEmpty(query)) {
            mQuery = query;
            mSearchView.setQuery(mQuery, true);
            dismissSearchSuggestions();
        }
    }

    private void initSearchMenuItem(MenuItem searchMenuItem) {
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Posted to the view's message queue so it runs after the expansion has been
                // handled. With an empty query the load skips the server lookup.
                mSearchView.post(() -> {
                    if (mSearchTextView != null) {
                        if (requestSearchViewFocusOnInit()) {
                            mSearchView.requestFocus();
                            UIHelper.INSTANCE.showKeyboard(mSearchTextView);
                        } else {
                            UIHelper.INSTANCE.hideKeyboard(mSearchTextView);
                        }
                    }

                    if (shouldAllowSearchSuggestions()) {
                        startSearchSuggestionsTask();
                    }
                });

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                UIHelper.INSTANCE.hideKeyboard(mSearchView);
                // Collapsing the search item closes the activity; returning false keeps the item
                // from collapsing while the activity animates out.
                animateActivityOutAndFinish();

                return false;
            }
        });

        // Expanding at once fires onMenuItemActionExpand, which starts the first load.
        searchMenuItem.expandActionView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight load or history clear so that their callbacks do not reach a
        // destroyed activity.
        RxHelper.unsubscribe(mContainerDisposable);
        if (shouldAllowSearchSuggestions()) {
            Broadcasts.unregisterBroadcastReceivers(this, mReceiver);
        }
    }

    /**
     * Zero means there is no sub-content; searches and taps on empty space then return to the
     * caller and finish.
     */
    protected int getSubContentLayoutId() {
        return 0;
    }

    private void dismissSearchSuggestions() {
        mSearchSuggestionsRecyclerView.setVisibility(View.GONE);
        if(mSearchView != null) {
            UIHelper.INSTANCE.hideKeyboard(mSearchView);
            mSearchView.clearFocus();
        }
    }

    protected void doSearch(String searchQuery) {
        dismissSearchSuggestions();
        //Only send back search request when there's no subContent. We don't do search on search suggestion activity
        if (getSubContentLayoutId() == 0) {
            Intent intent = new Intent();
            intent.putExtra(SEARCH_QUERY_INTENT_PARAM, searchQuery);
            // Returns the query to the caller under the same extra key that is used for the
            // initial query.
            setResult(RESULT_OK, intent);
            animateActivityOutAndFinish();
        }
    }

    protected void doEmptySpaceAction() {
        dismissSearchSuggestions();
        if (getSubContentLayoutId() == 0) {
            animateActivityOutAndFinish();
        }
    }

    protected boolean shouldAllowSearchSuggestions() {
        return getIntent().getBooleanExtra(ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM, true);
    }

    protected int getSearchHintText() {
        // Hint string resource id, defaulting to R.string.search when the extra is absent.
        return getIntent().getIntExtra(SEARCH_HINT_INTENT_PARAM, R.string.search);
    }

    /**
     * Subclasses can return false to hide the keyboard on open instead of focusing the box.
     */
    protected boolean requestSearchViewFocusOnInit() {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is trimmed, so " tea " is returned as "tea". Returning false leaves the
        // SearchView's default submit handling in place.
        doSearch(query.trim());
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // When suggestions are off, typing neither updates mQuery nor starts a load.
        if(shouldAllowSearchSuggestions()) {
            mQuery = newText.trim();
            startSearchSuggestionsTask();
        }

        return false;
    }

    private void startSearchSuggestionsTask() {
        // On error the adapter is cleared, so rows from an earlier query do not stay on screen.
        mLoadSuggestionsDisposable.set(Single.fromCallable(this::getSuggestions)
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(this::handleResults, (e) -> {
                    Log.e(SearchSuggestionsActivity.class.getSimpleName(), "Error fetching search autocomplete suggestions", e);
                    mSearchSuggestionsAdapter.clear();
                }));
    }

    private void handleResults(List<SearchSuggestion> searchSuggestions) {
        // An empty result clears the adapter; otherwise the rows are replaced and the current
        // mQuery is passed along with them.
        if (searchSuggestions.isEmpty()) {
            mSearchSuggestionsAdapter.clear();
        } else {
            mSearchSuggestionsAdapter.setSuggestions(mQuery, searchSuggestions);
        }
    }

    private List<SearchSuggestion> getSuggestions() {
        // Asks history for at most five matches and adds them first, flagged as history. Server
        // results follow, with history duplicates removed.
        List<String> historyResults = SearchHistoryProvider.getInstance().getSearchSuggestionsFromHistory(mQuery, 5);
        List<SearchSuggestion> allResults = new ArrayList<>();

        for (String historyResult : historyResults) {
            allResults.add(new SearchSuggestion(historyResult, true));
        }

        final List<SearchSuggestion> serverResults = getServerResults(historyResults);
        allResults.addAll(serverResults);

        return allResults;
    }

    private List<SearchSuggestion> getServerResults(Collection<String> historyResults) {
        // The server is asked for up to 20 suggestions, but only when the query is non-empty and
        // the repository reports a connection. mWasConnected is updated even when the query is
        // empty.
        final boolean isConnected = mContentRepository.isConnected();
        List<String> results = new ArrayList<>();
        if (!TextUtils.isEmpty(mQuery) && isConnected) {
            results.addAll(mSearchSuggestionsProvider.getAutoCompleteSuggestions(mQuery, 20));
        }

        mWasConnected = isConnected;
        // An empty server list returns a new empty list at once and skips filtering.
        return results.isEmpty() ? new ArrayList<>() : getFilteredServerSuggestions(results, historyResults);
    }

    private List<SearchSuggestion> getFilteredServerSuggestions(List<String> serverSuggestions, Collection<String> historyResults) {
        List<SearchSuggestion> serverResults = new ArrayList<>();
        // Caps the total at 20 by examining only the first (20 minus history count) server
        // entries, and drops any entry equal to a history entry without replacing it. For example,
        // with 3 history and 20 server results, entries 0 to 16 are examined. If 2 of them match
        // history, 15 server suggestions are returned, for 18 in all.
        final int maxServerResults = 20 - historyResults.size();
        final int maxAllowedResults = Math.min(serverSuggestions.size(), maxServerResults);
        for (int j = 0; j < maxAllowedResults; j++) {
            final String serverResult = serverSuggestions.get(j);
            if (!historyResults.contains(serverResult)) {
                serverResults.add(new SearchSuggestion(serverResult, false));
            }
        }

        return serverResults;
    }

    @Override
    public void invalidateOptionsMenu() {
        // Hides the keyboard, once the search view exists, whenever the menu is rebuilt.
        if(mSearchView != null) {
            UIHelper.INSTANCE.hideKeyboard(mSearchView);
        }
        super.invalidateOptionsMenu();
    }
}
