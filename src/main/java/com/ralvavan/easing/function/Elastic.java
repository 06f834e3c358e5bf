/*
 * Elastic easing: a sine wave with period p = 0.3d (0.45d for easeInOut) under an exponential
 * envelope 2^(±10t). The end points are returned exactly, because the formula alone does not land
 * on b or b + c there.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Elastic (exponentially decaying sine wave) easing (t: time, b: start value, c: change, d: duration).
 */
public class Elastic implements EasingInstance {

    private static final Elastic INSTANCE = new Elastic();

    public static Elastic get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        // Without this guard, t = 0 would give about 2^-10 * c times a sine term instead of
        // exactly b.
        if (t == 0) {
            return b;
        }
        t /= d;
        if (t == 1) {
            return b + c;
        }
        // p and s are in time units, because (t * d - s) turns normalized t back into time. With t
        // shifted to 0 at the end, sin(-π/2) = -1 makes the result b + c.
        float p = d * 0.3f;
        float s = p / 4;
        t -= 1;
        return -(c * (float) Math.pow(2, 10 * t) * (float) Math.sin((t * d - s) * (2 * Math.PI) / p)) + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        if (t == 0) {
            return b;
        }
        t /= d;
        if (t == 1) {
            return b + c;
        }
        float p = d * 0.3f;
        float s = p / 4;
        // Near t = 0 the envelope is 1 and the sine is -1, so c * (-1) + c + b starts at b.
        return c * (float) Math.pow(2, -10 * t) * (float) Math.sin((t * d - s) * (2 * Math.PI) / p) + c + b;
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        if (t == 0) {
            return b;
        }
        t /= d / 2;
        // t is counted in half durations here, so 2 is the end of the run.
        if (t == 2) {
            return b + c;
        }
        float p = d * (0.3f * 1.5f);
        float s = p / 4;
        if (t < 1) {
            t -= 1;
            return -0.5f * (c * (float) Math.pow(2, 10 * t) * (float) Math.sin((t * d - s) * (2 * Math.PI) / p)) + b;
        }
        t -= 1;
        return c * (float) Math.pow(2, -10 * t) * (float) Math.sin((t * d - s) * (2 * Math.PI) / p) * 0.5f + c + b;
    }
}
