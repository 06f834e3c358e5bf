/*
 * Linear easing: all three forms return the same straight line c * t / d + b. For example, t = 25,
 * d = 100, b = 0 and c = 200 give 50.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Linear easing (t: time, b: start value, c: change, d: duration).
 */
public class Linear implements EasingInstance {

    private static final Linear INSTANCE = new Linear();

    public static Linear get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        return c * t / d + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        return c * t / d + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        return c * t / d + b;
    }
}
