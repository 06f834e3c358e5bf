/*
 * Back easing: easeIn dips below the start before rising, easeOut overshoots past b + c and then
 * settles, and easeInOut does both. Each method first rescales t by the duration d.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Back (overshooting by the factor s = 1.70158) easing (t: time, b: start value, c: change, d: duration).
 */
public class Back implements EasingInstance {

    private static final Back INSTANCE = new Back();

    public static Back get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        // s sets the size of the overshoot; at t = d the formula gives c * (s + 1 - s) + b = b +
        // c.
        float s = 1.70158f;
        t /= d;
        return c * t * t * ((s + 1) * t - s) + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        float s = 1.70158f;
        t = t / d - 1;
        return c * (t * t * ((s + 1) * t + s) + 1) + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        // easeInOut uses a larger s, and each half is a back curve over c/2. At t = d/2, t becomes
        // 1 and the first branch gives c/2 * (s + 1 - s) + b = b + c/2.
        float s = 1.70158f * 1.525f;
        t /= d / 2;
        if (t < 1) {
            return c / 2 * (t * t * ((s + 1) * t - s)) + b;
        }
        t -= 2;
        return c / 2 * (t * t * ((s + 1) * t + s) + 2) + b;
    }
}
