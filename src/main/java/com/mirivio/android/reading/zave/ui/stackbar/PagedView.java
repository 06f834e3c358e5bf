/*
 * Shows an adapter's items as pages laid edge to edge along one axis and moves them by drag, fling
 * or animated scroll, keeping a scroll bar in step. Every movement, whether from a finger, the
 * Scroller frame loop or an AnimationMultiple callback, goes through setOffset, which updates the
 * scroll bar and calls layoutPages. layoutPages works out which pages fall inside the view,
 * returns the rest to a pool and asks the adapter for the missing ones. When a movement settles,
 * updateCurrentPage rounds the offset to the nearest page and reports any change, then tracking
 * ends. Adapter changes and new sizes snap the offset back to the current page.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralvavan.utils.AnimationMultiple;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of pages, one adapter item each, scrolled along one axis (mOrientation
 * LinearLayout.HORIZONTAL or LinearLayout.VERTICAL). Page n starts at n * the page step;
 * mOffset (0 or less) is how far the strip is scrolled, so page n is current at offset -n * step.
 * The step is the view's size unless offsetForPage sets it. Only the pages in sight have views;
 * the others are recycled.
 */
public class PagedView extends ViewGroup implements AnimationMultiple.AnimationMultipleListener {

    /**
     * onPageChanged comes only from updateCurrentPage and only when the rounded page differs;
     * onStartTracking comes on the first move of a drag and onStopTracking when a scroll settles,
     * each at most once per gesture because of the mTracking guard.
     */
    public interface OnPagedViewChangeListener {
        void onPageChanged(PagedView pagedView, int previousPage, int newPage);

        void onStartTracking(PagedView pagedView);

        void onStopTracking(PagedView pagedView);
    }

    /**
     * Reached through performOnClick, and only while a listener is set.
     */
    public interface OnPagedItemClickListener {
        /**
         * @param x the tap position along the strip, from the strip's left edge
         */
        void onPagedItemClick(View child, int position, double x);
    }

    /**
     * Duration in milliseconds handed to Scroller.startScroll.
     */
    private static final int SCROLL_DURATION = 400;

    protected int mOrientation;
    /**
     * Pixel distance added to getStart to place page 0; dragging may push it past either end,
     * since setOffset does not clamp it.
     */
    protected int mOffset;
    /**
     * The page step, or -1 for the view's size along the axis.
     */
    protected int mPageOffset = -1;
    /**
     * Adapter count cached by reloadPages; clampPage and the visible range in layoutPages depend
     * on it.
     */
    protected int mPageCount;
    /**
     * Keyed by page index and holding only the pages laid out in sight; views leaving the range
     * move to mRecycledViews.
     */
    protected final SparseArray<View> mActiveViews = new SparseArray<>();
    protected final Scroller mScroller;
    protected final Handler mHandler = new Handler();
    protected AnimationMultiple mScrollAnimation;
    protected OnPagedItemClickListener mOnPagedItemClickListener;

    /**
     * Frame loop for smoothScrollToPage: only the Scroller's x is used, as the one-axis offset,
     * and the runnable re-posts itself until the Scroller is done, then settles the page.
     */
    protected final Runnable mScrollerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                setOffset(mScroller.getCurrX());
                mHandler.post(this);
            } else {
                onScrollFinished();
            }
        }
    };

    /**
     * Pool of detached page views handed back to the adapter as convertView, taken from the end of
     * the list.
     */
    private final List<View> mRecycledViews = new ArrayList<>();
    private final ScrollBarAdapter mScrollBarAdapter = new ScrollBarAdapter(this);
    private final int mTouchSlop;
    private final int mMinimumFlingVelocity;
    private Adapter mAdapter;
    private OnPagedViewChangeListener mOnPageChangeListener;
    private int mGravity = Gravity.START | Gravity.TOP;
    private int mCurrentPage;
    private boolean mTracking;
    private VelocityTracker mVelocityTracker;
    private float mLastMotion;
    private float mDownMotion;
    /**
     * Set once a move passes the touch slop; onInterceptTouchEvent returns it, so taps stay with
     * the children and drags come to this view.
     */
    private boolean mDragging;

    /**
     * Any data change drops every view into the pool and rebuilds the visible pages.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadPages();
        }

        @Override
        public void onInvalidated() {
            reloadPages();
        }
    };

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setWillNotDraw(false);
    }

    /**
     * Resets to page 0 by assigning mCurrentPage directly, so no onPageChanged is fired.
     */
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // Unregistering first means changes in the old adapter no longer reload this view.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // The pool is emptied too, so the new adapter is never handed a view made by the old one
        // as convertView.
        mActiveViews.clear();
        removeAllViewsInLayout();
        mRecycledViews.clear();
        mOffset = 0;
        mCurrentPage = 0;
        reloadPages();
    }

    public void setOnPageChangeListener(OnPagedViewChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnPagedItemClickListener(OnPagedItemClickListener listener) {
        mOnPagedItemClickListener = listener;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        // The scroll bar is told which axis to follow.
        mScrollBarAdapter.setVertical(orientation == LinearLayout.VERTICAL);
        requestLayout();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    /**
     * Sets the distance between two pages along the strip.
     */
    public void offsetForPage(int pageOffset) {
        // Re-applies the offset for the current page so that page stays in place under the new
        // step; a value of 0 or less falls back to the view's size in getPageStep.
        mPageOffset = pageOffset;
        setOffset(getOffsetForPage(mCurrentPage));
    }

    public ScrollBarAdapter getScrollBarAdapter() {
        return mScrollBarAdapter;
    }

    /**
     * The view of the page, or null when the page is out of sight.
     */
    public View getViewByIndex(int index) {
        return mActiveViews.get(index);
    }

    protected int getPageStep() {
        // Example: mPageOffset 300 gives 300; with -1 a horizontal strip 1000 wide gives 1000.
        // Before the first layout the size is 0, so the step is 0 and layoutPages and
        // updateCurrentPage do nothing.
        if (mPageOffset > 0) {
            return mPageOffset;
        }
        return mOrientation == LinearLayout.HORIZONTAL ? getWidth() : getHeight();
    }

    protected int getOffsetForPage(int page) {
        // Example: page 3 with a step of 300 gives -900.
        return -page * getPageStep();
    }

    /**
     * Jumps without animation; onPageChanged may fire, but no tracking callbacks do.
     */
    public void scrollToPage(int page) {
        stopScrolling();
        setOffset(getOffsetForPage(clampPage(page)));
        updateCurrentPage();
    }

    public void smoothScrollToPage(int page) {
        stopScrolling();
        int target = getOffsetForPage(clampPage(page));
        // Example: offset -450, page 2 and step 300 give a target of -600, so the Scroller runs dx
        // -150 from -450.
        mScroller.startScroll(mOffset, 0, target - mOffset, 0, SCROLL_DURATION);
        mHandler.post(mScrollerRunnable);
    }

    private int clampPage(int page) {
        // Example with 5 pages: 7 becomes 4 and -2 becomes 0; with no pages the result is 0.
        return Math.max(0, Math.min(page, mPageCount - 1));
    }

    /**
     * Halts whichever source is moving the strip without calling onScrollFinished, so the current
     * page and tracking state are left as they were.
     */
    private void stopScrolling() {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mHandler.removeCallbacks(mScrollerRunnable);
        if (mScrollAnimation != null && mScrollAnimation.isAnimationRunning()) {
            mScrollAnimation.stopAnimation();
        }
    }

    /**
     * Moves the strip and brings the views in sight up to date.
     */
    protected void setOffset(int offset) {
        mOffset = offset;
        int step = getPageStep();
        // The scroll bar gets the scrolled distance, the step, the page count and how many whole
        // pages fit in the view, at least 1 (e.g. width 1000 and step 300 give 3), or 0 when the
        // step is 0; a redraw is asked for only when show returns true.
        if (mScrollBarAdapter.show(-mOffset, step, mPageCount, step > 0 ? Math.max(1, getAxisSize() / step) : 0)) {
            invalidate();
        }
        layoutPages();
    }

    protected void performOnClick(View view, int position, double x) {
        if (mOnPagedItemClickListener != null) {
            mOnPagedItemClickListener.onPagedItemClick(view, position, x);
        }
    }

    protected void performStartTracking() {
        if (!mTracking) {
            mTracking = true;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onStartTracking(this);
            }
        }
    }

    private void performStopTracking() {
        if (mTracking) {
            mTracking = false;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onStopTracking(this);
            }
        }
    }

    /**
     * Shared end point of the Scroller loop and the animation's ended callback.
     */
    private void onScrollFinished() {
        updateCurrentPage();
        performStopTracking();
    }

    private void updateCurrentPage() {
        int step = getPageStep();
        if (step <= 0 || mPageCount == 0) {
            return;
        }
        // Rounds to the nearest page: offset -450 with step 300 gives 1.5, which rounds to 2;
        // offset -440 gives about 1.47, which rounds to 1.
        int page = clampPage(Math.round(-mOffset / (float) step));
        if (page != mCurrentPage) {
            int previous = mCurrentPage;
            mCurrentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChanged(this, previous, page);
            }
        }
    }

    // ---- AnimationMultiple, which subclasses may use to move the strip

    @Override
    public void onAnimationMultipleStarted(Object sender) {
    }

    @Override
    public void onAnimationMultipleChanged(Object sender, float[] values) {
        // The first animated value is used as the offset, rounded to whole pixels.
        setOffset(Math.round(values[0]));
    }

    @Override
    public void onAnimationMultipleEnded(Object sender) {
        onScrollFinished();
    }

    /**
     * Unlike the ended callback, this leaves the current page and the tracking state unchanged.
     */
    @Override
    public void onAnimationMultipleStopped(Object sender) {
    }

    // ---- pages

    private void reloadPages() {
        // Live views go to the pool rather than being dropped, so the adapter can reuse them in
        // the rebuild.
        for (int i = 0; i < mActiveViews.size(); i++) {
            mRecycledViews.add(mActiveViews.valueAt(i));
        }
        mActiveViews.clear();
        removeAllViewsInLayout();
        mPageCount = mAdapter != null ? mAdapter.getCount() : 0;
        // Keeps the page in range when the count shrinks (page 6 with 4 items becomes 3) and moves
        // the offset straight to it without firing onPageChanged.
        mCurrentPage = clampPage(mCurrentPage);
        mOffset = getOffsetForPage(mCurrentPage);
        layoutPages();
        invalidate();
    }

    private int getAxisSize() {
        return mOrientation == LinearLayout.HORIZONTAL ? getWidth() : getHeight();
    }

    /**
     * Where page 0 starts when the strip is not scrolled: the gravity places the current page in
     * the view.
     */
    private int getStart() {
        // Example: width 1000 and step 600 leave 400 free; centered gravity gives 200, right or
        // bottom gives 400, otherwise 0. A step wider than the view makes free negative.
        int free = getAxisSize() - getPageStep();
        int gravity = mOrientation == LinearLayout.HORIZONTAL ? mGravity & Gravity.HORIZONTAL_GRAVITY_MASK : mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL) {
            return free / 2;
        } else if (gravity == Gravity.RIGHT || gravity == Gravity.END || gravity == Gravity.BOTTOM) {
            return free;
        }
        return 0;
    }

    private void layoutPages() {
        int step = getPageStep();
        int size = getAxisSize();
        if (mAdapter == null || step <= 0 || size <= 0) {
            return;
        }
        // start is the pixel position of page 0. Example: start -450, step 300 and size 1000 give
        // first = 1 and last = 4 (before clamping), so page 1 spans -150 to 150 and page 4 spans
        // 750 to 1050.
        int start = getStart() + mOffset;
        int first = Math.max(0, (-start) / step);
        int last = Math.min(mPageCount - 1, (size - start) / step);

        // Walks backwards because removeAt shifts the later indices.
        for (int i = mActiveViews.size() - 1; i >= 0; i--) {
            int page = mActiveViews.keyAt(i);
            if (page < first || page > last) {
                View view = mActiveViews.valueAt(i);
                mActiveViews.removeAt(i);
                removeViewInLayout(view);
                mRecycledViews.add(view);
            }
        }
        for (int page = first; page <= last; page++) {
            View view = mActiveViews.get(page);
            if (view == null) {
                View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
                view = mAdapter.getView(page, convertView, this);
                mActiveViews.put(page, view);
                LayoutParams params = view.getLayoutParams();
                // Added in layout so this does not request another layout while scrolling or
                // laying out.
                addViewInLayout(view, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
            // Each cell is one step long along the axis and fills the view across it; views
            // already placed are measured again on every pass.
            int cellWidth = mOrientation == LinearLayout.HORIZONTAL ? step : getWidth();
            int cellHeight = mOrientation == LinearLayout.HORIZONTAL ? getHeight() : step;
            view.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            // Example: page 2 with start -450 and step 300 is placed at 150.
            int position = start + page * step;
            if (mOrientation == LinearLayout.HORIZONTAL) {
                view.layout(position, 0, position + cellWidth, cellHeight);
            } else {
                view.layout(0, position, cellWidth, position + cellHeight);
            }
        }
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Only a fallback for views without params; measurement always forces the exact cell size.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the scroll bar's idea of the view size in step with the view.
        mScrollBarAdapter.onTargetSizeChange(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: on page 2, a default step shrinking from 1000 to 800 moves the offset from
        // -2000 to -1600; any part-way drag position is dropped.
        if (changed) {
            // A new size changes the page step: the current page stays in place.
            mOffset = getOffsetForPage(mCurrentPage);
        }
        layoutPages();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The scroll bar is drawn after the children, so it lies on top of the pages.
        super.dispatchDraw(canvas);
        if (mScrollBarAdapter.canDraw()) {
            mScrollBarAdapter.draw(canvas);
        }
    }

    // ---- touch: drag the strip, settle on the nearest page, or fling to the next one

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotion = mLastMotion = getMotion(event);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(getMotion(event) - mDownMotion) > mTouchSlop) {
                    mDragging = true;
                    // Restarting from the point of interception keeps the strip from jumping by
                    // the slop distance.
                    mLastMotion = getMotion(event);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily on the first event and recycled when the gesture ends.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float motion = getMotion(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger going down catches a strip that is still moving.
                stopScrolling();
                mDownMotion = mLastMotion = motion;
                break;
            case MotionEvent.ACTION_MOVE:
                performStartTracking();
                // Example: the finger moving from 500 to 470 lowers the offset by 30, so the strip
                // follows the finger.
                setOffset(mOffset + Math.round(motion - mLastMotion));
                mLastMotion = motion;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mOrientation == LinearLayout.HORIZONTAL ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
                int step = getPageStep();
                int page = step > 0 ? Math.round(-mOffset / (float) step) : 0;
                if (Math.abs(velocity) > mMinimumFlingVelocity && Math.abs(motion - mDownMotion) > mTouchSlop) {
                    // A fling needs both speed and travel past the slop. Example: offset -350 with
                    // step 300 gives about 1.17, so a release goes to page 1, a fling with
                    // negative velocity goes to page 2 (ceil) and one with positive velocity goes
                    // to page 1 (floor); smoothScrollToPage clamps the page.
                    page = velocity < 0 ? (int) Math.ceil(-mOffset / (float) step) : (int) Math.floor(-mOffset / (float) step);
                }
                smoothScrollToPage(page);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Claiming every event keeps the whole gesture here once this view has it.
        return true;
    }

    private float getMotion(MotionEvent event) {
        return mOrientation == LinearLayout.HORIZONTAL ? event.getX() : event.getY();
    }
}
