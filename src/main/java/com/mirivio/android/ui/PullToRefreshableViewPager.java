/*
 * A ViewPager that answers the pull-to-refresh question by asking the fragment shown on its
 * current page.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PullToRefreshableViewPager extends ViewPager implements PullToRefreshLayout.PullToRefreshable {

    public PullToRefreshableViewPager(Context context) {
        super(context);
    }

    public PullToRefreshableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only FragmentPagerAdapter pages are checked, and finishUpdate closes the transaction that
     * instantiateItem may open. Any other adapter, or a fragment without the interface, returns
     * false: the page counts as at its top and a refresh is allowed.
     */
    @Override
    public boolean canScrollUp() {
        if (getAdapter() instanceof FragmentPagerAdapter) {
            // instantiateItem returns the fragment already attached to the pager for this page.
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) getAdapter();
            Fragment fragment = (Fragment) adapter.instantiateItem(this, getCurrentItem());
            adapter.finishUpdate(this);
            if (fragment instanceof PullToRefreshLayout.PullToRefreshable) {
                return ((PullToRefreshLayout.PullToRefreshable) fragment).canScrollUp();
            }
        }
        return false;
    }
}
