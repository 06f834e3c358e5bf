package com.mirivio.android.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter over a fixed set of views, one page each, with optional page titles.
 * Subclasses that build their pages on demand override getCount and instantiateItem.
 */
public class SimplePagerAdapter extends PagerAdapter {

    private final View[] mViews;
    private String[] mViewTitles;

    public SimplePagerAdapter(View... views) {
        mViews = views;
    }

    public void setViewTitles(String[] viewTitles) {
        mViewTitles = viewTitles;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews[position];
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mViewTitles != null && position < mViewTitles.length ? mViewTitles[position] : null;
    }
}
