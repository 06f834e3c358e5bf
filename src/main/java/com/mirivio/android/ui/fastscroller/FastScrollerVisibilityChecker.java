/*
 * Estimates whether a grid's content is taller than the RecyclerView by at least one card row. It
 * uses the item count, the span count, one on-screen child's height and decorations, and a fixed
 * header height when the adapter uses a header.
 */
package com.mirivio.android.ui.fastscroller;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.walmart.R;

final class FastScrollerVisibilityChecker {

    boolean check(RecyclerView recyclerView) {
        boolean recyclerViewIsScrollable;

        // A view not yet measured, or an empty adapter, counts as not scrollable.
        if (recyclerView != null
                && recyclerView.getHeight() != 0
                && recyclerView.getAdapter().getItemCount() != 0) {

            final int visibleCount = recyclerView.getAdapter().getItemCount();
            final int recyclerViewHeight = recyclerView.getHeight();
            int headerCount = 0;
            if (recyclerView.getAdapter() instanceof HeaderAdapter && ((HeaderAdapter) recyclerView.getAdapter()).useHeader()) {
                headerCount = 1;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            final int spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
            final int cardCount = visibleCount - headerCount;
            final int rowCount = (int) Math.ceil(1.0 * cardCount / spanCount);

            // Skips past the header slot to measure a card; if no such child is on screen, the
            // answer is false.
            final View child = recyclerView.getChildAt(headerCount);
            if (child != null && rowCount != 0) {
                final int verticalPadding = layoutManager.getTopDecorationHeight(child) +
                        layoutManager.getBottomDecorationHeight(child);
                final int cardHeight = verticalPadding + child.getHeight();
                final float headerHeight = verticalPadding
                        + recyclerView.getResources().getDimension(R.dimen.library_header_height);
                // Example: 21 items with a header and span 2 give 20 cards in 10 rows. A 200-pixel
                // card with 10 pixels of decoration above and below measures 220. With a 100-pixel
                // header dimension the content is 2200 + 120 = 2320. A 2000-pixel view leaves 320,
                // which is at least 220, so the result is true.
                final int recyclerViewContentHeight = Math.round(cardHeight * rowCount + headerCount * headerHeight);
                recyclerViewIsScrollable = recyclerViewContentHeight - recyclerViewHeight >= cardHeight * 1;
            } else {
                recyclerViewIsScrollable = false;
            }
        } else {
            recyclerViewIsScrollable = false;
        }
        return recyclerViewIsScrollable;
    }
}
