package com.ralvavan.easing;

/**
 * An easing equation: the value at a time of a change from start over a duration.
 */
public interface EasingFunction {

    /**
     * @param time the current time, from 0 to duration
     * @param start the value at time 0
     * @param change the total change of the value, reached at duration
     * @param duration the duration of the change
     * @return the eased value
     */
    public float ease(float time, float start, float change, float duration);
}
