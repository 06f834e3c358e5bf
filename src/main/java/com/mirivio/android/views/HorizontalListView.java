/*
 * Lays out adapter items in a single horizontal row, assuming every item is as wide as the first
 * one plus its margins. That width is measured lazily from item 0, cached in mItemWidth and
 * cleared by resetList. Content size, the first and last visible indexes and child placement are
 * all derived from it by multiplication. The base adapter view calls these overrides; obtainView
 * and layoutChild come from it.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.garridex.readerlibrary.flow.views.CustomAdapterView;

public class HorizontalListView extends CustomAdapterView<Adapter> {

    /**
     * -1 means the width is not yet measured or no item could be measured.
     */
    private int mItemWidth = -1;
    private boolean centreContent;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCentreContent(boolean centreContent) {
        this.centreContent = centreContent;
        requestLayout();
    }

    @Override
    protected void resetList() {
        // Cleared so the next query measures item 0 again against the new data.
        mItemWidth = -1;
        super.resetList();
    }

    @Override
    public int getFirstVisibleIndex() {
        if (mItemWidth == -1) {
            computeItemWidth();
            if (mItemWidth == -1) {
                // Integer.MIN_VALUE signals that no index can be computed, for example when the
                // adapter is empty.
                return Integer.MIN_VALUE;
            }
        }

        int x = getScrollXPosition();
        // Example: item width 100 and scroll 250 gives index 2.
        return Math.min(x / mItemWidth, getAdapter().getCount());
    }

    @Override
    public int getLastVisibleIndex() {
        if (mItemWidth == -1) {
            computeItemWidth();
            if (mItemWidth == -1) {
                return Integer.MIN_VALUE;
            }
        }

        // Right edge of the visible area in content coordinates: scroll plus the inner width,
        // excluding padding.
        int x = getScrollXPosition() + getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: scroll 250, inner width 500 and item width 100 give ceil(7.5) = 8, then the
        // result is clamped to count - 1.
        return Math.min((int) Math.ceil(x / (double)mItemWidth), getAdapter().getCount() - 1);
    }

    @Override
    protected Point getContentSize() {
        Point point;
        if (getAdapter() != null && getAdapter().getCount() != 0) {
            if (mItemWidth == -1) {
                computeItemWidth();
            }
            // Width is item width times count, e.g. 120 × 10 = 1200; the height is set to 1.
            point = new Point(mItemWidth * getAdapter().getCount(), 1);

        } else {
            point = new Point();
        }
        return point;
    }

    @Override
    protected boolean canScrollHorizontal() {
        return true;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Items default to their own width and the full height of the list.
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps the MarginLayoutParams casts in computeItemWidth and layoutChildren valid.
        return p instanceof MarginLayoutParams;
    }

    private void computeItemWidth() {
        int width = -1;

        if (getAdapter().getCount() > 0) {
            // Item 0 is measured as the representative width for every item.
            View child = obtainView(0, true);
            if (child != null) {
                measureView(child);
                width = child.getMeasuredWidth();

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Margins are counted in the stride, so each item's slot includes its spacing.
                width += lp.leftMargin + lp.rightMargin;
            }
        }
        mItemWidth = width;
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();

        if (lp == null) {
            lp = generateDefaultLayoutParams();
            child.setLayoutParams(lp);
        }

        // Each child gets exactly the list's inner height.
        int heightSpec = MeasureSpec.makeMeasureSpec(getAvailableHeight(), MeasureSpec.EXACTLY);

        int widthSpec;
        // Values of 0 or below cover MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero, and all of
        // them let the child measure its natural width.
        if (lp.width <= 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        }

        child.measure(widthSpec, heightSpec);
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected boolean layoutChildren(int newFirst, int newLast, int l, int t, int r, int b) {

        int offset = 0;

        if (centreContent && getAdapter() != null) {
            // Inner width after both the view padding and the content padding.
            int availableWidth = (r - l) - getPaddingLeft() - getPaddingRight() - getContentPaddingLeft() - getContentPaddingRight();
            int contentWidth = mItemWidth * getAdapter().getCount();
            if (contentWidth < availableWidth) {
                // Example: available 1000 and three items of 200 make 600 of content, so the row
                // starts 200 in from the left.
                offset = (availableWidth - contentWidth) / 2;
            }
        }


        for (int i = newFirst; i <= newLast; i++) {
            View child = obtainView(i, false);
            measureView(child);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            if (child.getParent() == null) {
                // addViewInLayout attaches the child without requesting another layout pass, which
                // matters while a layout is already running.
                addViewInLayout(child, NO_ID, lp);
            }

            // Example: i = 2, item width 200, offset 100 and leftMargin 10 give a left edge of
            // 510; the right edge is 510 + 200 - 10 - rightMargin.
            int cl = mItemWidth * (i) + offset + lp.leftMargin;
            int ct = getPaddingTop();
            int cr = cl + mItemWidth - lp.leftMargin - lp.rightMargin;
            // Children span from the top padding to the bottom padding.
            int cb = (b - t) - getPaddingBottom();

            layoutChild(child, cl, ct, cr, cb);
        }

        return true;
    }

}
