/*
 * Watches the breadcrumb list's touches without taking them over. A down event stores its point,
 * and a nearby up event reports the adapter position of the row under the finger.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Reports taps on the breadcrumb row by adapter position. A touch that moves further than the
 * touch slop is a scroll, not a tap, and is left to the list.
 */
class SeekbarBreadcrumbTouchHandler extends RecyclerView.SimpleOnItemTouchListener {

    private final SeekbarBreadcrumbItemClickListener mListener;
    /**
     * Set on each ACTION_DOWN and read on the next ACTION_UP; other actions leave them unchanged.
     */
    private float mDownX;
    private float mDownY;

    SeekbarBreadcrumbTouchHandler(SeekbarBreadcrumbItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                // Both axes must stay within the slop. With a slop of 16, down at (100, 20) and up
                // at (110, 25) counts as a tap, while up at (130, 20) moves 30 on x and is
                // ignored.
                if (Math.abs(event.getX() - mDownX) <= touchSlop && Math.abs(event.getY() - mDownY) <= touchSlop) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null) {
                        int position = recyclerView.getChildAdapterPosition(child);
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onBreadcrumbItemClick(position);
                        }
                    }
                }
                break;
        }
        // Always false, so the list and its rows still receive every event and can scroll.
        return false;
    }
}
