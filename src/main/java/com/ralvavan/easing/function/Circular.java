/*
 * Circular easing built from quarter circles sqrt(1 - t^2) over normalized t.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Circular (sqrt(1-t^2)) easing (t: time, b: start value, c: change, d: duration).
 */
public class Circular implements EasingInstance {

    private static final Circular INSTANCE = new Circular();

    public static Circular get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        t /= d;
        // t = 0 gives b and t = d gives -c * (0 - 1) + b = b + c. A t past d makes the square root
        // argument negative, and Math.sqrt then returns NaN.
        return -c * ((float) Math.sqrt(1 - t * t) - 1) + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        t = t / d - 1;
        return c * (float) Math.sqrt(1 - t * t) + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        // t is counted in half durations here; the second half shifts t into [-1, 0).
        t /= d / 2;
        if (t < 1) {
            return -c / 2 * ((float) Math.sqrt(1 - t * t) - 1) + b;
        }
        t -= 2;
        return c / 2 * ((float) Math.sqrt(1 - t * t) + 1) + b;
    }
}
