/*
 * Keeps one ViewRecycler per int view type and maps adapter positions to the views currently shown
 * there. Views enter through registerView or obtainView and are found with getActiveView. They
 * leave through recycleView, recycleActiveViewsOutsideRange or recycleAll, each of which tells the
 * optional RecyclerListener the type of every recycler that took the view back.
 */
package com.garridex.readerlibrary.flow.ui;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RecyclerCluster {

    SparseArray<ViewRecycler> mRecyclers;
    SparseArray<View> mActiveViews;
    RecyclerListener mRecyclerListener;

    public RecyclerCluster() {
        mRecyclers = new SparseArray<ViewRecycler>();
        mActiveViews = new SparseArray<View>();
    }

    public void registerView(int type, View view, int position) {
        getRecycler(type).registerView(view);
        mActiveViews.put(position, view);
    }

    public void recycleView(View view) {
        // The view must currently be held at some position; it is located by value and then
        // removed by its position key.
        mActiveViews.remove(mActiveViews.keyAt(mActiveViews.indexOfValue(view)));

        // The view's type is not known here, so every recycler is tried, and each one that had
        // registered the view triggers a callback.
        for (int i = 0; i < mRecyclers.size(); ++i) {
            int type = mRecyclers.keyAt(i);
            ViewRecycler recycler = mRecyclers.get(type);
            if (recycler.recycleView(view)) {
                dispatchOnRecycle(type, view);
            }
        }
    }

    public void recycleAll() {
        mActiveViews.clear();
        for (int i = 0; i < mRecyclers.size(); ++i) {
            int type = mRecyclers.keyAt(i);
            ViewRecycler recycler = mRecyclers.get(type);
            // The in-use set is captured before recycleAll, because afterwards every view is
            // available and the set would be empty; only views that were in use get a callback.
            Set<View> views = recycler.getActiveViews();
            recycler.recycleAll();
            for (View view : views) {
                dispatchOnRecycle(type, view);
            }
        }
    }

    /**
     * The recycler may have nothing free and return null. A temporary request only peeks: the view
     * stays in the pool and no position is recorded.
     */
    public View obtainView(int type, int position, boolean temporary) {
        View view = getRecycler(type).obtainView(temporary);
        if (!temporary) {
            mActiveViews.put(position, view);   
        }
        return view;
    }

    public View getActiveView(int position) {
        return mActiveViews.get(position);
    }

    /**
     * Both bounds are inclusive: with first 3 and last 7, positions 2 and 8 are recycled and 3
     * through 7 are kept. Views are gathered first because recycleView removes entries from
     * mActiveViews while this loop is walking it.
     */
    public List<View> recycleActiveViewsOutsideRange(int first, int last) {
        List<View> toRecycle = new ArrayList<View>();
        for (int i = 0; i < mActiveViews.size(); ++i) {
            int position = mActiveViews.keyAt(i);
            if (position < first || position > last) {
                toRecycle.add(mActiveViews.get(position));
            }
        }
        for (View view : toRecycle) {
            recycleView(view);
        }
        return toRecycle;
    }

    /**
     * Drops every recycler and position without sending any recycle callbacks.
     */
    public void clear() {
        mRecyclers.clear();
        mActiveViews.clear();
    }

    /**
     * Creates a recycler the first time a type is seen.
     */
    private ViewRecycler getRecycler(int type) {
        ViewRecycler result = mRecyclers.get(type);
        if (result == null) {
            result = new ViewRecycler();
            mRecyclers.put(type, result);
        }
        return result;
    }

    public void setRecyclerListener(RecyclerListener recyclerListener) {
        mRecyclerListener = recyclerListener;
    }

    public RecyclerListener getRecyclerListener() {
        return mRecyclerListener;
    }

    protected void dispatchOnRecycle(int type, View view) {
        if (mRecyclerListener != null) {
            mRecyclerListener.onViewRecycled(type, view);   
        }
    }
}
