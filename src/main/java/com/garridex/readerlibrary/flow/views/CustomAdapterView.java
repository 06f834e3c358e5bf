/*
 * Adapter-backed ViewGroup base that keeps child views only for the visible index range and
 * recycles the rest, while a ViewScroller holds the scroll offset. Touches go to a GestureDetector
 * and the scroller. The scroller calls back into the scroll events here, which request a layout.
 * onLayout then asks the subclass for the visible range, drops children outside it and lets the
 * subclass place the rest through layoutChild. A new adapter, a data change, new content padding
 * and detaching from the window each clear the child list and recompute the scroll range.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.garridex.readerlibrary.flow.ui.RecyclerCluster;
import com.garridex.readerlibrary.flow.ui.RecyclerListener;
import com.garridex.readerlibrary.flow.ui.ViewScroller;
import com.mirivio.android.R;

import java.util.List;

/**
 * Base class for layout-mode-independent reusable views which manage arrays
 * of views.  This solution aims to provide a performance-optimized view manager
 * that can be subclassed to provide custom layout-algorithm extensions.
 *
 * The key aspect of a CustomAdapterView is the inclusion of a generic view recycling
 * mechanism as well as ViewScroller.
 */
public abstract class CustomAdapterView<T extends Adapter> extends ViewGroup implements ViewScroller.OnScrollListener {
	//-------------------------------------
	// Constants
	//-------------------------------------
	protected static final int INVALID_POSITION = Integer.MIN_VALUE;
	
	//-------------------------------------
	// Member variables
	//-------------------------------------
	protected T mAdapter;
	/**
	 * Receives the ViewScroller as its gesture listener, so drags and flings detected here move
	 * the scroller.
	 */
	private GestureDetector mScrollDetector;
	protected ViewScroller mViewScroller;
	protected RecyclerCluster mRecycler;
	/**
	 * Content padding, kept apart from the view's own padding: it offsets every child in
	 * layoutChild and is added to the content size for the scroll range.
	 */
	private Rect mContentPadding;
	/**
	 * Set on detach, because detaching clears all children; the next attach uses it to request a
	 * rebuild.
	 */
	private boolean mWasDetachedFromWindow;
	/**
	 * True gives pixel-based scroll bars and a finite scroll range. False gives index-based scroll
	 * bars and an open range that is clamped later in onScroll.
	 */
	private boolean mUseSmoothScrollBars;
    protected DataSetObserver mDataSetObserver;
    private OnScrollListener mScrollListener;
    /**
     * Last visible range seen by onScroll, used for the listener's item report and the index-based
     * scroll bars; resetList sets both back to INVALID_POSITION.
     */
    int mOldFirstIndex = INVALID_POSITION;
    int mOldLastIndex = INVALID_POSITION;

	//-------------------------------------
	// ViewGroup overrides
	//-------------------------------------
    public CustomAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Clickable lets onTouchEvent keep receiving the gesture stream. Clearing willNotDraw
		// keeps the view's own drawing, scroll bars included, from being skipped.
		setClickable(true);
		setWillNotDraw(false);
		
		mRecycler = new RecyclerCluster();
		mViewScroller = new ViewScroller(getContext());
		// The scroller reports its scroll state back through this view's
		// ViewScroller.OnScrollListener methods.
		mViewScroller.setOnScrollListener(this);
		mScrollDetector = new GestureDetector(context, mViewScroller);
		mUseSmoothScrollBars = true;
		
		// Styleable indices: 0 = bottom, 1 = left, 2 = right, 3 = top
		TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomAdapterView);
		// When attrs is null (the one- and two-argument constructors may pass it), each padding
		// falls back to 0.
		int topContentPadding = myAttrs.getDimensionPixelOffset(R.styleable.CustomAdapterView_adapterPaddingTop, 0);
		int bottomContentPadding = myAttrs.getDimensionPixelOffset(R.styleable.CustomAdapterView_adapterPaddingBottom, 0);
		int leftContentPadding = myAttrs.getDimensionPixelOffset(R.styleable.CustomAdapterView_adapterPaddingLeft, 0);
		int rightContentPadding = myAttrs.getDimensionPixelOffset(R.styleable.CustomAdapterView_adapterPaddingRight, 0);
		// Recycled only after all four values are read; the TypedArray must not be used after
		// this.
		myAttrs.recycle();
		
		mContentPadding = new Rect(leftContentPadding, topContentPadding, rightContentPadding, bottomContentPadding);
	}
	
	public CustomAdapterView(Context context) {
		this(context, null, 0);
	}
	
	public CustomAdapterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    //-------------------------------------
    // Public APIs
    //-------------------------------------
	
	@Override
	public void addView(View child) {
		// Every addView overload throws, so children can only come through the adapter and
		// recycler path and stay in step with the recycler.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void addView(View child, int index) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void addView(View child, int index, LayoutParams params) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void addView(View child, int width, int height) {
		throw new UnsupportedOperationException();    		
	}
	
	@Override
	public void addView(View child, LayoutParams params) {
		throw new UnsupportedOperationException();
	}

    public void setAdapter(T adapter) {
        // Detach from the old adapter first so its later changes no longer reset this view.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        // resetList puts the current children into the recycler, and clear then drops them, since
        // they were built by the previous adapter.
        resetList();
        mRecycler.clear();
        mAdapter = adapter;

        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            adapter.registerDataSetObserver(mDataSetObserver);
        }

        // The next onLayout rebuilds the children from the new adapter.
        requestLayout();
    }

    public T getAdapter() {
    	return mAdapter;
    }
    
    public void setUseSmoothScrollBars(boolean useSmoothScrollBars) {
    	mUseSmoothScrollBars = useSmoothScrollBars;
    }

    public boolean useSmoothScrollBars() {
    	return mUseSmoothScrollBars;
    }

    //-------------------------------------
    // Private methods
    //-------------------------------------
    
	/**
	 * Removes all child views, recycles them in the view recycler,
	 * resets the observed view indices and updates the scroll range.
	 */
	protected void resetList() {
        // removeAllViewsInLayout does not request a new layout; callers that need one request it
        // themselves.
        mOldFirstIndex = INVALID_POSITION;
        mOldLastIndex = INVALID_POSITION;

        // Remove and recycle all ListItems
        removeAllViewsInLayout();
        mRecycler.recycleAll();

        onContentSizeChanged();
	}

	/**
	 * Returns the active view at the given position if there is one, otherwise
	 * obtains a view from the adapter, reusing a recycled view if viable.
     *
     * @param position item position index
     * @param temporary flag indicating temporary status
     *
     * @return the view at the given position
	 */
	protected View obtainView(int position, boolean temporary) {
		// A view already laid out at this position is reused as is, before the adapter is asked.
		View result = mRecycler.getActiveView(position);
		if (result == null) {
			result = obtainViewFromAdapter(position, temporary);
		}
		
		return result;
	}
	
	protected View obtainViewFromAdapter(int position, boolean temporary) {
		View result;
		// The recycler may return null when it has no view of this type; getView must then inflate
		// a new one.
		int type = mAdapter.getItemViewType(position);
		View convertView = mRecycler.obtainView(type, position, temporary);
		result = mAdapter.getView(position, convertView, this);
		
		// A temporary view is passed straight to the RecyclerListener. A non-temporary view built
		// from scratch is registered at its position; a reused convert view is not registered
		// again here.
		if (temporary) {
			RecyclerListener recyclerListener = mRecycler.getRecyclerListener();
			if (recyclerListener != null) {
				recyclerListener.onViewRecycled(type, result);
			}
		} else if (convertView == null) {
			mRecycler.registerView(type, result, position);
		}
		return result;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Repeats until layoutChildren reports success, querying the visible indices again on each
		// pass; a false result reruns the whole pass.
		boolean result = false;
		do {
	        int newFirst = getFirstVisibleIndex();
	        int newLast = getLastVisibleIndex();
	        
	    	// With no valid visible range, every child is removed and recycled and the pass ends.
	    	if (newFirst == INVALID_POSITION || newLast == INVALID_POSITION) {
	    		removeAllViewsInLayout();
	    		mRecycler.recycleAll();
	    		result = true;
	    	} else {
		        // Children outside [newFirst, newLast] go back to the recycler and leave the
		        // hierarchy before the subclass places the current range.
		        List<View> recycledViews = mRecycler.recycleActiveViewsOutsideRange(newFirst, newLast);
		        
		        for (View view : recycledViews) {
		        	removeViewInLayout(view);
		        }
		
		        result = layoutChildren(newFirst, newLast, l, t, r, b);
	    	}
		} while (!result);
    	
        // For example, with height 800 and scroll Y 1200 the scroll range is recomputed here.
        if (mViewScroller.getCurrentY() > getHeight()) {
            onContentSizeChanged();    		
        }

        invalidate();
    }

    //-------------------------------------
    // Events
    //-------------------------------------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The viewport size feeds the scroll range, so the range must follow any size change.
        super.onSizeChanged(w, h, oldw, oldh);
        onContentSizeChanged();
    }
    
    /**
     * Subtracts view padding only; content padding is handled separately. Width 1080 with 16 px
     * padding on each side gives 1048.
     */
    private Point getAvailableViewSize() {
    	return new Point(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
    }
    
    protected void onContentSizeChanged() {
        Point size;

        // The Point from getContentSize is changed in place here, so a subclass returning a shared
        // Point would keep adding padding. Content 1000x3000 with 20 px padding on each side gives
        // 1040x3040.
        if (useSmoothScrollBars()) {
            size = getContentSize();
            size.x += getContentPaddingLeft() + getContentPaddingRight();
            size.y += getContentPaddingTop() + getContentPaddingBottom();
        } else {
            // The range is unbounded only on axes the subclass lets scroll, and 0 on the others;
            // onScroll narrows it once the content is fully measured.
            size = new Point(canScrollHorizontal() ? Integer.MAX_VALUE : 0, canScrollVertical() ? Integer.MAX_VALUE : 0);
        }

        mViewScroller.setRange(getAvailableViewSize(), size);
    }

	//-------------------------------------
	// Overridable methods
	//-------------------------------------
    
    protected abstract Point getContentSize();

    /**
     * Places the children for the given inclusive index range. Returning false makes onLayout
     * query the range again and call this once more.
     */
    protected abstract boolean layoutChildren(int firstIndex, int lastIndex, int l, int t, int r, int b);
    
    /**
     * INVALID_POSITION from this or getLastVisibleIndex makes onLayout clear every child.
     */
    public abstract int getFirstVisibleIndex();
    
    public abstract int getLastVisibleIndex();

    /**
     * With both axes left false and smooth scroll bars off, the range is 0 by 0 and the content
     * cannot scroll.
     */
    protected boolean canScrollHorizontal() {
        return false;
    }

    protected boolean canScrollVertical() {
        return false;
    }
    
    /**
     * Gates the clamp in onScroll that turns an unbounded range into the real one.
     */
    protected boolean isContentFullyMeasured() {
        return true;
    }

    protected void layoutChild(View child, int l, int t, int r, int b) {
        // Turns content coordinates into view coordinates: a child top of 500 with top content
        // padding 20 and scroll Y 300 is placed at 220.
        child.layout(getContentPaddingLeft() + l - getScrollXPosition(),
                getContentPaddingTop() + t - getScrollYPosition(),
                getContentPaddingLeft() + r - getScrollXPosition(),
                getContentPaddingTop() + b - getScrollYPosition());
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller's onTouch runs even when the detector already handled the event, so both
        // see every event. super runs only when neither consumed it.
        boolean result = mScrollDetector.onTouchEvent(event);

        if (mViewScroller.onTouch(this, event)) {
            result = true;
        }

        if (!result) {
            result = super.onTouchEvent(event);
        }
        
        return result;
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepted events pass through the detector so it can follow gestures that start on a
        // child; once it reports handling one, the rest of the gesture is taken from the child.
        return mScrollDetector.onTouchEvent(ev);
    }
    
    //-------------------------------------
    // Scrolling
    //-------------------------------------
    
    protected int getScrollXPosition() {
        return mViewScroller.getCurrentX();
    }

    protected int getScrollYPosition() {
        return mViewScroller.getCurrentY();
    }

    @Override
    public void onStartFling() {
        postInvalidate();

        if (mScrollListener != null) {
            // 2: fling
            mScrollListener.onScrollStateChanged(this, 2);
        }
    }

    /**
     * When a drag ends in a fling, idle is not reported here; onEndFling reports it when the fling
     * stops.
     */
    @Override
    public void onEndScroll(boolean isFlinging) {
        if (mScrollListener != null && !isFlinging) {
            // 0: idle
            mScrollListener.onScrollStateChanged(CustomAdapterView.this, 0);
        }
    }

    @Override
    public void onEndFling() {
        if (mScrollListener != null) {
            // 0: idle
            mScrollListener.onScrollStateChanged(CustomAdapterView.this, 0);
        }
    }

    @Override
    public void onStartScroll() {
        if (mScrollListener != null) {
            // 1: touch scroll
            mScrollListener.onScrollStateChanged(CustomAdapterView.this, 1);
        }
    }

    @Override
    public void onScroll(Point currentOffset, int deltaX, int deltaY, boolean isFling) {
        // Asking the parent not to intercept keeps an ancestor from taking the gesture mid-scroll.
        awakenScrollBars();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        int newFirstIndex = getFirstVisibleIndex();
        int newLastIndex = getLastVisibleIndex();

        if (newFirstIndex != mOldFirstIndex ||
                newLastIndex != mOldLastIndex) {
            mOldFirstIndex = newFirstIndex;
            mOldLastIndex = newLastIndex;
        }

        // The layout pass brings in newly visible children and drops those that scrolled away.
        requestLayout();
        if (mScrollListener != null) {
            mScrollListener.onScroll(currentOffset, deltaX, deltaY, isFling);
            // Visible count is last minus first plus one: indices 4 to 9 report 6. Needs a set
            // adapter for the total count.
            mScrollListener.onScroll(this, mOldFirstIndex, mOldLastIndex - mOldFirstIndex + 1, getAdapter().getCount());
        }

        if (!useSmoothScrollBars() && isContentFullyMeasured()) {
            Point viewSize = getAvailableViewSize();
            Point contentSize = getContentSize();

            contentSize.x += getContentPaddingLeft() + getContentPaddingRight();
            contentSize.y += getContentPaddingTop() + getContentPaddingBottom();

            // Once the viewport's bottom passes the real content end, the fling stops and the
            // unbounded range is replaced. Offset 2500 plus view height 800 gives 3300, which
            // exceeds content 3040.
            if (currentOffset.y + viewSize.y > contentSize.y) {
                mViewScroller.cancelFling();
                mViewScroller.setRange(viewSize, contentSize);
            }
        }
    }

	public void scrollToTop() {
		mViewScroller.scrollToTop();
		// Requests a redraw after moving the scroller to the top.
		postInvalidate();
	}
    
    @Override
    public void computeScroll() {
        // Called during drawing; each frame advances the fling, and posting another invalidate
        // keeps frames coming until updateFling returns false.
        boolean isScrolling = mViewScroller.updateFling();
        
        if (isScrolling) {
            postInvalidate();
        }
    }

    //-------------------------------------
    // Scroll bars
    //-------------------------------------

    @Override
    protected int computeHorizontalScrollExtent () {
        // In index mode the bars measure items, not pixels: items 10 to 14 of 100 give extent 5,
        // range 100 and offset 10.
        return useSmoothScrollBars() ? mViewScroller.getViewWidth() : mOldLastIndex - mOldFirstIndex + 1;
    }

    @Override
    protected int computeVerticalScrollExtent () {
        return useSmoothScrollBars() ? mViewScroller.getViewHeight() : mOldLastIndex - mOldFirstIndex + 1;
    }

    @Override
    protected int computeHorizontalScrollRange () {
        return useSmoothScrollBars() ? mViewScroller.getContentWidth() : (mAdapter != null ? mAdapter.getCount() : 0);
    }

    @Override
    protected int computeVerticalScrollRange () {
        return useSmoothScrollBars() ? mViewScroller.getContentHeight() : (mAdapter != null ? mAdapter.getCount() : 0);
    }

    @Override
    protected int computeHorizontalScrollOffset () {
        return useSmoothScrollBars() ? mViewScroller.getCurrentX() : mOldFirstIndex;
    }

    @Override
    protected int computeVerticalScrollOffset () {
        return useSmoothScrollBars() ? mViewScroller.getCurrentY() : mOldFirstIndex;
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        // Bar visibility is decided by the scroller for each axis.
        return mViewScroller.isXVisible();
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        return mViewScroller.isYVisible();
    }
    
    //-------------------------------------
    // Helper functions
    //-------------------------------------

    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any data change discards every child and recomputes the range instead of updating
            // views in place.
            super.onChanged();
            resetList();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    /**
     * Distinct from the ViewScroller.OnScrollListener this class implements; it reports both pixel
     * offsets and item ranges to outside code.
     */
    public interface OnScrollListener {

        /**
         * Callback method to be invoked when the view has been scrolled.
         *
         * @param absoluteScrollOffset the absolute scroll offset (in pixels)
         * @param deltaX the change in scroll offset from the previous scroll event
         * @param deltaY the change in scroll offset from the previous scroll event
         * @param isFling flag indicating the scroll event caused by a fling
         */
        void onScroll(Point absoluteScrollOffset, int deltaX, int deltaY, boolean isFling);

        /**
         * Callback method to be invoked when the scroll state of the view changes.
         *
         * @param view The view whose scroll state is being reported
         *
         * @param scrollState The current scroll state: 0 (idle),
         * 1 (touch scroll) or 2 (fling).
         */
        void onScrollStateChanged(CustomAdapterView<?> view, int scrollState);

        /**
        * Callback method to be invoked when the view has been scrolled.
        *
        * @param view The view whose scroll state is being reported
        *
        * @param firstVisibleIndex the index of the first visible view
        * @param visibleCount the number of visible view
        * @param totalCount the number of total item
        */
       void onScroll(CustomAdapterView<?> view, int firstVisibleIndex, int visibleCount, int totalCount);
    }

    /**
     * Holds a single listener; a new one replaces the previous, and null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener scrollListener){
        mScrollListener = scrollListener;
    }

    //-------------------------------------
    // Getters & Setters
    //-------------------------------------
	
	public void setContentPadding(int l, int t, int r, int b) {
		// New padding shifts every child and changes the content size, so the list is rebuilt.
		mContentPadding.set(l, t, r, b);
		resetList();
		requestLayout();
	}
	
	public int getContentPaddingLeft() {
		return mContentPadding.left;
	}
	
	public int getContentPaddingTop() {
		return mContentPadding.top;
	}
	
	public int getContentPaddingRight() {
		return mContentPadding.right;
	}
	
	public int getContentPaddingBottom() {
		return mContentPadding.bottom;
	}

    public void setRecyclerListener(RecyclerListener listener) {
        // This same listener also receives temporary views in obtainViewFromAdapter.
        mRecycler.setRecyclerListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Children are recycled while detached; the flag makes the next attach rebuild them.
        resetList();

        mWasDetachedFromWindow = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The first attach relies on the normal layout pass, so a relayout is forced only after a
        // detach.
        if (mWasDetachedFromWindow) {
            mWasDetachedFromWindow = false;
            requestLayout();
        }
    }
}
