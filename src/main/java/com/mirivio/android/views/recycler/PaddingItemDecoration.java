/*
 * Gives every item the same fixed pixel offsets on each side, regardless of position. Adjacent
 * items therefore get both offsets added together, so a uniform padding of 8 leaves 16 pixels
 * between two items but only 8 at the outer edges.
 */
package com.mirivio.android.views.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeftPadding;
    private final int mRightPadding;
    private final int mTopPadding;
    private final int mBottomPadding;

    public PaddingItemDecoration(final int leftPadding, final int rightPadding, final int topPadding, final int bottomPadding) {
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
        mTopPadding = topPadding;
        mBottomPadding = bottomPadding;
    }

    public PaddingItemDecoration(final int padding) {
        this(padding, padding, padding, padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same offsets apply to every item, including header or footer rows.
        outRect.left = mLeftPadding;
        outRect.right = mRightPadding;
        outRect.bottom = mBottomPadding;
        outRect.top = mTopPadding;
    }
}
