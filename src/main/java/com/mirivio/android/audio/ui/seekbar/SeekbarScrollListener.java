/*
 * Adds up the horizontal scroll deltas of a RecyclerView into a running total and passes them to a
 * SeekbarScrollHandler. Each onScrolled call reports the delta and the total through onScroll.
 * While a drag is in progress, it also reports onUserScrolled. A drag starts at DRAGGING and ends
 * only at IDLE.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.support.v7.widget.RecyclerView;

class SeekbarScrollListener extends RecyclerView.OnScrollListener {
    private final SeekbarScrollHandler mScrollHandler;

    /**
     * Sum of every dx seen since construction, used as the absolute scroll position: deltas of 30
     * and then -10 give 20.
     */
    private int mOverallScroll;
    private boolean mUserScrollStarted;

    SeekbarScrollListener(SeekbarScrollHandler userScrollHandler) {
        mScrollHandler = userScrollHandler;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        mOverallScroll += dx;

        mScrollHandler.onScroll(dx, mOverallScroll);

        if(mUserScrollStarted) {
            mScrollHandler.onUserScrolled(mOverallScroll);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Update listener only in actual user scroll dragging events and not IDLE -> SETTLING
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING && !mUserScrollStarted) {
            mUserScrollStarted = true;

            mScrollHandler.onUserScrollStarted(mOverallScroll);
        }

        // A fling goes DRAGGING, then SETTLING, then IDLE; SETTLING leaves the flag set, so fling
        // movement still counts as user scrolling.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && mUserScrollStarted) {
            mUserScrollStarted = false;

            mScrollHandler.onUserScrollStopped(mOverallScroll);
        }
    }

    boolean isUserScrolling() {
        return mUserScrollStarted;
    }
}
