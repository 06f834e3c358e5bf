/*
 * Static helpers that treat a PointF as a 2D vector; all but getLength and dot change their first
 * argument in place.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.geometry;

import android.graphics.PointF;

public class VectorMath {

    public static float getLength(PointF vector) {
        // Square root of the vector dotted with itself, e.g. (3, 4) gives 5.
        return (float) Math.sqrt(dot(vector, vector));
    }

    public static void normalize(PointF vector) {
        // A zero vector has length 0, so both components become NaN (0/0).
        float length = getLength(vector);
        vector.x /= length;
        vector.y /= length;
    }

    public static float dot(PointF vector1, PointF vector2) {
        return vector1.x * vector2.x + vector1.y * vector2.y;
    }

    public static void add(PointF vector, PointF changeVector) {
        vector.x += changeVector.x;
        vector.y += changeVector.y;
    }

    public static void subtract(PointF vector, PointF changeVector) {
        vector.x -= changeVector.x;
        vector.y -= changeVector.y;
    }

    public static void multiply(PointF vector, float multiplier) {
        vector.x *= multiplier;
        vector.y *= multiplier;
    }

}
