/*
 * A main-navigation fragment that shows child MainNavFragments as swipeable tabs: a ViewPager fed
 * by a lazily built adapter, with a tab strip kept in step through a data set observer. The layout
 * is inflated once and reused by later onCreateView calls. Options menu creation, preparation and
 * item selection are passed to whichever child is the current page. When the tab strip is visible,
 * it carries the shadow instead of the host's toolbar.
 */
package com.mirivio.android.screens;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public abstract class AbstractMainNavFragmentPager extends MainNavFragment {
    private View mLayout;
    protected SwipeRefreshLayout mPullToRefreshLayout;
    protected PagerSlidingTabStrip mSlidingTabStrip;
    protected ViewPager mViewPager;
    protected BaseFragmentPagerAdapter<MainNavFragment> mViewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is cached in mLayout, so the view lookups, adapter wiring and observer
        // registration happen once per fragment instance, not on every view recreation.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.main_nav_tab_page, container, false);
            mPullToRefreshLayout = (SwipeRefreshLayout) mLayout.findViewById(com.mirivio.android.R.id.pull_to_refresh_layout);
            mPullToRefreshLayout.setEnabled(false);

            mSlidingTabStrip = (PagerSlidingTabStrip) mLayout.findViewById(com.mirivio.android.R.id.sliding_tabs);
            mViewPager = (ViewPager) mLayout.findViewById(com.mirivio.android.R.id.view_pager);
            // getAdapter must not run before mViewPager is assigned, because the adapter it builds
            // is constructed with mViewPager.
            mViewPager.setAdapter(getAdapter());
            mSlidingTabStrip.setViewPager(mViewPager);

            // Without this observer, the tab strip would keep stale tabs when the adapter's pages
            // change.
            getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mSlidingTabStrip.notifyDataSetChanged();
                }
            });
            // Keeps up to four pages on each side of the current one alive. For example, with the
            // current page at index 4, pages 0 through 8 stay created.
            mViewPager.setOffscreenPageLimit(4);
        }
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a visible tab strip, the tab strip carries the shadow instead of the toolbar.
        if (mSlidingTabStrip.getVisibility() == View.VISIBLE) {
            enableTabStripShadow();

            FragmentActivity activity = getActivity();
            // Only a MainNavActivity host has its toolbar shadow turned off; any other host keeps
            // its own shadow alongside the tab strip's.
            if (activity instanceof MainNavActivity) {
                MainNavActivity mainNavActivity = (MainNavActivity) activity;
                mainNavActivity.disableToolbarShadow();
            }
        }
    }

    protected BaseFragmentPagerAdapter<MainNavFragment> getAdapter() {
        if (mViewPagerAdapter == null) {
            // The adapter is created on first use and then reused, so the first call needs
            // mViewPager already set.
            mViewPagerAdapter = new BaseFragmentPagerAdapter<MainNavFragment>(mViewPager, getChildFragmentManager()) {

                @Override
                protected String getItemTitle(int position) {
                    return getItem(position).getTitle();
                }

                // A page is matched by comparing its title to the shelves string, so changing
                // either text changes which page gets the custom width. getFraction with base 1
                // returns the raw fraction.
                @Override
                public float getPageWidth(int position) {
                    // The shelves page uses its own fraction of the pager width.
                    return TextUtils.equals(getItem(position).getTitle(), getResources()
                            .getString(R.string.shelves)) ?
                            getResources().getFraction(R.fraction.collections_tab_width, 1, 1) :
                            super.getPageWidth(position);
                }
            };
        }
        return mViewPagerAdapter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu work is delegated by the pager's current index, and a null item is skipped rather
        // than dereferenced.
        int position = mViewPager.getCurrentItem();
        MainNavFragment fragment = mViewPagerAdapter.getItem(position);
        if (fragment != null) {
            fragment.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        int position = mViewPager.getCurrentItem();
        MainNavFragment fragment = mViewPagerAdapter.getItem(position);
        if (fragment != null) {
            prepareOptionsMenu(fragment, menu);
        }
    }

    protected void prepareOptionsMenu(MainNavFragment fragment, Menu menu) {
        fragment.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This fragment's own handling wins; the current child page only sees items the superclass
        // did not consume.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        int position = mViewPager.getCurrentItem();
        MainNavFragment fragment = mViewPagerAdapter.getItem(position);
        return fragment != null && fragment.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    private void enableTabStripShadow() {
        // SuppressLint covers setElevation, which exists only from Lollipop; the version check
        // keeps older devices on the shadow view in the layout.
        if (Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            mSlidingTabStrip.setElevation(getResources().getDimensionPixelSize(R.dimen
                    .toolbar_elevation));
        } else {
            mLayout.findViewById(com.mirivio.android.R.id.tab_strip_shadow).setVisibility(View.VISIBLE);
        }
    }
}
