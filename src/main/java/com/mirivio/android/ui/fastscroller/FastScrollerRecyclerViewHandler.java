/*
 * Connects the fast scroller to one RecyclerView at a time. It registers a scroll listener, an
 * adapter data observer and a layout change listener on the view and turns their events into calls
 * on the two callbacks given at construction. Scroll events go to the scrolled callback.
 * Visible-data changes, adapter changes and layout changes all go to the data-changed callback. It
 * also acts as the touch handler's delegate for the item count and for jumping to an item.
 */
package com.mirivio.android.ui.fastscroller;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.mirivio.android.util.rx.RxHelper;

class FastScrollerRecyclerViewHandler implements FastScrollerTouchHandler.FastScrollerRecyclerViewDelegate {

    private final ObservableAdapterDataObserver mAdapterDataObserver;
    private final ObservableScrollListener mOnScrollListener = new ObservableScrollListener();
    private final ObservableLayoutChangeListener mLayoutChangeListener;

    private RecyclerView mRecyclerView;
    private boolean mIsAttached;

    interface OnScrolledCallable {
        void call(boolean shouldAutoHide);
    }

    interface OnDataChangedCallable {
        void call(boolean shouldAutoHide);
    }

    /**
     * These subscriptions are made once and never disposed. setRecyclerView moves the same
     * listener objects between views, so the callbacks keep firing after a swap.
     */
    @SuppressLint("RxLeakedSubscription")
    FastScrollerRecyclerViewHandler(OnDataChangedCallable onDataChanged, OnScrolledCallable onScrolled) {
        mOnScrollListener.onVisibleDataChangedEvents()
                .subscribe(onDataChanged::call,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when data changed"));

        mOnScrollListener.onScrolledEvents()
                .subscribe(onScrolled::call,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when recyclerview is scrolled"));

        mAdapterDataObserver = new ObservableAdapterDataObserver();
        mAdapterDataObserver.onDataChangedEvents()
                .subscribe(onDataChanged::call,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when data changed"));

        mLayoutChangeListener = new ObservableLayoutChangeListener();
        mLayoutChangeListener.onLayoutChangedEvents()
                .subscribe(onDataChanged::call,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when device is rotated"));
    }

    @Override
    public void scrollToIndex(int index) {
        // Does nothing while no view is set. Otherwise it asks a staggered grid manager, or a
        // linear-style one, to place the item at offset 0 from the start edge.
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager)layoutManager).scrollToPositionWithOffset(index, 0);
            } else {
                ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(index, 0);
            }
        }
    }

    @Override
    public int getCount() {
        // Reports 0 items while no view is set, and the touch handler's index math then clamps
        // against that.
        return mRecyclerView != null ? mRecyclerView.getAdapter().getItemCount() : 0;
    }

    RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    void setRecyclerView(RecyclerView recyclerView) {
        // Detach runs while the old view is still stored, so the listeners come off the old view
        // and its adapter before going onto the new one; passing null only detaches.
        detach();
        mRecyclerView = recyclerView;
        attach();
    }

    void detach() {
        // mIsAttached keeps removal and registration paired, so repeated detach or attach calls do
        // nothing.
        if (mRecyclerView != null && mIsAttached){
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
            mRecyclerView.removeOnLayoutChangeListener(mLayoutChangeListener);
            mIsAttached = false;
        }
    }

    void attach() {
        if (mRecyclerView != null && !mIsAttached) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mRecyclerView.getAdapter().registerAdapterDataObserver(mAdapterDataObserver);
            mRecyclerView.addOnLayoutChangeListener(mLayoutChangeListener);
            mIsAttached = true;
        }
    }
}
