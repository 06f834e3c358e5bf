/*
 * Quadratic easing: c * (t/d)^2 to accelerate, its mirror to decelerate, and half of each for
 * easeInOut.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Quadratic (t^2) easing (t: time, b: start value, c: change, d: duration).
 */
public class Quadratic implements EasingInstance {

    private static final Quadratic INSTANCE = new Quadratic();

    public static Quadratic get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        t /= d;
        return c * t * t + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        t /= d;
        // -c * t * (t - 2) gives c at t = 1; its slope is 2c at the start and 0 at the end.
        return -c * t * (t - 2) + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        t /= d / 2;
        if (t < 1) {
            return c / 2 * t * t + b;
        }
        t--;
        // After t-- the second half runs t over [0, 1); at t = 1, -c/2 * (-1 - 1) = c, which gives
        // b + c.
        return -c / 2 * (t * (t - 2) - 1) + b;
    }
}
