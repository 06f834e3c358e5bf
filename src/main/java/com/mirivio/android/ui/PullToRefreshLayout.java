/*
 * A swipe-to-refresh container that decides whether a pull can start a refresh by asking its first
 * child through the PullToRefreshable interface. The XML constructor also gives the refresh
 * spinner four color resources.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.walmart.R;

/**
 * Pull to refresh implementation, utilize Support Library
 *
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    /**
     * Implemented by content that can report whether it is still scrolled away from its top.
     */
    public interface PullToRefreshable {
        boolean canScrollUp();
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    private void initColors() {
        setColorSchemeResources(R.color.swipe_refresh_color_1,
                R.color.swipe_refresh_color_2,
                R.color.swipe_refresh_color_3,
                R.color.swipe_refresh_color_4);
    }

    /**
     * Returning true means the child can still scroll up, which blocks the refresh gesture. So
     * when the first child is missing or does not implement the interface, a pull never starts a
     * refresh.
     */
    @Override
    public boolean canChildScrollUp() {
        // only support 1 child
        View targetView = getChildAt(0);
        return targetView == null || !(targetView instanceof PullToRefreshable)
                ? true : ((PullToRefreshable)targetView).canScrollUp();
    }
}
