/*
 * Drives a paged strip from gesture callbacks delivered through ITouchEventWell, with its own
 * onTouchEvent switched off. A touch-down halts any fling or eased scroll, scroll callbacks shift
 * mOffset by the finger delta, and endGesture or fling settles the strip on a whole page, so calls
 * arrive as beginGesture, scrolls, then endGesture or fling. Offsets run from 0 at the first page
 * down to getOffsetForPage(mPageCount - 1) at the last, and taps become a page index passed to
 * performOnClick.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.easing.Easing;
import com.ralvavan.utils.AnimationMultiple;

/**
 * Pager that takes its input from ITouchEventWell callbacks rather than from its own touch events;
 * the scroll axis is picked by mOrientation, LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
 */
public class PagedViewEventWell extends PagedView implements ITouchEventWell {

    /**
     * When true, scroll deltas that would carry mOffset past the first or last page are dropped
     * instead of applied.
     */
    protected boolean _lockScroll = false;
    /**
     * Kept by beginGesture so endGesture can skip settling after a fling, which starts its own
     * animation.
     */
    private GestureType _lastGestureType;

    public PagedViewEventWell(Context context) {
        super(context);

        mScrollAnimation = new AnimationMultiple();
        mScrollAnimation.addAnimationMultipleListener(this);
        // BACK_OUT easing makes the settle overshoot the target page slightly before coming to
        // rest.
        mScrollAnimation.setAnimationEasing(Easing.BACK_OUT);
    }

    public void setLockScroll(boolean lockScroll) {
        this._lockScroll = lockScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling goes through the ITouchEventWell callbacks instead

        return false;
    }

    @Override
    public boolean beginGesture(GestureType gestureType, GestureDirection gestureDirection, Constants.Point pinceau) {

        int[] loc = new int[]{-1, -1};
        getLocationOnScreen(loc);

        // The -1 pair means no screen position was obtained, so the gesture is refused.
        if (loc[0] == -1 && loc[1] == -1)
            return false;

        Rect gestureRect = new Rect(loc[0], this.getTop(), loc[0]
                + this.getWidth(), this.getTop() + this.getHeight());
        // Points outside this box are left to other views by returning false.
        if (!gestureRect.contains((int) pinceau.x, (int) pinceau.y)) {
            return false;
        }
        boolean handle = false;

        // A touch-down stops any running motion so the finger takes over from the current offset;
        // it still returns false.
        if (gestureType == GestureType.OnDown) {
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
                mHandler.removeCallbacks(mScrollerRunnable);
            }
            if (mScrollAnimation != null && mScrollAnimation.isAnimationRunning()) {
                mScrollAnimation.stopAnimation();
            }
        } else if (gestureType == GestureType.ScrollHorizontal && mOrientation == LinearLayout.HORIZONTAL) {
            handle = true;
        } else if (gestureType == GestureType.ScrollVertical && mOrientation == LinearLayout.VERTICAL) {
            handle = true;
        } else if (gestureType == GestureType.SingleTapUp && mOnPagedItemClickListener != null) {
            // The tap coordinate on the scroll axis, relative to the view, plus the distance
            // scrolled, divided by the page stride gives the page: stride 300, mOffset -600 and a
            // tap 150 px in give floor((150 + 600) / 300) = 2.
            int xClick = (int) (mOrientation == LinearLayout.HORIZONTAL ? pinceau.x
                    : pinceau.y);
            xClick -= mOrientation == LinearLayout.HORIZONTAL ? getLeft() : getTop();
            int currentPageWidth = mOrientation == LinearLayout.HORIZONTAL ? getWidth()
                    : getHeight();
            // mPageOffset of -1 means no explicit stride, so the view's own length on that axis is
            // used.
            currentPageWidth = (mPageOffset == -1) ? currentPageWidth
                    : mPageOffset;
            int pageClick = (int) Math.floor((float) (Math.abs(xClick) + Math
                    .abs(mOffset)) / currentPageWidth);

            View v = mActiveViews.get(pageClick);
            if (v != null) {
                double xV = (pinceau.x - getLeft());
                performOnClick(v, pageClick, xV);
                handle = true;
            }

        }
        _lastGestureType = gestureType;
        return handle;
    }

    @Override
    public boolean endGesture(GestureType gestureType, GestureDirection gestureDirection) {
        boolean handle = false;

        // Settling here would fight the animation the fling already started.
        if(_lastGestureType==GestureType.Fling)
            return false;

        if (gestureType == GestureType.ScrollHorizontal && mOrientation == LinearLayout.HORIZONTAL) {
            handle = true;
        } else if (gestureType == GestureType.ScrollVertical && mOrientation == LinearLayout.VERTICAL) {
            handle = true;
        } else {
            handle = false;
        }

        if (handle) {
            setOffset(mOffset);
            // A positive offset or one beyond the last page springs back to that end; otherwise
            // the nearest page wins, e.g. mOffset -450 with stride 300 gives round(1.5) = page 2.
            if (mOffset > 0) {
                smoothScrollToPage(0);
            } else if (mOffset < getOffsetForPage(mPageCount - 1)) {
                smoothScrollToPage(mPageCount - 1);
            } else {
                int pageTmp = mOffset;
                pageTmp = Math.abs(pageTmp);
                int pagePosition = Math.round(pageTmp / (float) mPageOffset);
                smoothScrollToPage(pagePosition);
            }
        }
        return handle;
    }

    @Override
    public boolean scale(float factorScale, float pivotX, float pivotY) {
        return false;
    }

    @Override
    public boolean scrollHorizontal(MotionEvent event, float decalX) {
        boolean handle = false;
        if (mOrientation == LinearLayout.HORIZONTAL) {
            int stackOffset = (int) decalX;
            // The delta is subtracted, so a positive decalX moves toward later pages; the call
            // counts as handled on this axis even when the lock drops the move.
            stackOffset = mOffset - stackOffset;
            if (!_lockScroll || (stackOffset <= 0 && stackOffset >= getOffsetForPage(mPageCount - 1))) {
                setOffset(stackOffset);
                performStartTracking();
            }
            handle = true;
        }
        return handle;
    }

    @Override
    public boolean scrollVertical(MotionEvent event, float decalY) {
        boolean handle = false;
        if (mOrientation == LinearLayout.VERTICAL) {
            int stackOffset = (int) decalY;
            stackOffset = mOffset - stackOffset;
            // Same rule as scrollHorizontal, on the vertical axis.
            if (!_lockScroll || (stackOffset <= 0 && stackOffset >= getOffsetForPage(mPageCount - 1))) {
                setOffset(stackOffset);
                performStartTracking();
            }
            handle = true;
        }
        return handle;
    }

    @Override
    public boolean fling(float velocityX, float velocityY) {

        int velocity = mOrientation == LinearLayout.HORIZONTAL ? (int) velocityX
                : (int) velocityY;
        int signe = 1;
        if (velocity < 0)
            signe = signe * -1;
        // The throw distance is velocity squared over 7200 with the velocity's sign, e.g. -2400
        // gives -800 px; it is then clamped to the page range and rounded to a page.
        float newMOffset = mOffset + velocity * (velocity / (0.8f * 3000)) / 3f * signe;

        if (newMOffset > 0)
            newMOffset = 0;

        if (newMOffset < getOffsetForPage(mPageCount - 1))
            newMOffset = getOffsetForPage(mPageCount - 1);

        float pageTmp = Math.abs(newMOffset);
        int pagePosition = Math.round(pageTmp / (float) mPageOffset);

        if (pagePosition < 0)
            pagePosition = 0;
        if (pagePosition > mPageCount - 1)
            pagePosition = mPageCount - 1;

        // With stride 300 from offset 0, the -800 px throw lands on round(800 / 300) = page 3,
        // offset -900.
        newMOffset = -(mPageOffset * pagePosition);

        // Begin scrollTo.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
            mHandler.removeCallbacks(mScrollerRunnable);
        }
        if (mScrollAnimation != null && mScrollAnimation.isAnimationRunning()) {
            mScrollAnimation.stopAnimation();
        }

        // The eased animation runs from the current offset straight to the chosen page offset,
        // with a duration argument of 1000.
        mScrollAnimation.startAnimation(mOffset, newMOffset, 1000);

        return true;
    }

}
