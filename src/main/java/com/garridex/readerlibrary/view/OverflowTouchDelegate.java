package com.garridex.readerlibrary.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Hands the gestures that start inside the bounds to the delegate view, with the coordinates
 * made relative to the bounds, whatever the delegate view's own size and place (it may lie outside
 * its parent). The whole gesture goes to the delegate, also the parts that leave the bounds.
 */
public class OverflowTouchDelegate extends TouchDelegate {

    private final Rect mBounds;
    private final View mDelegateView;
    private boolean mDelegateTargeted;

    public OverflowTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        mBounds = new Rect(bounds);
        mDelegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean sendToDelegate;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDelegateTargeted = mBounds.contains(x, y);
                sendToDelegate = mDelegateTargeted;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendToDelegate = mDelegateTargeted;
                mDelegateTargeted = false;
                break;
            default:
                sendToDelegate = mDelegateTargeted;
                break;
        }
        if (!sendToDelegate) {
            return false;
        }
        MotionEvent forwarded = MotionEvent.obtain(event);
        forwarded.setLocation(x - mBounds.left, y - mBounds.top);
        boolean handled = mDelegateView.dispatchTouchEvent(forwarded);
        forwarded.recycle();
        return handled;
    }
}
