/*
 * Holds the latest RecyclerView and FastScroller and passes the view, or null on detach, to the
 * scroller whenever either side changes.
 */
package com.mirivio.android.ui.fastscroller;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps a FastScroller connected to the current RecyclerView.
 *
 * Users forward the adapter's attach and detach events to it.
 */
public class FastScrollerManager {

    private RecyclerView mRecyclerView;
    private FastScroller mFastScroller;

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A scroller that was set earlier is moved over to the new view; if there is none yet, the
        // view is stored for setFastScroller.
        mRecyclerView = recyclerView;
        if (mFastScroller != null) {
            mFastScroller.setRecyclerView(mRecyclerView);
        }
    }

    public void onDetachedFromRecyclerView() {
        mRecyclerView = null;
        if (mFastScroller != null) {
            mFastScroller.setRecyclerView(null);
        }
    }

    public void setFastScroller(FastScroller fastScroller, FastScroller.BubbleTextCreatorInterface bubbleTextCreator) {
        // Must run after onAttachedToRecyclerView, because it hands over the stored view and
        // throws when none is stored.
        if (mRecyclerView == null) {
            throw new IllegalStateException("RecyclerView cannot be null. Setup FastScroller after the Adapter has been added to the RecyclerView.");
        }
        mFastScroller = fastScroller;
        mFastScroller.setRecyclerView(mRecyclerView);
        mFastScroller.setBubbleTextCreator(bubbleTextCreator);
    }
}
