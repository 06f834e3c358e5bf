/*
 * Keeps a horizontal list's drag from being taken over by a parent that also scrolls sideways.
 * Both touch paths, interception and handling, pass each event to one helper before the normal
 * list behaviour runs. The helper asks the parent to stop intercepting when a gesture goes down
 * and lets it intercept again when the gesture ends or is cancelled.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A HorizontalListView inside a horizontally paging parent (e.g. a ViewPager of tabs): while the
 * user drags it, the parent does not take the gesture over.
 */
public class NestedHorizontalListView extends HorizontalListView {

    public NestedHorizontalListView(Context context) {
        super(context);
    }

    public NestedHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        disallowParentInterceptDuring(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        disallowParentInterceptDuring(event);
        return super.onTouchEvent(event);
    }

    /**
     * Runs from both touch paths, so a down event is seen whichever path delivers it; asking the
     * parent twice for the same gesture changes nothing.
     */
    private void disallowParentInterceptDuring(MotionEvent event) {
        ViewParent parent = getParent();
        // A view that is not attached has no parent to ask, so the event passes through untouched.
        if (parent == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            // Releasing on up and on cancel hands the parent its normal interception back for the
            // next gesture. Without this the parent would stay blocked after the list was let go.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            // Move and other events keep whatever request the down event made.
            default:
                break;
        }
    }
}
