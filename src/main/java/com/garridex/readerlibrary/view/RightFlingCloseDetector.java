package com.garridex.readerlibrary.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.walmart.R;

/**
 * Detects fling motion for closing an overlay layout. No logic is included for
 * dealing with drag motion.
 **/

public class RightFlingCloseDetector implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Decides which fling direction and which side of the offset count as closing.
     */
    private final boolean mIsLeftToRight;
    private CloseDetectorListener mCloseObject;
    private int mFlingDistanceThreshold, mFlingVelocityThreshold;
    /**
     * When set, flings do not close the layout
     */
    protected boolean mIgnoreNextFling;
    /**
     * Used to determine if the touch event was inside the menu or outside
     */
    private int mLayoutLeftOffset;
    private GestureDetector mGestureDetector;


    /**
     * @param context     The application context
     * @param closeObject The {@link CloseDetectorListener} for calling back to close the menu
     */
    public RightFlingCloseDetector(Context context, CloseDetectorListener closeObject, int leftOffset, boolean isLeftToRight) {
        // This object is both the touch listener and the gesture callback, so attaching it to a
        // view routes all touches through the detector.
        mGestureDetector = new GestureDetector(context, this);
        mCloseObject = closeObject;
        mFlingDistanceThreshold = context.getResources().getDimensionPixelSize(
                R.dimen.arl__fling_distance_threshold);
        mFlingVelocityThreshold = context.getResources().getDimensionPixelSize(
                R.dimen.arl__fling_velocity_threshold);
        mIsLeftToRight = isLeftToRight;

        mLayoutLeftOffset = leftOffset;
    }

    public void setIgnoreNextFling(boolean newValue) {
        mIgnoreNextFling = newValue;
    }

    public void setLayoutLeftOffset(int layoutLeftOffset) {
        this.mLayoutLeftOffset = layoutLeftOffset;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Positive means a leftward movement. Raw screen coordinates keep this independent of any
        // view movement during the gesture.
        float distance = e1.getRawX() - e2.getRawX();
        velocityX = Math.abs(velocityX);
        // A rightward fling closes in left-to-right layouts, a leftward one otherwise
        boolean towardsClose = distance < 0 ? mIsLeftToRight : !mIsLeftToRight;
        // The fling must be mostly horizontal, towards close, and past both the distance and
        // velocity thresholds, all in pixels. A set ignore flag blocks every fling until it is
        // cleared.
        if (mIgnoreNextFling || velocityX <= Math.abs(velocityY) || !towardsClose
                || Math.abs(distance) <= mFlingDistanceThreshold || velocityX <= mFlingVelocityThreshold) {
            return false;
        }
        close(true);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false from onDown normally stops the detector from getting the rest of the
        // gesture, unless another handler consumes the down.
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // A tap outside the menu, left of the offset in left-to-right layouts or right of it
        // otherwise, closes without a swipe.
        if ((mIsLeftToRight && e.getX() < mLayoutLeftOffset) || (!mIsLeftToRight && e.getX() > mLayoutLeftOffset)) {
            close(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    private void close(boolean swipe) {
        mCloseObject.onClose(swipe);
    }

    /**
     * An object that can be called to close the menu
     */
    public interface CloseDetectorListener {
        void onClose(boolean fromSwiping);
    }
}
