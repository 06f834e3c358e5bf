/*
 * Pools the views of a single type. mAllViews holds every registered view and mAvailableViews
 * holds those free for reuse; the views in use are the difference between the two.
 */
package com.garridex.readerlibrary.flow.ui;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class ViewRecycler {

    private Set<View> mAllViews;
    private Set<View> mAvailableViews;

    public ViewRecycler() {
        mAllViews = new HashSet<>();
        mAvailableViews = new HashSet<>();
    }

    public void registerView(View view) {
        mAllViews.add(view);
    }

    /**
     * Only registered views are accepted. Recycling the same view twice has no further effect,
     * because both collections are sets.
     */
    public boolean recycleView(View view) {
        boolean recycled = false;
        if (mAllViews.contains(view)) {
            mAvailableViews.add(view);
            recycled = true;
        }
        return recycled;
    }

    public void recycleAll() {
        mAvailableViews.addAll(mAllViews);
    }

    /**
     * Which free view is returned is up to HashSet iteration order. A temporary request leaves the
     * view free, so the next call may return it again.
     */
    public View obtainView(boolean temporary) {
        View view = null;
        if (!mAvailableViews.isEmpty()) {
            view = mAvailableViews.iterator().next();
            if (!temporary) {
                mAvailableViews.remove(view);   
            }
        }
        return view;
    }

    protected Set<View> getActiveViews() {
        Set<View> result = new HashSet<View>(mAllViews);
        result.removeAll(mAvailableViews);
        return result;
    }
}
