package com.mirivio.android.reading.epub3.transitions.slide;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.FloatFunction;

public class SlideInterpolator extends FloatFunction {
    // given t, returns a progress value: t = 0 means progress = 0, t = 1 means progress = 1,
    // this function just makes it start/end gradually (looks like: 3x^2 - 2x^3)
    @Override
    public float getValue(float t) {
        return (float) (3 * Math.pow(t, 2) - 2 * Math.pow(t, 3));
    }

    // given a specific progress value, returns a t value that will correspond to that progress value in getValue
    // basically the inverse of the above function
    public float getTime(float v) {
        // Numerical inverse over [0,1] to a tolerance of 1e-5. The curve is monotonic there, so
        // each progress value has a single t.
        return getApproximateInput(v, 0, 1, 0.00001f);
    }
}
