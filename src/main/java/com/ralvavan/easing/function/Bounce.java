/*
 * Bounce easing: easeOut is a run of four parabolas of the form 7.5625 * (t - k)^2 plus an offset,
 * over normalized t. easeIn mirrors easeOut in time, and easeInOut joins a half of each.
 */
package com.ralvavan.easing.function;

import com.ralvavan.easing.EasingInstance;

/**
 * Bounce (exponentially decaying parabolic bounce) easing (t: time, b: start value, c: change, d: duration).
 */
public class Bounce implements EasingInstance {

    private static final Bounce INSTANCE = new Bounce();

    public static Bounce get() {
        return INSTANCE;
    }

    @Override
    public float easeIn(float t, float b, float c, float d) {
        // easeIn(t) = c - easeOut(d - t) + b, so t = 0 gives b and t = d gives b + c.
        return c - easeOut(d - t, 0, c, d) + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d) {
        t /= d;
        // Normalized t is split at 1/2.75, 2/2.75 and 2.5/2.75. Worked example at t = 1: the last
        // branch shifts t to 0.125/2.75, and 7.5625 * t^2 = 0.015625, which plus 0.984375 gives
        // exactly c.
        if (t < (1 / 2.75f)) {
            return c * (7.5625f * t * t) + b;
        } else if (t < (2 / 2.75f)) {
            t -= (1.5f / 2.75f);
            return c * (7.5625f * t * t + 0.75f) + b;
        } else if (t < (2.5f / 2.75f)) {
            t -= (2.25f / 2.75f);
            return c * (7.5625f * t * t + 0.9375f) + b;
        } else {
            t -= (2.625f / 2.75f);
            return c * (7.5625f * t * t + 0.984375f) + b;
        }
    }

    @Override
    public float easeInOut(float t, float b, float c, float d) {
        if (t < d / 2) {
            // The first half runs easeIn at double speed, scaled by 0.5. The second half adds c *
            // 0.5, so both halves give b + c/2 at t = d/2.
            return easeIn(t * 2, 0, c, d) * 0.5f + b;
        }
        return easeOut(t * 2 - d, 0, c, d) * 0.5f + c * 0.5f + b;
    }
}
