/*
 * Derives the column count from the view's inner width divided by a fixed item width, keeping the
 * old count when none fit.
 */
package com.mirivio.android.views.recycler;

final class CostantItemWidthDelegate implements SpanSizeDelegate {

    private final AutoSpanGridView mGridView;
    private final int mItemWidth;

    CostantItemWidthDelegate(AutoSpanGridView gridView, int itemWidth) {
        mGridView = gridView;
        mItemWidth = itemWidth;
    }

    @Override
    public void onMeasure() {
        final int availableSpace = mGridView.getMeasuredWidth();

        // Skips before the first measure (width 0) and avoids dividing by a zero item width.
        if (availableSpace != 0 && mItemWidth != 0) {
            int width = availableSpace - mGridView.getPaddingLeft() - mGridView.getPaddingRight();

            // For example, width 1080 with 20 padding on each side and item width 300 gives
            // 1040/300 = 3 columns.
            int columns = width / mItemWidth;

            if (columns > 0) {
                mGridView.setSpanCount(columns);
            }
        }
    }
}
