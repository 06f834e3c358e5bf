/*
 * Sine easing over a quarter cosine or sine wave for easeIn and easeOut, and over a half cosine
 * for easeInOut.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Sinusoidal easing (t: time, b: start value, c: change, d: duration).
 */
public class Sine implements EasingInstance {

    private static final Sine INSTANCE = new Sine();

    public static Sine get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        // The cosine falls from 1 to 0 over the duration, so the result goes from b to b + c.
        return -c * (float) Math.cos(t / d * (Math.PI / 2)) + c + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        return c * (float) Math.sin(t / d * (Math.PI / 2)) + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        // For example, t = d/2 gives cos(π/2) = 0 and so b + c/2.
        return -c / 2 * ((float) Math.cos(Math.PI * t / d) - 1) + b;
    }
}
