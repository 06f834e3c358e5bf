/*
 * Keeps an ordered list of fragments for a ViewPager and lets items be inserted or removed at
 * runtime while the pager stays on the same logical page. Each change detaches the adapter from
 * the pager, edits the list, reattaches the adapter and notifies, then moves the current item to
 * allow for the shifted indices. Subclasses supply page titles through getItemTitle, and item ids
 * come from each fragment's title hash.
 */
package com.mirivio.android.screens;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPagerAdapter<T extends MainNavFragment> extends FragmentPagerAdapter {
    /**
     * Backing list whose order is the page order; getCount and getItem read it directly.
     */
    private List<T> mItems = new ArrayList();
    private ViewPager mViewPager;

    BaseFragmentPagerAdapter(ViewPager viewPager, FragmentManager fm) {
        super(fm);
        this.mViewPager = viewPager;
    }

    public void addItem(T item) {
        this.addItem(this.getCount(), item);
    }

    void addItem(int position, T item) {
        try {
            int currentPosition = this.mViewPager.getCurrentItem();
            // The adapter is detached while the list changes and reattached afterwards, so the
            // pager rebuilds its pages from the updated list.
            this.mViewPager.setAdapter(null);
            this.mItems.add(position, item);
            this.mViewPager.setAdapter(this);
            this.notifyDataSetChanged();
            // Only inserts at or before the current page push it forward. For example, with the
            // current page at 2, inserting at 1 makes it 3, so the same fragment stays on screen,
            // while inserting at 3 leaves it at 2.
            this.mViewPager.setCurrentItem(currentPosition >= position ? currentPosition + 1 : currentPosition);
        } catch (Exception e) {
            // Any exception, such as an out-of-range position from List.add, is logged and not
            // rethrown.
            Log.e(BaseFragmentPagerAdapter.class.getSimpleName(), "Error adding fragment " + item + " to FragmentPagerAdapter", e);
        }

    }

    public T removeItemByPosition(int position) {
        if(position >= 0 && position < this.mItems.size()) {
            int currentPosition = this.mViewPager.getCurrentItem();
            this.mViewPager.setAdapter(null);
            T item = this.mItems.remove(position);
            this.mViewPager.setAdapter(this);
            this.notifyDataSetChanged();
            // Only removals before the current page shift it back: with current 3, removing 1
            // gives 2. Removing the current page keeps the index, which then shows the following
            // item.
            this.mViewPager.setCurrentItem(position < currentPosition ? currentPosition - 1 : currentPosition);

            return item;
        } else {
            return null;
        }
    }

    public CharSequence getPageTitle(int position) {
        return this.getItemTitle(position);
    }

    protected abstract String getItemTitle(int position);

    public T getItem(int position) {
        return position < this.mItems.size() && position >= 0?this.mItems.get(position):null;
    }

    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the fragment's title hash rather than its position, so a page keeps its id
        // when others are inserted or removed.
        return getItem(position).getTitle().hashCode();
    }

    public static String getFragmentTag(int viewId, int fragmentId) {
        // Builds a tag of the form "android:switcher:<viewId>:<fragmentId>", which is the pattern
        // FragmentPagerAdapter uses when it adds fragments, so callers can find those fragments in
        // the FragmentManager.
        return "android:switcher:" + viewId + ":" + fragmentId;
    }
}
