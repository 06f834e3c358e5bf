/*
 * Arranges children in a grid of fixed-size cells, fitting as many columns as the available width
 * allows and wrapping the rest onto further rows. Cell size, gaps and gravity come from XML
 * attributes in the constructor. onMeasure derives the column count and stores it in
 * numberOfCellsPerRow, which onLayout then reads, so layout relies on a measure pass having run
 * first. When collapsed, the measured height covers only a fixed number of rows, while every child
 * is still measured and positioned.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.KoboException;
import com.mirivio.android.R;

public class ShelfLayout extends ViewGroup {

    /**
     * Set by each onMeasure and read by onLayout and its helpers; it is at least 1 after a measure
     * pass.
     */
    private int numberOfCellsPerRow;
    private int numOfRowsInCollapsedState = 1;

    protected int cellWidth;
    protected int cellHeight;
    protected int rowGap;
    protected int columnGap;

    private int gravity;
    private boolean isCollapsed;

    public ShelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray shelfAttrs = context.obtainStyledAttributes(attrs, R.styleable.ShelfLayout);
        cellWidth = (int) shelfAttrs.getDimension(R.styleable.ShelfLayout_shelfCellWidth, 0);
        cellHeight = (int) shelfAttrs.getDimension(R.styleable.ShelfLayout_shelfCellHeight, 0);
        rowGap = (int) shelfAttrs.getDimension(R.styleable.ShelfLayout_shelfRowGap, 0);
        columnGap = (int) shelfAttrs.getDimension(R.styleable.ShelfLayout_shelfColumnGap, 0);
        gravity = shelfAttrs.getInt(R.styleable.ShelfLayout_shelfGravity, Gravity.CENTER);
        shelfAttrs.recycle();
        // Both cell dimensions must be positive, which keeps the divisor in onMeasure above zero
        // when the column gap is not negative; the attribute array is recycled before this throw.
        if (cellWidth <= 0 || cellHeight <= 0) {
            throw new KoboException("Must specify ShelfLayout_cell_width and ShelfLayout_cell_height");
        }

        this.isCollapsed = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get the width parameter
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = width - getPaddingLeft() - getPaddingRight();
        // One extra gap is added because n cells need only n - 1 gaps: width 1000, cell 200 and
        // gap 20 give 1020 / 220 = 4 columns, using 860 px.
        numberOfCellsPerRow = (width + columnGap)/(cellWidth + columnGap);
        if (numberOfCellsPerRow <= 0) {
            numberOfCellsPerRow = 1;
        }
        // The reported width shrinks to exactly the columns used plus padding, so in that example
        // it is 860 plus padding rather than the full offered width.
        width = numberOfCellsPerRow*cellWidth + (numberOfCellsPerRow - 1)*columnGap + getPaddingLeft() + getPaddingRight();

        int numberOfRows;
        if (!isCollapsed) {
            // Rows are the ceiling of children over columns: 10 children at 4 per row give 2 full
            // rows plus 1 for the 2 left over, so 3.
            numberOfRows = getChildCount()/numberOfCellsPerRow;
            int extraChildren = getChildCount() % numberOfCellsPerRow;
            if (extraChildren > 0) {
                numberOfRows = numberOfRows + 1;
            }
        } else {
            // A collapsed shelf reports this many rows however many children it has; children
            // beyond those rows are still laid out below, outside the measured height.
            numberOfRows = numOfRowsInCollapsedState;
        }
        int height = numberOfRows * cellHeight + (numberOfRows - 1)*rowGap + getPaddingBottom() + getPaddingTop();
        int count = getChildCount();
        // Children may be smaller than a cell but not larger; onLayout still places each one in a
        // full cell-sized box.
        int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            view.measure(widthSpec, heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int numberOfElementsInsertedIntoRow = 0;
        int currentRow = 0;
        int rowLeftOffSet;

        // The offset spreads any width beyond one full row. Because onMeasure sizes the view to
        // exactly one row, it is non-zero only when the view is laid out wider than it measured.
        // Any gravity other than LEFT or RIGHT, including the CENTER default, centres the rows.
        if (gravity == Gravity.LEFT) {
            rowLeftOffSet = 0;
        } else if (gravity == Gravity.RIGHT) {
            rowLeftOffSet = getWidth() - getPaddingLeft() - getPaddingRight() - getRowWidth();
        } else {
            rowLeftOffSet = (getWidth() - getPaddingLeft() - getPaddingRight() - getRowWidth())/2;
        }

        for (int i = 0; i < count; i++) {
            int top = currentRow*cellHeight + currentRow*rowGap + getPaddingTop();
            int left = calculateLeftPoint(numberOfElementsInsertedIntoRow, rowLeftOffSet);
            // Position is taken before the counter advances, and the child that fills the last
            // column sends the next one to a new row. With 4 columns, indices 0 to 3 share row 0
            // and index 4 starts row 1; with 1 column, every child gets its own row.
            if (isRowFilled(numberOfElementsInsertedIntoRow)) {
                currentRow = currentRow + 1;
                numberOfElementsInsertedIntoRow = 0;
            } else {
                numberOfElementsInsertedIntoRow = numberOfElementsInsertedIntoRow + 1;
            }
            View view = getChildAt(i);
            view.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    private int getRowWidth() {
        return (cellWidth)*numberOfCellsPerRow + (numberOfCellsPerRow - 1) * columnGap;
    }

    private int calculateLeftPoint(int numberOfElementsInsertedIntoRow, int rowLeftOffSet) {
        return cellWidth*numberOfElementsInsertedIntoRow + columnGap*numberOfElementsInsertedIntoRow + rowLeftOffSet + getPaddingLeft();
    }

    private boolean isRowFilled(int numberOfElementsInsertedIntoRow) {
        return numberOfElementsInsertedIntoRow >= numberOfCellsPerRow - 1;
    }

    public void setCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
        // Triggers a new measure so the height switches between all rows and the collapsed row
        // count.
        this.requestLayout();
    }

    /**
     * Does not request layout, so the new count applies from the next measure pass, such as one
     * triggered by setCollapsed.
     */
    public void setNumOfRowsInCollapsedState(int numOfRowInCollapsedState) {
        this.numOfRowsInCollapsedState = numOfRowInCollapsedState;
    }
}
