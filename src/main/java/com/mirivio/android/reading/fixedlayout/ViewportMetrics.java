package com.mirivio.android.reading.fixedlayout;

public class ViewportMetrics {

    int frameViewportWidth = 0;
    int frameViewportHeight = 0;

    /**
     * Amount of vertical margin around the frame viewport.
     */
    int verticalMargin = 0;

    /**
     * Amount of horizontal margin around the frame viewport.
     */
    int horizontalMargin = 0;

    boolean isDoublePageSkeleton = false;

    void setDoublePageSkeleton(boolean doublePageSkeleton) {
        isDoublePageSkeleton = doublePageSkeleton;
    }

    /**
     * Gets the total width of the panel, or spread if double page, including margins.
     *
     * @return The total width of the panel, or spread if double page, including margins.
     */
    int getTotalWidth() {
        final int total;
        if (isDoublePageSkeleton) {
            // A spread doubles both pages and their margins: width 500, margin 20 gives 2 * (20 +
            // 500) = 1040.
            total = 2 * (horizontalMargin + frameViewportWidth);
        } else {
            // A single page has one margin on each side: width 500, margin 20 gives 40 + 500 =
            // 540.
            total = (2 * horizontalMargin) + frameViewportWidth;
        }
        return total;
    }

    /**
     * Gets the total height of the panel, or spread if double page, including margins.
     *
     * @return The total height of the panel, or spread if double page, including margins.
     */
    int getTotalHeight() {
        // Height ignores the double-page flag because the two pages sit side by side.
        return (2 * verticalMargin) + frameViewportHeight;
    }

    /**
     * Gets the total usable width inside the margins.
     *
     * @return The total usable width inside the margins.
     */
    int getContentWidth() {
        final int total;
        if (isDoublePageSkeleton) {
            // Content width leaves out every margin, so a spread of 500-wide pages gives 1000.
            total = 2 * frameViewportWidth;
        } else {
            total = frameViewportWidth;
        }
        return total;
    }

    /**
     * Gets the total usable height inside the margins.
     *
     * @return The total usable height inside the margins.
     */
    int getContentHeight() {
        return frameViewportHeight;
    }

    @Override
    public boolean equals(Object other) {
        final boolean ret;
        // Equality needs the exact same class, so a subclass never equals a base instance. A null
        // argument throws instead of returning false.
        if (other.getClass() == this.getClass()) {
            final ViewportMetrics metrics = (ViewportMetrics) other;
            ret = (this == metrics) || ((frameViewportWidth == metrics.frameViewportWidth) && (frameViewportHeight == metrics.frameViewportHeight) && (verticalMargin == metrics.verticalMargin) && (horizontalMargin == metrics.horizontalMargin) && (isDoublePageSkeleton == metrics.isDoublePageSkeleton));
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public String toString() {
        // 81 is only the builder's starting capacity, and it grows if the text runs longer.
        final StringBuilder sb = new StringBuilder(81);
        sb.append("ViewportMetrics [frameViewportWidth=");
        sb.append(frameViewportWidth);
        sb.append(", frameViewportHeight=");
        sb.append(frameViewportHeight);
        sb.append(", verticalMargin=");
        sb.append(verticalMargin);
        sb.append(", horizontalMargin=");
        sb.append(horizontalMargin);
        sb.append(", isDoublePageSkeleton=");
        sb.append(isDoublePageSkeleton);
        sb.append("]");
        return sb.toString();
    }
}
