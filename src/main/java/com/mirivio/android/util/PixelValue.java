/*
 * Immutable pixel amount compared by value, whose hash is the int itself, so equal values hash
 * alike.
 */
package com.mirivio.android.util;

public class PixelValue {

    public static final PixelValue ZERO = new PixelValue(0);

    protected final int data;

    public PixelValue(int pixelValue) {
        this.data = pixelValue;
    }

    public int get() {
        return data;
    }

    @Override
    public int hashCode() {
        return get();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test lets a subclass holding the same number compare equal to a plain
        // PixelValue.
        if(obj instanceof PixelValue) {
            PixelValue p = (PixelValue) obj;
            return get() == p.get();
        }
        return false;
    }

    @Override
    public String toString() {
        return Integer.toString(get());
    }
}
