/*
 * Classifies a horizontal fling during reading as left-to-right, right-to-left or not valid. The
 * test compares the horizontal distance between the two events and the X velocity against shares
 * of the screen width.
 */
package com.mirivio.android.reading;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.mirivio.android.Application;

public enum  FlingResult {
    leftToRight,
    rightToLeft,
    notValid;

    public boolean isValid() {
        return this != notValid;
    }

    /**
     * These divide the screen width. The larger landscape divisor means a shorter required travel
     * in landscape.
     */
    private static final int DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_LANDSCAPE = 16;
    private static final int DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_PORTRAIT = 9;

    /**
     * Both thresholds use integer division. With a 1080px-wide portrait screen, a fling needs more
     * than 120px of travel (1080/9) and a velocity above 108 (1080/10).
     */
    public static FlingResult interpretFlingResultForReading(DisplayMetrics metrics, MotionEvent e1, MotionEvent e2, float velocityX) {
        FlingResult result= notValid;

        // A fling counts only if it travels far enough horizontally (a smaller share of the
        // screen width in landscape) and is fast enough.
        if(Math.abs(e1.getRawX() - e2.getRawX()) > metrics.widthPixels / getDistanceDivisionFactorForVelocity() &&
              Math.abs(velocityX) > metrics.widthPixels / 10) {
            // If the start point is to the right of the end point, the fling is rightToLeft.
            if(e1.getRawX() > e2.getRawX()) {
                result = FlingResult.rightToLeft;
            } else {
                result = FlingResult.leftToRight;
            }
        }

        return result;
    }

    private static int getDistanceDivisionFactorForVelocity() {
        int distanceDivisionFactorForVelocity = DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_PORTRAIT;
        // The orientation is read from the application context's configuration on every call.
        if(Application.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            distanceDivisionFactorForVelocity = DISTANCE_DIVISION_FACTOR_FOR_VELOCITY_LANDSCAPE;
        }

        return distanceDivisionFactorForVelocity;
    }
}
