/*
 * Quintic easing: c * (t/d)^5 to accelerate, a mirrored form to decelerate, and half of each for
 * easeInOut.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Quintic (t^5) easing (t: time, b: start value, c: change, d: duration).
 */
public class Quintic implements EasingInstance {

    private static final Quintic INSTANCE = new Quintic();

    public static Quintic get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        t /= d;
        return c * t * t * t * t * t + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        t = t / d - 1;
        // The odd power keeps the sign of t in [-1, 0], so adding 1 is enough. t = -1 gives b and
        // t = 0 gives b + c.
        return c * (t * t * t * t * t + 1) + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        t /= d / 2;
        if (t < 1) {
            return c / 2 * t * t * t * t * t + b;
        }
        t -= 2;
        // Second half: t runs from -1 to 0, giving b + c/2 at the midpoint and b + c at the end.
        return c / 2 * (t * t * t * t * t + 2) + b;
    }
}
