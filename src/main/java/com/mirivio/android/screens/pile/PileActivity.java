/*
 * Hosts a paged screen of library items picked by the content ids in the launching intent.
 * onCreate injects dependencies, binds views and sets the toolbar title from the intent. It then
 * builds a presenter that creates the tabs and, as content loads, calls back into setupViewPager,
 * the spinner methods, removeFromViewPager and updateTabStripVisibility. A broadcast receiver
 * forwards date-last-read changes to the presenter until onDestroy tears both down.
 */
package com.mirivio.android.screens.pile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class PileActivity extends AppCompatKoboActivity {

    private final ContentChangeReceiver mReceiver = new ContentChangeReceiver();
    /**
     * Stops connection error dialogs from stacking; it is set when one is shown and cleared by
     * that dialog's dismiss callback.
     */
    private boolean mIsDialogShowing;
    private DynamicPagerAdapter mPagerAdapter;
    /**
     * Mirrors the pager's pages in order, while the presenter's own list keeps every tab even
     * after empty ones leave the pager.
     */
    private final List<PileActivityTab> mPagerTabs = new ArrayList<>();

    @Inject BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory;
    @Inject DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject LibraryItemClickHandlerFactory mCardItemClickHandlerFactory;
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject PageViewEmitter mPageViewEmitter;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.pile_activity_view_pager) ViewPager mViewPager;
    @BindView(R.id.pile_activity_tab_strip) PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.pile_slideout_spinner) View mLoadingSpinner;

    PileActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because setupPresenter reads the injected factories, feature
        // and publisher.
        Application.getAppComponent().inject(this);

        setContentView(R.layout.pile_activity_layout);
        ButterKnife.bind(this);
        setupToolbar();
        setupPresenter();
        // The receiver is registered last because its callback calls mPresenter, which exists only
        // after setupPresenter.
        registerListeners();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupPresenter() {
        // The origin extra is required: it is dereferenced below for the populator's analytics
        // value, so a missing extra throws a NullPointerException. The sort type may be absent,
        // and tabs then keep the fetched order.
        ItemClickedOrigin origin = (ItemClickedOrigin) getIntent().getSerializableExtra(
                "EXTRA_PILE_ACTIVITY_ORIGIN");
        SortType sortType = (SortType) getIntent().getSerializableExtra("EXTRA_SORT_TYPE");
        Collection<String> contentIds = getIntent().getStringArrayListExtra("EXTRA_CONTENT_IDS");
        LibraryItemClickHandler libraryItemClickHandler = mCardItemClickHandlerFactory.create(false, null, this);
        CardPopulator cardPopulator = mBooksCardViewPopulatorFactory.create(this, origin.getAnalyticsValue());
        // Clicks arrive as content holders and are cast to LibraryItem before they reach the click
        // handler.
        PileActivityTabsProvider tabsProvider = new PileActivityTabsProvider(
                this,
                origin,
                sortType,
                itemHolder -> libraryItemClickHandler.onClick((LibraryItem) itemHolder),
                cardPopulator, mAudiobooksFeature);
        mPresenter = new PileActivityPresenter(this, contentIds, mContentProvider, mDownloadStatusPublisher, tabsProvider);
        mPresenter.onViewCreated();

        trackPageViewIfNeeded(origin);
    }

    private void trackPageViewIfNeeded(ItemClickedOrigin origin) {
        // Only the recently purchased origin emits a page view; other origins record none here.
        if (ItemClickedOrigin.RECENTLY_PURCHASED.equals(origin)){
            mPageViewEmitter.onResume(() -> AnalyticsPageView.LIBRARY_RECENTLY_PURCHASED);
        }
    }

    private void registerListeners() {
        mReceiver.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's subscriptions and each tab's scroll subscription before the
        // receiver is unregistered.
        mPresenter.onViewDestroyed();
        mReceiver.destroy();
    }

    void setupViewPager(List<PileActivityTab> tabs) {
        // Copies the list, so removals made here leave the presenter's tab list unchanged.
        mPagerTabs.clear();
        mPagerTabs.addAll(tabs);
        mPagerAdapter = new DynamicPagerAdapter() {
            // The titles are read by position from a copy of the tabs list, which is kept in the
            // same order as the pager's views.
            @Override public CharSequence getPageTitle(int position) { return mPagerTabs.get(position).getTitle(); }
        };
        // getOrCreateView builds each tab's grid and adapter on its first call, and the presenter
        // relies on this before it loads items into the tabs.
        for (PileActivityTab tab : tabs) {
            mPagerAdapter.addView(tab.getOrCreateView());
        }
        mViewPager.setAdapter(mPagerAdapter);
        mTabStrip.setShouldExpand(true);
        mTabStrip.setViewPager(mViewPager);
    }

    void showLoadingSpinner() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
    }

    void hideLoadingSpinner() {
        mLoadingSpinner.setVisibility(View.GONE);
    }

    void removeFromViewPager(View view) {
        // Matching by identity works because getOrCreateView returns the same cached view each
        // time. Dropping the tab keeps titles in line with positions: with tabs A, B, C, removing
        // B leaves position 1 titled C.
        for (int i = 0; i < mPagerTabs.size(); i++) {
            if (mPagerTabs.get(i).getOrCreateView() == view) {
                mPagerTabs.remove(i);
                break;
            }
        }
        mPagerAdapter.removeView(mViewPager, view);
    }

    void updateTabStripVisibility() {
        // The strip is hidden only when exactly one page is left, e.g. three tabs with two
        // emptied; any other count, zero included, shows it.
        if (mPagerAdapter.getCount() == 1) {
            mTabStrip.setVisibility(View.GONE);
        } else {
            mTabStrip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/MagazineListPage";
    }

    public void removeItemById(String contentId) {
        mPresenter.removeItemById(contentId);
    }

    void showConnectionErrorDialog() {
        // Returns early when a dialog is already up or the activity is not on screen; the flag is
        // set on the UI thread just before the dialog shows.
        if (mIsDialogShowing || !isCurrentlyDisplayed()) return;
        runOnUiThread(() -> {
            mIsDialogShowing = true;
            Runnable onDialogDismiss = () -> mIsDialogShowing = false;
            DialogFactory.getConnectionErrorDialog(this, onDialogDismiss, false).show(this);
        });
    }

    private class ContentChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the date-last-read action is handled, and its ContentID extra names the item
            // the presenter refetches and swaps into each tab.
            if ("com.mirivio.android.walmart.DateLastReadChanged".equals(intent.getAction())) {
                mPresenter.onOpenableChanged(intent.getStringExtra("ContentID"));
            }
        }

        void register() {
            Broadcasts.registerBroadcastReceiver(PileActivity.this, this,
                    new IntentFilter("com.mirivio.android.walmart.DateLastReadChanged"));
        }

        void destroy() {
            Broadcasts.unregisterBroadcastReceivers(PileActivity.this, this);
        }
    }
}
