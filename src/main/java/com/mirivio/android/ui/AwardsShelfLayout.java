/*
 * Lays out children in alternating rows of fixed-size cells: a big row with as many cells as fit
 * the width, then a small row with one fewer (at least one) shifted right by half a cell, giving a
 * staggered shelf. onMeasure fixes both per-row counts, which getRowWidth and onLayout then read,
 * so measuring must happen before layout. Cell size and gaps come from the inherited cellWidth,
 * cellHeight, rowGap and columnGap fields.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AwardsShelfLayout extends ShelfLayout {
	private int numberOfCellsPerBigRow;
	private int numberOfCellsPerSmallRow;

	public AwardsShelfLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int shelfWidth = MeasureSpec.getSize(widthMeasureSpec);

		int paddingWidth = getPaddingLeft() + getPaddingRight();
		shelfWidth -= paddingWidth;

		// Division ignores gaps, so the follow-up check drops cells while gaps push the row past
		// the shelf width.
		numberOfCellsPerBigRow = shelfWidth / cellWidth;

		// Example: inner width 500, cells 100 and gaps 20: division gives 5, a row width of 580,
		// so the loop settles on 4 cells taking 460.
		while (numberOfCellsPerBigRow > 0 && getRowWidth(true) > shelfWidth)
			numberOfCellsPerBigRow--;

		if (numberOfCellsPerBigRow <= 0) {
			numberOfCellsPerBigRow = 1;
		}

		numberOfCellsPerSmallRow = numberOfCellsPerBigRow - 1;
		if (numberOfCellsPerSmallRow <= 0) {
			numberOfCellsPerSmallRow = 1;
		}

		// A big and a small row form a pair; with 4 and 3 cells and 17 children, 17 / 7 * 2 = 4
		// rows, and the remainder 3 fits one big row, making 5. A remainder larger than a big row
		// needs a big row plus a partial small one.
		int numberOfRows = getChildCount()/ (numberOfCellsPerBigRow + numberOfCellsPerSmallRow) * 2;
		int numberOfRowsRemainder = getChildCount() % (numberOfCellsPerBigRow + numberOfCellsPerSmallRow);

		if (numberOfRowsRemainder > numberOfCellsPerBigRow) {
			numberOfRows += 2;
		} else if (numberOfRowsRemainder > 0) {
			numberOfRows += 1;
		}

		// Gaps only go between rows; with no children this yields just the padding.
		int shelfHeight = numberOfRows > 0 ? numberOfRows * cellHeight + (numberOfRows - 1) * rowGap : 0;

		shelfHeight += getPaddingBottom() + getPaddingTop();
		int count = getChildCount();
		// Children are measured with at most the cell size but laid out at exactly the cell size.
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			child.measure(cellWidthSpec, cellHeightSpec);
		}

		setMeasuredDimension(shelfWidth + paddingWidth, shelfHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int numberOfElementsInsertedIntoRow = 0;

		boolean currentRow = true;
		int rowIndex = 0;

		// Centers big rows across the full width, padding included.
		int bigRowLeftOffSet = (getWidth() - getRowWidth(true)) / 2;

		int smallRowLeftOffSet;
		// Below one and a half cells of width the half-cell shift is dropped.
		if (getWidth() < cellWidth * 1.5) {
			smallRowLeftOffSet = bigRowLeftOffSet;
		} else {
			smallRowLeftOffSet = bigRowLeftOffSet + (cellWidth / 2);
		}

		for (int i = 0; i < count; i++) {
			// Calculates where the child should be located vertically within the parent.
			int top = getPaddingTop() + rowIndex * cellHeight + rowIndex * rowGap;
			int left;

			if (currentRow)
				left = calculateLeftPoint(numberOfElementsInsertedIntoRow, bigRowLeftOffSet);
			else {
				left = calculateLeftPoint(numberOfElementsInsertedIntoRow, smallRowLeftOffSet);
			}

			// Checked before counting this child: when it is the last cell of its row, the count
			// resets and the next child starts a row of the other kind.
			if (isRowFilled(numberOfElementsInsertedIntoRow, currentRow)) {
				rowIndex++;
				if (!currentRow)
					currentRow = true;
				else
					currentRow = false;

				numberOfElementsInsertedIntoRow = 0;
			} else {
				numberOfElementsInsertedIntoRow++;
			}

			View child = getChildAt(i);
			child.layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	// Returns the  width of a row in pixels
	private int getRowWidth(boolean currentRow) {
		int numberOfCells;

		if (currentRow)
			numberOfCells = numberOfCellsPerBigRow;
		else
			numberOfCells = numberOfCellsPerSmallRow;

		return cellWidth * numberOfCells + (numberOfCells - 1) * columnGap;
	}

	// Calculates where the child should be located horizontally within the parent.
	private int calculateLeftPoint(int numberOfElementsInsertedIntoRow, int rowLeftOffSet) {
		return numberOfElementsInsertedIntoRow * cellWidth + numberOfElementsInsertedIntoRow * columnGap + rowLeftOffSet;
	}

	private boolean isRowFilled(int numberOfElementsInsertedIntoRow, boolean currentRow) {
		// With 4 cells per big row, the child at count 3 fills it.
		return (currentRow && numberOfElementsInsertedIntoRow >= numberOfCellsPerBigRow - 1) ||
				(!currentRow && numberOfElementsInsertedIntoRow >= numberOfCellsPerSmallRow - 1);
	}

}
