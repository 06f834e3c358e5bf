/*
 * Bisection search for an input whose getValue is close to a target, for a function that only
 * rises or only falls between the bounds.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.geometry;

public abstract class FloatFunction {

    public float getApproximateInput(float output, float bottomBound, float topBound, float epsilon) {
        float bottomBoundOutput = getValue(bottomBound);
        float topBoundOutput = getValue(topBound);
        // Swapping puts the smaller output at bottomBound, so falling functions work as well.
        if (topBoundOutput < bottomBoundOutput) {
            float t = bottomBound;
            bottomBound = topBound;
            topBound = t;
        }
        while (Math.abs(topBound - bottomBound) > epsilon) {
            float mid = (bottomBound + topBound) / 2;
            if (getValue(mid) < output) {
                bottomBound = mid;
            } else {
                topBound = mid;
            }
        }
        // The upper side, whose value is at least output; e.g. x*x with output 4 and bounds 0..4
        // returns exactly 2.
        return topBound;
    }

    public abstract float getValue(float inputValue);
}
