/*
 * A pager container for the reading-life section. STATS is always its first page, and AWARDS
 * becomes the second page unless the user is a child or the app is the BOL build. That choice is
 * re-evaluated whenever the user-profile-loaded broadcast arrives. When awards are hidden, the tab
 * strip is hidden too, so the lone stats page shows like a plain fragment.
 */
package com.mirivio.android.readinglife.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.screens.AbstractMainNavFragmentPager;
import com.mirivio.android.screens.BaseFragmentPagerAdapter;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.walmart.R;

/**
 * Contains the children of the Reading Activity navigation item.
 */
public class ReadingActivityFragment extends AbstractMainNavFragmentPager {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hides the tab strip only when awards are hidden; the strip is shown in every other case.
        hideTabStripIfNeeded();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        // Container fragment for the child screens
        return false;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.READING_ACTIVITY;
    }

    /*
     * Broadcast receiver
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateChildSpecificItems();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        Broadcasts.unregisterBroadcastReceivers(getActivity(), receiver);
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.homepage_dropdown_readinglife);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tabs stretch to fill the strip's width.
        mSlidingTabStrip.setShouldExpand(true);
        BaseFragmentPagerAdapter<MainNavFragment> adapter = getAdapter();
        // Pages are added only when the adapter is empty, so an adapter that already holds pages
        // does not get a second set of tabs.
        if (adapter.getCount() == 0) {
            addItem(MainNavType.STATS);
            updateChildSpecificItems();
        }

        IntentFilter intentFilter = new IntentFilter();
        // Only this action is registered; each time it arrives, the receiver re-runs
        // updateChildSpecificItems.
        intentFilter.addAction("com.mirivio.android.walmart.LOADED_USER_PROFILE");

        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Position 1 is the awards page because stats is always added first at 0. The page is removed
     * when awards should be hidden, and added when it should show and position 1 is empty.
     */
    private void updateChildSpecificItems() {
        //we have no child specific items for BOL at the moment
        if (shouldHideAwards()) {
            getAdapter().removeItemByPosition(1);
        } else if (getAdapter().getItem(1) == null) {
            addItem(MainNavType.AWARDS);
        }
    }

    private void addItem(MainNavType mainNavType) {
        try {
            Bundle args = new Bundle();
            // Each child page gets false under this argument key.
            args.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);

            // The reflective newInstance needs a public no-argument constructor. Any failure there
            // is rethrown as an unchecked RuntimeException.
            MainNavFragment item = (MainNavFragment) mainNavType.getMainNavClass().newInstance();
            item.setArguments(args);
            getAdapter().addItem(item);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void hideTabStripIfNeeded() {
        if (shouldHideAwards()) {
            // With only showing stats, show it as a fragment while hiding the tab view.
            mSlidingTabStrip.setVisibility(View.GONE);
        }
    }

    private boolean shouldHideAwards() {
        // Awards are hidden for child users and in the BOL build.
        return Application.getAppComponent().userProvider().isUserChild() || Application.IS_BOL_APP;
    }
}
