/*
 * Adapts both list scroll callback families to two ViewGroup-typed hooks, so one subclass can
 * listen to either kind of view. Each final bridge method forwards its call to the matching hook,
 * and the visible item count is dropped along the way.
 */
package com.garridex.readerlibrary.flow.ui;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.garridex.readerlibrary.flow.views.CustomAdapterView;

/**
 * Convenience {@link OnScrollListener} for adapting to the
 * {@link OnScrollListener}. For this listener just implement
 * {@link #onScroll(ViewGroup, int, int)} and
 * {@link #onScrollStateChanged(ViewGroup, int)}.
 */
public class OnScrollAdapter implements AbsListView.OnScrollListener,
        CustomAdapterView.OnScrollListener {

    /**
     * Overridable hook reached from both final scroll-state bridges; the default does nothing.
     */
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
    }

    /**
     * Overridable hook reached from both final onScroll bridges; it receives no visible item
     * count.
     */
    public void onScroll(ViewGroup view, int firstVisibleItem, int totalItemCount) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        onScroll(view, firstVisibleItem, totalItemCount);
    }

    @Override
    public final void onScroll(CustomAdapterView<?> view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        onScroll(view, firstVisibleItem, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The cast selects the ViewGroup overload; without it this call would resolve to this same
        // method and recurse without end.
        onScrollStateChanged((ViewGroup)view, scrollState);
    }

    @Override
    public final void onScrollStateChanged(CustomAdapterView<?> view, int scrollState) {
        onScrollStateChanged((ViewGroup)view, scrollState);
    }

    /**
     * Offset callback required by CustomAdapterView.OnScrollListener, since
     * AbsListView.OnScrollListener declares only two methods; not final, and empty by default.
     */
    @Override
    public void onScroll(Point newOffset, int xMovement, int yMovement, boolean isFling) {
    }
}
