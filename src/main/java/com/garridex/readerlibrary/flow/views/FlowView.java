/*
 * Lays out adapter items in a staggered multi-column grid below an optional full-width header,
 * inside a scrolling adapter view. Positions are computed lazily: addItem measures the next
 * adapter item at the column width and places it in the column the adapter asks for, or else in
 * the shortest column. It records the item's top and height in two caches, one by index and one by
 * column, and adds to a running height per column. getFirstVisibleIndex and getLastVisibleIndex
 * extend the cache just far enough to cover a window starting at the scroll position, then scan it
 * for overlapping items. layoutChildren places those items; if an item now measures a different
 * height, it truncates the cache from that index and reports that layout failed.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.btb.notes.NotesFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed to NotesFlowAdapter because layout needs its getColumnBias and the adapter is also
 * registered as the recycler listener.
 */
public class FlowView extends CustomAdapterView<NotesFlowAdapter> {

    /**
     * With the normal style, the header is positioned on every layout pass; with the hover style,
     * it is positioned only on the pass that first attaches it.
     */
    public static final boolean HEADER_STYLE_NORMAL = false;
    public static final boolean HEADER_STYLE_HOVER = true;
    /**
     * Returned as a visible index when the header overlaps the window; layoutChildren skips this
     * index when it places items.
     */
    private static final int HEADER_INDEX = -1;


    private static final int DEFAULT_VERTICAL_GAP = 20;
    private static final int DEFAULT_COLUMN_GAP = 20;
    private static final int DEFAULT_MIN_COLUMN_WIDTH = 280;
    /**
     * A column count of 0 means the count is derived from the minimum column width.
     */
    private static final int DEFAULT_COLUMN_COUNT = 0;

    private int mVerticalGap;
    private int mColumnGap;
    private int mMinColumnWidth;
    private int mColumnCount;

    //Views
    private View mHeader;
    /**
     * Every column starts at this y, so the first item of each column sits below the header.
     */
    private int mHeaderHeight;
    private boolean mIsHoveringHeader = false;

    //Measurement Cache
    private int[] mColumnHeightCache;
    /**
     * Filled contiguously from adapter index 0; its size is the number of items measured so far
     * and the next index to add.
     */
    private List<ItemPosition> mPositionCacheByIndex;
    /**
     * Holds the same ItemPosition objects grouped per column in increasing y, so each list's last
     * element is that column's bottom.
     */
    private List<ItemPosition>[] mPositionCacheByColumn;


    /**
     * The y position is in content coordinates, which include the header height at the top.
     */
    private static class ItemPosition
    {
        int mIndex;
        int mColumn;
        int mYPos;
        int mHeight;

        public ItemPosition(int index, int column, int yPos, int height)
        {
            mIndex = index;
            mColumn = column;
            mYPos = yPos;
            mHeight = height;
        }
        
        @Override
        public String toString()
        {
            // Formats as index:(column, top->bottom), e.g. 3:(1, 40->140).
            return mIndex+":("+mColumn+", "+mYPos+"->"+(mYPos + mHeight)+")";
        }
    }


    public FlowView(Context context)
    {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FlowView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.FlowView);
        mVerticalGap = myAttrs.getDimensionPixelOffset(R.styleable.FlowView_verticalGap, DEFAULT_VERTICAL_GAP);
        mColumnGap = myAttrs.getDimensionPixelOffset(R.styleable.FlowView_columnGap, DEFAULT_COLUMN_GAP);
        mMinColumnWidth = myAttrs.getDimensionPixelSize(R.styleable.FlowView_minColumnWidth, DEFAULT_MIN_COLUMN_WIDTH);
        mColumnCount = myAttrs.getInt(R.styleable.FlowView_columnCount, DEFAULT_COLUMN_COUNT);
        // The TypedArray must be recycled once the values are read.
        myAttrs.recycle();

        mPositionCacheByIndex = new ArrayList<ItemPosition>();
        
        setUseSmoothScrollBars(false);
    }

    public void setVerticalGap(int verticalGap)
    {
        mVerticalGap = verticalGap;
        // A new gap shifts the y of every cached item, so the whole cache is dropped.
        resetCache();
        requestLayout();
    }

    public int getVerticalGap()
    {
        return mVerticalGap;
    }

    public void setMinColumnWidth(int columnWidth)
    {
        int oldColumnCount = getNumColumns();
        mMinColumnWidth = columnWidth;
        int newColumnCount = getNumColumns();
        // Column width depends on the count and the gap, not on the minimum width, so cached
        // heights stay valid while the count is unchanged.
        if (oldColumnCount != newColumnCount) {
            resetCache();
        }

        requestLayout();
    }

    public int getMinColumnWidth()
    {
        return mMinColumnWidth;
    }

    public int getColumnWidth()
    {
        int columnCount = getNumColumns();
        // Gaps sit on both outer edges and between columns, so count + 1 gaps are removed.
        // Example: available 1000, gap 20, 3 columns gives (1000 - 80) / 3 = 306.
        int totalWidth = getAvailableWidth() - ((columnCount + 1) * getColumnGap());
        return totalWidth / columnCount;
    }

    public void setColumnGap(int columnGap)
    {
        int oldColumnCount = getNumColumns();
        mColumnGap = columnGap;
        int newColumnCount = getNumColumns();
        // A gap change alters the column width even when the count stays the same; any cached
        // height that no longer matches is caught when layoutChildren remeasures.
        if (oldColumnCount != newColumnCount) {
            resetCache();
        }

        requestLayout();
    }

    public int getColumnGap()
    {
        return mColumnGap;
    }

    public int getNumColumns()
    {
        int numColumns;
        if (mColumnCount > 0) {
            numColumns = mColumnCount;
        } else {
            // Adds one gap to each column and removes the extra outer gap. Example: available
            // 1000, gap 20, min width 280 gives 980 / 300 = 3 columns, and never fewer than 1.
            int totalWidth = getAvailableWidth() - getColumnGap();
            int minColumnWidth = getMinColumnWidth() + getColumnGap();
            numColumns = totalWidth / minColumnWidth;
            numColumns = (numColumns >= 1) ? numColumns : 1;
        }
        return numColumns;
    }

    protected int getAvailableWidth()
    {
        return getWidth() - getPaddingLeft() - getPaddingRight() - getContentPaddingLeft() - getContentPaddingRight();
    }

    public void setHeader(View header)
    {
        mHeader = header;
        // resetList also clears the position cache, because the header height shifts every item.
        resetList();
        requestLayout();
    }

    public View getHeader()
    {
        return mHeader;
    }


    private void resetCache()
    {
        // Nulling the arrays makes initializeCache rebuild them with the current column count.
        mPositionCacheByColumn = null;
        mPositionCacheByIndex.clear();
        mColumnHeightCache = null;
    }

    @Override
    protected void resetList()
    {
        resetCache();
        super.resetList();
    }

    @Override
    public void setAdapter(NotesFlowAdapter adapter)
    {
        super.setAdapter(adapter);        
        setRecyclerListener(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        int columns = this.getNumColumns();
        // Resets only when a cache exists and was built for a different column count.
        if (mColumnHeightCache != null && mColumnHeightCache.length != columns) {
            resetCache();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }


    private void initializeCache()
    {
        int numColumns = this.getNumColumns();
        if (mPositionCacheByColumn == null) {
            mPositionCacheByColumn = (List[]) new ArrayList[numColumns];
            for (int i = 0; i < numColumns; i++) {
                mPositionCacheByColumn[i] = new ArrayList<ItemPosition>();
            }
        }

        // The header is remeasured on every call, but column heights are seeded from it only when
        // the height array is rebuilt.
        measureHeader();
        if (mColumnHeightCache == null) {
            mColumnHeightCache = new int[numColumns];
            for (int i = 0; i < numColumns; i++) {
                mColumnHeightCache[i] = mHeaderHeight;
            }
        }
    }

    private void fillCacheUpToHeight(int height, boolean firstVisible)
    {
        initializeCache();
        if (firstVisible) {
            // Used for the window start: items are added until the tallest column passes the
            // height, at least one item exists, or the adapter runs out.
            while ((mColumnHeightCache[getMaxHeightColumn()] <= height || mPositionCacheByIndex.isEmpty()) && mPositionCacheByIndex.size() < getAdapter().getCount()) {
                addItem();
            }
        } else {
            // Used for the window end: items are added until even the shortest column reaches the
            // height, so every column covers the end of the window.
            while (mColumnHeightCache[getMinHeightColumn()] < height && mPositionCacheByIndex.size() < getAdapter().getCount()) {
                addItem();
            }
        }
    }

    private void addItem()
    {
        int column = getNextColumn();
        int columnHeight = mColumnHeightCache[column];

        int newIndex = mPositionCacheByIndex.size();
        // No gap is added above an item in an empty column at y 0; with a header, the gap
        // separates the header from the first item.
        if (mColumnHeightCache[column] != 0) {
            columnHeight += this.getVerticalGap();
            mColumnHeightCache[column] += this.getVerticalGap();
        }

        View view = obtainView(newIndex, true);
        measureView(view);
        ItemPosition newPosition = new ItemPosition(newIndex, column, columnHeight, view.getMeasuredHeight());
        mPositionCacheByColumn[column].add(newPosition);
        mPositionCacheByIndex.add(newPosition);
        mColumnHeightCache[column] += view.getMeasuredHeight();
    }

    private int getNextColumn()
    {
        int newIndex = mPositionCacheByIndex.size();
        // A bias of -1 means no preference and stays -1 through the min; larger values are clamped
        // to the last column, e.g. bias 5 with 3 columns gives column 2.
        int column = Math.min(getAdapter().getColumnBias(newIndex), mColumnHeightCache.length - 1);
        if (column == -1) {
            column = getMinHeightColumn();
        }
        return column;
    }

    private int getMinHeightColumn()
    {
        int column = 0;
        int minHeight = Integer.MAX_VALUE;
        for (int i = 0; i < mColumnHeightCache.length; i++) {
            // The strict comparison means ties go to the lowest column index.
            if (mColumnHeightCache[i] < minHeight) {
                minHeight = mColumnHeightCache[i];
                column = i;
            }
        }
        return column;
    }

    private int getMaxHeightColumn()
    {
        int column = 0;
        // Starting from 0 means all-zero heights yield column 0.
        int maxHeight = 0;
        for (int i = 0; i < mColumnHeightCache.length; i++) {
            if (mColumnHeightCache[i] > maxHeight) {
                maxHeight = mColumnHeightCache[i];
                column = i;
            }
        }
        return column;
    }

    private void measureHeader()
    {
        if (mHeader != null) {
            int width = getAvailableWidth();
            measureViewWithWidth(mHeader, width);
            mHeaderHeight = mHeader.getMeasuredHeight();
        } else {
            mHeaderHeight = 0;
        }
    }

    private void measureView(View view)
    {
        int width = getColumnWidth();
        measureViewWithWidth(view, width);
    }

    private void measureViewWithWidth(View view, int width)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = this.generateDefaultLayoutParams();
            view.setLayoutParams(params);
        }

        int heightSpec;
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Zero and negative heights, which include MATCH_PARENT and WRAP_CONTENT, let the view
        // measure its natural height; only a positive fixed height is enforced.
        if (params.height <= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);
    }
    
    
    private void fillCacheUpToIndex(int index)
    {
        initializeCache();
        // With an index of -1, from an empty adapter, no items are added.
        for (int i = mPositionCacheByIndex.size(); i <= index; i++) {
            addItem();
        }
    }

    private void invalidateCacheFromIndex(int index)
    {
        while (mPositionCacheByIndex.size() > index) {
            ItemPosition position = mPositionCacheByIndex.remove(index);
            // Removes the same object from its column list so both caches stay in step.
            mPositionCacheByColumn[position.mColumn].remove(position);

        }
        
        for (int i = 0; i < mPositionCacheByColumn.length; i++) {
            int height;
            List<ItemPosition> column = mPositionCacheByColumn[i];
            if (column.isEmpty()) {
                height = mHeaderHeight;
            } else {
                ItemPosition lastItem = column.get(column.size() - 1);
                // Column heights are rebuilt from the bottom of the last remaining item, or from
                // the header height when the column is empty; addItem then adds the gap before the
                // next item.
                height = lastItem.mYPos + lastItem.mHeight;
            }
            mColumnHeightCache[i] = height;
        }
    }


    private int getRangeStart()
    {
        return getScrollYPosition() - getContentPaddingTop();
    }

    private int getRangeEnd(int rangeStart)
    {
        // The window spans twice the inner view height, so items below the viewport are measured
        // and laid out ahead of scrolling.
        return rangeStart + 2*getHeight() - this.getPaddingTop() - this.getPaddingBottom();
    }



    @Override
    public int getFirstVisibleIndex()
    {
        int rangeStart = getRangeStart();
        int rangeEnd = getRangeEnd(rangeStart);

        // While the header overlaps the window start, layout starts from the header index.
        if (mHeader != null && rangeStart < mHeaderHeight) {
            return HEADER_INDEX;
        } else {
            fillCacheUpToHeight(rangeStart, true);

            for (int i = 0; i < mPositionCacheByIndex.size(); i++) {
                ItemPosition itemPosition = mPositionCacheByIndex.get(i);
                if (isVisibleInRange(itemPosition, rangeStart, rangeEnd)) {
                    return i;
                }
            }
            // Integer.MIN_VALUE signals that no cached item overlaps the window.
            return Integer.MIN_VALUE;
        }
    }

    @Override
    public int getLastVisibleIndex()
    {        
        int rangeStart = getRangeStart();
        int rangeEnd = getRangeEnd(rangeStart);

        fillCacheUpToHeight(rangeEnd, false);

        for (int i = mPositionCacheByIndex.size() - 1; i >= 0; i--) {
            ItemPosition itemPosition = mPositionCacheByIndex.get(i);
            if (isVisibleInRange(itemPosition, rangeStart, rangeEnd)) {
                return i;
            }
        }

        if (mHeader != null && rangeStart < mHeaderHeight) {
            return HEADER_INDEX;
        } else {
            return Integer.MIN_VALUE;
        }
    }


    public void setHeaderStyle(boolean isHoveringHeader)
    {
        mIsHoveringHeader = isHoveringHeader;
    }
    
    
    
    private boolean isVisibleInRange(ItemPosition itemPosition, int rangeStart, int rangeEnd)
    {
        int itemTop = itemPosition.mYPos;
        int itemBottom = itemPosition.mYPos + itemPosition.mHeight;
        // The item overlaps if it spans the window start, spans the window end, or lies strictly
        // inside the window.
        return  (itemTop <= rangeStart && rangeStart <= itemBottom) ||
                (itemTop <= rangeEnd && rangeEnd <= itemBottom) ||
                (itemTop > rangeStart && itemBottom < rangeEnd);
    }

    @Override
    protected boolean layoutChildren(int newFirst, int newLast, int l, int t, int r, int b)
    {
        if (mHeader != null && ((mIsHoveringHeader && mHeader.getParent() == null) || !mIsHoveringHeader)) {
            if (mHeader.getParent() == null) {
                addViewInLayout(mHeader, -1, mHeader.getLayoutParams());
            }
            int left = this.getPaddingLeft();
            int top = 0;
            layoutChild(mHeader, left, top, left + mHeader.getMeasuredWidth(), top + mHeaderHeight);
        }

        boolean contentRemeasured = false;
        for (int i = newFirst; i <= newLast; ++i) {
            if (i != HEADER_INDEX) {
                View view = obtainView(i, false);
                measureView(view);
                if (view.getParent() == null) {
                    addViewInLayout(view, -1, view.getLayoutParams());
                }

                // Index i is already cached because getLastVisibleIndex filled the cache up to the
                // window end.
                ItemPosition position = mPositionCacheByIndex.get(i);

                if (view.getMeasuredHeight() != position.mHeight) {
                    // A changed height invalidates this item and every later one, since later
                    // positions were stacked on the old height; the loop stops and the pass
                    // returns false.
                    invalidateCacheFromIndex(i);
                    onContentSizeChanged();
                    contentRemeasured = true;
                    break;
                } else {
                    // Column c starts after c column widths and c + 1 gaps. Example: column 2,
                    // width 306, gap 20 gives 612 + 60 = 672.
                    int left = (position.mColumn * this.getColumnWidth()) + ((position.mColumn + 1) * this.getColumnGap());
                    int top = position.mYPos;
                    layoutChild(view, left, top, left + this.getColumnWidth(), top + position.mHeight);
                }
            }
        }

        if (mHeader != null) {
            // Keeps the header drawn above items that scroll under it.
            mHeader.bringToFront();
        }

        return !contentRemeasured;
    }

    @Override
    protected Point getContentSize()
    {
        Point point;
        if (this.getAdapter() != null) {
            // Measures every adapter item to learn the full content height; the width of 1 is a
            // fixed value because only vertical scrolling is used.
            fillCacheUpToIndex(getAdapter().getCount() - 1);
            int maxHeight = mColumnHeightCache[getMaxHeightColumn()];
            point = new Point(1, maxHeight);
        } else {
            point = new Point();
        }

        return point;
    }

    @Override
    protected boolean isContentFullyMeasured()
    {
        // True once every adapter item has a cached position.
        return (mPositionCacheByIndex.size() == getAdapter().getCount());
    }

    @Override
    protected boolean canScrollVertical()
    {
        return true;
    }
    
    @Override
    public  boolean  onInterceptTouchEvent(MotionEvent  ev){
    	// A delegate that consumes the event claims it here before children or the base class see
    	// it.
    	final TouchDelegate touchDelegate = getTouchDelegate();
    	// check for touch delegate, which will indicate that the touch event has been handled
		if (touchDelegate != null && touchDelegate.onTouchEvent(ev)) {
			return true;
		}
        return  super.onInterceptTouchEvent(ev);
    }
}
