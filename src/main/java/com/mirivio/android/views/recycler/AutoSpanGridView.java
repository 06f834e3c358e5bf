/*
 * Shows items in a grid whose column count is reset after each measure by a swappable delegate. By
 * default the delegate uses a fixed per-mode column count; setItemWidth switches to fitting as
 * many columns of a given width as the measured space allows. Header adapters get a span lookup so
 * header and footer rows can span differently.
 */
package com.mirivio.android.views.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mirivio.android.views.adapters.HeaderAdapter;

public class AutoSpanGridView extends EmptyStateRecyclerView {

    /**
     * Starts with one span until the first measure pass sets the real count.
     */
    private final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);

    private SpanSizeDelegate mSpanSizerDelegate = new ConstantColumnNumberDelegate(this);

    public AutoSpanGridView(Context context) {
        this(context, null);
    }

    public AutoSpanGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSpanGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setDrawingCacheEnabled(true);
        setHasFixedSize(true);

        // The same manager instance that setSpanCount later changes.
        setLayoutManager(mLayoutManager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof HeaderAdapter) {
            // The lookup is only installed for header adapters.
            mLayoutManager.setSpanSizeLookup(new HeaderAdapter.HeaderSpanLookup(mLayoutManager, (HeaderAdapter) adapter));
        }
    }

    public void setItemWidth(int width) {
        // requestLayout forces a new measure so the new delegate can set the span count.
        mSpanSizerDelegate = new CostantItemWidthDelegate(this, width);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Runs after super.onMeasure so the delegate can read this view's measured width.
        mSpanSizerDelegate.onMeasure();
    }

    /**
     * Package-private so only the delegates in this package change the column count.
     */
    void setSpanCount(int spanCount) {
        mLayoutManager.setSpanCount(spanCount);
    }
}
