package com.ralvavan.easing;

/**
 * An easing equation in its three forms: accelerating (in), decelerating (out) and both (inOut).
 */
public interface EasingInstance {

    public float easeIn(float t, float b, float c, float d);

    public float easeOut(float t, float b, float c, float d);

    public float easeInOut(float t, float b, float c, float d);
}
