/*
 * Picks the palette pair whose light color is nearest to one input color. It measures nearness
 * with the low-cost "redmean" weighted RGB distance and ignores alpha.
 */
package com.mirivio.android.views.prism;

import android.graphics.Color;

public final class PaletteMatcher {
    private final int mInputColor;

    public PaletteMatcher(final int inputColor) {
        mInputColor = inputColor;
    }

    /**
     * Linear scan that keeps the first pair with the strictly smallest distance, so on a tie the
     * earlier palette entry wins; an exact match on a light color gives distance 0.
     */
    public PalettePair findClosestColor() {
        double min = Double.MAX_VALUE;
        PalettePair closestPair = null;

        for (PalettePair palettePair : Palette.PALETTE) {
            // Only the light color of each pair is compared; dark colors play no part in the
            // match.
            final Double distance = findDistance(mInputColor, palettePair.getLight());

            if (distance < min) {
                min = distance;
                closestPair = palettePair;
            }
        }

        return closestPair;
    }

    /**
     * Weights red and blue by the mean red value; for example r=10, g=b=0 and mean red 100 gives
     * (612*100)>>8 = 239, and sqrt(239) is about 15.46.
     */
    private Double findDistance(final int color1, final int color2) {

        final int[] channels1 = toChannels(color1);
        final int[] channels2 = toChannels(color2);

        final int red1 = channels1[0];
        final int red2 = channels2[0];

        final int rmean = (red1 + red2) >> 1;
        final int r = red1 - red2;
        final int g = channels1[1] - channels2[1];
        final int b = channels1[2] - channels2[2];

        // The shifts are integer division by 256, so small weighted red or blue terms round down
        // before the square root.
        return Math.sqrt((((512 + rmean) * r * r) >> 8) + 4 * g * g + (((767 - rmean) * b * b) >> 8));

    }

    private int[] toChannels(final int color) {
        return new int[] { Color.red(color), Color.green(color), Color.blue(color)};
    }
}
