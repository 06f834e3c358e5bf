/*
 * Exponential easing with 2^(±10t) curves over normalized t. The ends are special-cased because
 * the formula does not reach them exactly: easeIn at t = 0 would give b + c * 2^-10, about 0.001c
 * above b.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Exponential (2^t) easing (t: time, b: start value, c: change, d: duration).
 */
public class Exponential implements EasingInstance {

    private static final Exponential INSTANCE = new Exponential();

    public static Exponential get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        return (t == 0) ? b : c * (float) Math.pow(2, 10 * (t / d - 1)) + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        // Only the end is guarded here, because at t = 0 the formula already gives c * (-1 + 1) +
        // b = b.
        return (t == d) ? b + c : c * (-(float) Math.pow(2, -10 * t / d) + 1) + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        if (t == 0) {
            return b;
        }
        if (t == d) {
            return b + c;
        }
        // t is counted in half durations; at t = d/2 the first branch gives c/2 * 2^0 + b = b +
        // c/2.
        t /= d / 2;
        if (t < 1) {
            return c / 2 * (float) Math.pow(2, 10 * (t - 1)) + b;
        }
        t--;
        return c / 2 * (-(float) Math.pow(2, -10 * t) + 2) + b;
    }
}
