package com.mirivio.android.reading.comics;

/**
 * The area of the comics viewer where a tap shows the overlay: a rectangle whose corners are
 * rounded with the given arc radius. With a radius of half the width, the top and bottom ends are
 * half circles.
 */
class ComicViewOverlayArea {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int arcRadius;

    ComicViewOverlayArea(int left, int top, int right, int bottom, int arcRadius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.arcRadius = arcRadius;
    }

    boolean contains(int x, int y) {
        if (x < left || x >= right || y < top || y >= bottom) {
            return false;
        }
        // Outside the corner squares the rectangle is full; inside them the point must lie within
        // the corner's arc.
        int cornerX = x < left + arcRadius ? left + arcRadius : (x >= right - arcRadius ? right - arcRadius : x);
        int cornerY = y < top + arcRadius ? top + arcRadius : (y >= bottom - arcRadius ? bottom - arcRadius : y);
        long dx = x - cornerX;
        long dy = y - cornerY;
        return dx * dx + dy * dy <= (long) arcRadius * arcRadius;
    }
}
