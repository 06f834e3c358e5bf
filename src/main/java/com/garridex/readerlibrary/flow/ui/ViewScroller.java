/*
 * Tracks a two-axis scroll offset, clamped on each axis to the range from 0 to content size minus
 * view size. GestureDetector callbacks start a drag, move it and turn it into a fling, and a
 * touch-up or cancel ends it. Flings run on an OverScroller that the host must advance by calling
 * updateFing repeatedly. setRange should come first: until then both limits are 0 and every offset
 * clips to the origin.
 */
package com.garridex.readerlibrary.flow.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

public class ViewScroller extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private OverScroller mScroller;
    /**
     * Largest reachable offset on each axis; never negative.
     */
    private Point mMax;
    private Point mViewSize;
    private Point mContentSize;
    private boolean mIsScrolling;
    private boolean mIsFlinging;
    /**
     * mCurrentOffset and mOldOffset are two buffers swapped on each update, so moving the offset
     * allocates no new Point.
     */
    private Point mCurrentOffset;
    private Point mOldOffset;
    private OnScrollListener mOnScrollListener;

    public ViewScroller(Context context) {
        mScroller = new OverScroller(context);
        mMax = new Point();
        mViewSize = new Point();
        mContentSize = new Point();
        mCurrentOffset = new Point();
        mOldOffset = new Point();
    }

    /**
     * Example: a 480x800 view over 480x2000 content gives a limit of (0,1200). The current offset
     * is clipped again, so shrinking the content pulls it back and reports that move through
     * onScroll.
     */
    public void setRange(Point viewSize, Point contentSize) {
        mViewSize.set(viewSize.x, viewSize.y);
        mContentSize.set(contentSize.x, contentSize.y);
        mMax.x = Math.max(mContentSize.x - mViewSize.x, 0);
        mMax.y = Math.max(mContentSize.y - mViewSize.y, 0);

        Point newOffset = new Point(mCurrentOffset);
        clipToBounds(newOffset);
        update(newOffset.x, newOffset.y);
    }

    private void clipToBounds(Point offset) {
        offset.x = Math.max(Math.min(offset.x, mMax.x), 0);
        offset.y = Math.max(Math.min(offset.y, mMax.y), 0);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops any running fling or scrollToTop animation.
        cancelFling();
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            result = true;
            mIsScrolling = false;
            dispatchEndScroll();
        }
        return result;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        if (!mIsScrolling) {
            dispatchOnStartScroll();

            // Casting truncates the difference: with distanceX 3.7 and distanceY 4.2 it becomes 0,
            // so the drag is refused on a vertical-only view.
            int difference = (int)(Math.abs(distanceY) - Math.abs(distanceX));
            // Only y is scrollable, can only do y
            if (mMax.x == 0) {
                mIsScrolling = (difference > 0);
            // Only x is scrollable, can only do x
            } else if (mMax.y == 0) {
                mIsScrolling = (difference < 0);
            }
        }

        // A drag continues only while the offset actually moves. Reaching a bound leaves it
        // unchanged, which drops the flag and returns false.
        mIsScrolling = mIsScrolling &&
                updateBy(Math.round(distanceX), Math.round(distanceY));
        return mIsScrolling;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2,
            float velocityX, float velocityY) {
        if (mIsScrolling) {
            mIsFlinging = true;
            // The velocities are negated because onScroll distances run opposite to finger motion,
            // while fling velocities follow it; the fling is held within the same bounds.
            mScroller.fling(mCurrentOffset.x, mCurrentOffset.y, (int)-velocityX, (int)-velocityY,
                    0, mMax.x, 0, mMax.y);
            dispatchStartFling();
        }
        return mIsScrolling;
    }

    /**
     * After the swap, mOldOffset holds the previous position. The return value says whether the
     * clipped offset differs from it.
     */
    protected boolean update(int newX, int newY) {
        Point temp = mOldOffset;
        mOldOffset = mCurrentOffset;
        mCurrentOffset = temp;
        mCurrentOffset.set(newX, (newY));
        clipToBounds(mCurrentOffset);
        boolean changed = !mOldOffset.equals(mCurrentOffset);
        if (changed) {
            dispatchOnScroll(mCurrentOffset, mOldOffset);
        }
        return changed;
    }

    /**
     * Works like update, but moves the offset relative to the previous position rather than to an
     * absolute one.
     */
    protected boolean updateBy(int distanceX, int distanceY) {
        Point temp = mOldOffset;
        mOldOffset = mCurrentOffset;
        mCurrentOffset = temp;
        mCurrentOffset.x = mOldOffset.x + distanceX;
        mCurrentOffset.y = mOldOffset.y + distanceY;
        clipToBounds(mCurrentOffset);
        boolean changed = !mOldOffset.equals(mCurrentOffset);
        if (changed) {
            dispatchOnScroll(mCurrentOffset, mOldOffset);
        }
        return changed;
    }

    protected void dispatchOnStartScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onStartScroll();
        }
    }

    /**
     * Example: moving from (0,100) to (0,130) reports a yMovement of 30. The isFling flag is true
     * while the OverScroller is still animating.
     */
    protected void dispatchOnScroll(Point newOffset, Point oldOffset) {
        int deltaX = newOffset.x - oldOffset.x;
        int deltaY = newOffset.y - oldOffset.y;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(newOffset, deltaX, deltaY, !mScroller.isFinished());
        }
    }

    protected void dispatchStartFling() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onStartFling();
        }
    }

    protected void dispatchEndFling() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onEndFling();
        }
    }

    protected void dispatchEndScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onEndScroll(mIsFlinging);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public int getCurrentX() {
        return mCurrentOffset.x;
    }

    public int getCurrentY() {
        return mCurrentOffset.y;
    }

    public boolean isXVisible() {
        return mMax.x > 0;
    }

    public boolean isYVisible() {
        return mMax.y > 0;
    }

    public int getViewWidth() {
        return mViewSize.x;
    }

    public int getViewHeight() {
        return mViewSize.y;
    }

    public int getContentWidth() {
        return mContentSize.x;
    }

    public int getContentHeight() {
        return mContentSize.y;
    }

    /**
     * Returns true while an animation is still moving. The first poll after it finishes sends
     * onEndFling once, because the flag is then cleared.
     */
    public boolean updateFling() {
        boolean scrolled = false;
        if (mScroller.computeScrollOffset()) {
            scrolled = true;
            update(mScroller.getCurrX(), (mScroller.getCurrY()));
        } else if (mIsFlinging){
            mIsFlinging = false;
            dispatchEndFling();
        }
        return scrolled;
    }

    /**
     * Animates back to (0,0) through the fling path, so updateFling drives the animation and
     * reports its end.
     */
    public void scrollToTop() {
        mIsFlinging = true;
        mScroller.startScroll(mCurrentOffset.x, mCurrentOffset.y,
                -mCurrentOffset.x, -mCurrentOffset.y);
        dispatchStartFling();
    }

    /**
     * mIsFlinging is left set, so the next updateFling still sends onEndFling.
     */
    public void cancelFling() {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
    }

    public static interface OnScrollListener {

        public void onStartScroll();

        public void onScroll(Point newOffset, int xMovement, int yMovement, boolean isFling);

        public void onEndScroll(boolean wasFlinging);

        public void onStartFling();

        public void onEndFling();
    }
}
