/*
 * Shows store search results for a query in a grid list, adding a paged result list, a progress
 * bar and a no-results message to the suggestions screen it extends. doSearch stores the query and
 * resets the shared SearchResultsProvider. When the query is non-empty and the device is online,
 * it requests a page whose callback lands in onResultsLoaded. The adapter reads items and counts
 * from that same provider, so the provider, adapter and views are all wired in onCreate before any
 * search can run. The empty-state view is inflated the first time it must be shown and is reused
 * after that.
 */
package com.mirivio.android.search;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import javax.inject.Inject;

public class SearchResultActivity extends SearchSuggestionsActivity {

	/**
	 * Both are filled by SearchResultActivity_MembersInjector, and the factory is read in onCreate
	 * when the adapter is built.
	 */
	@Inject Navigation mNavigation;
	@Inject SearchCardViewPopulatorFactory mSearchCardViewPopulatorFactory;

	protected RecyclerView mSearchResultsRecyclerView;
	protected GridLayoutManager mLayoutManager;
	protected SearchResultAdapter mAdapter;
	/**
	 * The single data source: the adapter reads size and items from it, and both doSearch and the
	 * adapter ask it for more pages.
	 */
	protected SearchResultsProvider mProvider;
	private ProgressBar mProgressBar;
	/**
	 * Stays null until a non-empty query first needs the no-results message.
	 */
	private View mMainEmptyState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the adapter is built below, because the adapter takes a populator
		// from the injected factory.
		Application.getAppComponent().inject(this);

		mProgressBar = ButterKnife.findById(this, R.id.search_progress_bar);

		mSearchResultsRecyclerView = ButterKnife.findById(this, R.id.results_recycler_view);
		mSearchResultsRecyclerView.setHasFixedSize(true);

		// Created before the adapter because the adapter keeps it as its data source.
		mProvider = new SearchResultsProvider();
		mLayoutManager = new GridLayoutManager(this, getSpanCount(), RecyclerView.VERTICAL, false);
		mSearchResultsRecyclerView.setLayoutManager(mLayoutManager);

		mAdapter = new SearchResultAdapter(this, mProvider, this::onItemClick, mSearchCardViewPopulatorFactory.create(this));
		mSearchResultsRecyclerView.setAdapter(mAdapter);
		int itemPadding = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.library_card_view_item_padding);
		PaddingItemDecoration paddingItemDecoration = new PaddingItemDecoration(itemPadding);
		mSearchResultsRecyclerView.addItemDecoration(paddingItemDecoration);

		mProgressBar.setVisibility(View.GONE);
		// With an empty mQuery this request keeps the empty state hidden rather than showing it.
		setEmptyStateVisible(true);

		// An absent extra reads as -1, so this page view is tracked only when the caller passed 1
		// and the user is anonymous.
		if (getIntent().getIntExtra("IS_CLOSE_BOOK", -1) == 1 &&
				Application.getAppComponent().userProvider().isAnonymousUser()) {
			mAnalytics.trackPageView(AnalyticsPageView.FTE_Search);
		}
	}

	@Override
	protected int getSubContentLayoutId() {
		return com.mirivio.android.walmart.R.layout.store_search_result;
	}

	@Override
	protected void initSearchView() {
		super.initSearchView();
		if (mSearchTextView != null) {
			// Gaining focus only shows the suggestions list, and losing focus changes nothing
			// here.
			mSearchTextView.setOnFocusChangeListener((v, hasFocus) -> {
				if (hasFocus) {
					mSearchSuggestionsRecyclerView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	protected View getMainEmptyStateView(ViewGroup parent) {
		// With attachToRoot true, inflate returns the parent, so findViewById is needed to reach
		// the new empty_state view, which must be a TextView for the cast below.
		View emptyStateView = getLayoutInflater()
				.inflate(com.mirivio.android.walmart.R.layout.store_search_empty_state, parent, true)
				.findViewById(R.id.empty_state);
		TextView textView = (TextView) emptyStateView;
		textView.setText(com.mirivio.android.walmart.R.string.store_search_no_results);
		Drawable emptyIcon = VectorDrawableCompat.create(getResources(), com.mirivio.android.walmart.R.drawable.empty_state_search, null);
		// The icon goes in the top slot, above the text.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, emptyIcon, null, null);
		return emptyStateView;
	}

	protected void onItemClick(ContentHolderInterface<?> holder) {
		Content content = holder.getContent();
		mNavigation.goToInformationPageForNewFTE(this, content.getId(), content.getType(), content.getCrossRevisionId(),
				AnalyticsPageView.SEARCH_LIBRARY_AND_STORE.getUrl(), Origin.NOT_APPLICABLE);
	}

	@Override
	protected void doSearch(String searchQuery) {
		mQuery = searchQuery;
		// setSearchTerm also calls reset() on the provider before any new page is requested.
		mProvider.setSearchTerm(mQuery);
		// Passing false updates the field text without submitting it.
		mSearchView.setQuery(mQuery, false);
		if (!TextUtils.isEmpty(mQuery)) {
			if (Application.getAppComponent().connectionUtil().isConnected()) {
				// Redraws the list after the provider reset, then shows the spinner instead of the
				// empty state until onResultsLoaded runs.
				mAdapter.notifyDataSetChanged();
				mProgressBar.setVisibility(View.VISIBLE);
				setEmptyStateVisible(false);

				if (shouldAllowSearchSuggestions()) {
					// shouldAllowSearchSuggestions returns true here, so each online non-empty
					// query is stored with the current date.
					SearchHistoryProvider.getInstance().addToSearchHistory(mQuery, DateUtil.getStandardDate());
				}

				mProvider.loadMore(new PagedNetworkProvider.Callback() {
					@Override void handleMessage() {
						onResultsLoaded();
					}
				});
			} else {
				// Offline, no request is made, and the dialog's action closes this screen.
				DialogFactory.getConnectionErrorDialog(this, this::finish, false).show(this);
			}
		} else {
			// For an empty query there is nothing to load, and setEmptyStateVisible keeps the
			// message hidden because mQuery is empty.
			mProgressBar.setVisibility(View.GONE);
			setEmptyStateVisible(true);
		}

		// Runs after every branch above.
		super.doSearch(searchQuery);
	}

	protected void onResultsLoaded() {
		mProgressBar.setVisibility(View.GONE);
		mAdapter.notifyDataSetChanged();
		// A query with zero hits leaves size() at 0, which shows the message and tracks a
		// no-results page view, while one hit or more hides it.
		if (mProvider.size() == 0) {
			setEmptyStateVisible(true);
			mAnalytics.trackPageView(AnalyticsPageView.FTE_SearchNoResults);
		} else {
			setEmptyStateVisible(false);
		}
	}

	private void setEmptyStateVisible(boolean visible) {
		// An empty query hides the view even when asked to show it, so the no-results message
		// never appears before a query exists; a real query inflates it into sub_container once.
		if (visible && TextUtils.isEmpty(mQuery)) {
			Helper.setViewVisibility(mMainEmptyState, View.GONE);
		} else if (visible) {
			if (mMainEmptyState == null) {
				mMainEmptyState = getMainEmptyStateView((ViewGroup) findViewById(R.id.sub_container));
			}
			Helper.setViewVisibility(mMainEmptyState, View.VISIBLE);
		} else {
			Helper.setViewVisibility(mMainEmptyState, View.GONE);
		}
	}

	private int getSpanCount() {
		DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
		// A device whose smallest width is 800dp, held in landscape, gets 2 columns; the same
		// device in portrait, or any narrower device, gets 1.
		if (Application.getAppComponent().deviceFactory().isSmallestWidth800dp(this) && deviceUtil.isLandscape()) {
			return 2;
		}
		return 1;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs when a configuration change is delivered instead of recreating the activity, and
		// reapplies the list padding and column count.
		super.onConfigurationChanged(newConfig);

		int padding = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.library_card_view_item_padding);
		int searchSideMargin = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.anonymous_search_side_padding);
		mSearchResultsRecyclerView.setPadding(searchSideMargin, padding, searchSideMargin, padding);

		mLayoutManager.setSpanCount(getSpanCount());
	}

	@Override
	protected boolean shouldAllowSearchSuggestions() {
		return true;
	}
}
