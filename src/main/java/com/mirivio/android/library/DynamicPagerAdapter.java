/*
 * Backs a ViewPager with a list of View objects, and each View serves as its own page key. Views
 * are added or removed through this adapter. Removing a view or clearing the list detaches and
 * reattaches the adapter so the pager rebuilds its pages from the updated list.
 */
package com.mirivio.android.library;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DynamicPagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    private boolean shouldNotify = true;

    @Override
    public int getItemPosition(Object object) {
        // A page that is no longer in the list reports POSITION_NONE, which makes ViewPager
        // destroy it. A view that is still present reports its current index.
        int ret = views.indexOf(object);

        if (ret == -1) {
            ret = POSITION_NONE;
        }
        return ret;
    }

    public void addView(View v) {
        views.add(v);

        notifyDataSetChanged();
    }

    public boolean removeView(ViewPager viewPager, View v) {
        // Setting the adapter to null before changing the list and then setting it back makes the
        // ViewPager drop its pages and create them again against the new list.
        viewPager.setAdapter(null);
        boolean ret = views.remove(v);
        viewPager.setAdapter(this);

        notifyDataSetChanged();

        return ret;
    }

    @Override
    public void notifyDataSetChanged() {
        if (shouldNotify) {
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        container.addView(view);

        return view;
    }

    public void clear(ViewPager viewPager) {
        viewPager.setAdapter(null);
        views.clear();
        viewPager.setAdapter(this);
        notifyDataSetChanged();
    }

    /**
     * A null tag returns false without scanning. Otherwise the method returns true at the first
     * view whose tag equals the given one.
     */
    public boolean containsTag(Object tag) {
        if (tag != null) {
            for (View view : views) {
                if (tag.equals(view.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }
}
