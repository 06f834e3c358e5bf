/*
 * Builds a fixed, read-only list of seven light/dark color pairs from app color resources, in one
 * static initializer that runs the first time the class is touched. The application context must
 * already be reachable at that moment, because every color is read through it. Other classes read
 * the list's order and size: an index into it picks an author's color, and a nearest-color search
 * scans it.
 */
package com.mirivio.android.views.prism;

import android.content.res.Resources;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Palette {
    public static final List<PalettePair> PALETTE;
    public static final int PALETTE_COUNT;

    static {
        // Every color lookup goes through this one Resources object, so the colors follow whatever
        // configuration the app context has when the class first loads.
        final Resources resources = Application.getContext().getResources();
        final int blueLight = resources.getColor(R.color.prism_blue_light);
        final int blueDark = resources.getColor(R.color.prism_blue_dark);
        final int redLight = resources.getColor(R.color.prism_red_light);
        final int redDark = resources.getColor(R.color.prism_red_dark);
        final int pinkLight = resources.getColor(R.color.prism_pink_light);
        final int pinkDark = resources.getColor(R.color.prism_pink_dark);
        final int greenLight = resources.getColor(R.color.prism_green_light);
        final int greenDark = resources.getColor(R.color.prism_green_dark);
        final int turquoiseLight = resources.getColor(R.color.prism_turquoise_light);
        final int turquoiseDark = resources.getColor(R.color.prism_turquoise_dark);
        final int purpleLight = resources.getColor(R.color.prism_purple_light);
        final int purpleDark = resources.getColor(R.color.prism_purple_dark);
        final int orangeLight = resources.getColor(R.color.prism_orange_light);
        final int orangeDark = resources.getColor(R.color.prism_orange_dark);

        // List order defines each pair's index, so reordering changes which pair a given author
        // hash maps to; the wrapper makes add, set and remove calls throw.
        PALETTE = Collections.unmodifiableList(Arrays.asList(
                new PalettePair(blueLight, blueDark),
                new PalettePair(redLight, redDark),
                new PalettePair(pinkLight, pinkDark),
                new PalettePair(greenLight, greenDark),
                new PalettePair(turquoiseLight, turquoiseDark),
                new PalettePair(purpleLight, purpleDark),
                new PalettePair(orangeLight, orangeDark)
        ));
        // Fixed at seven here, and used as the modulus for author color indices.
        PALETTE_COUNT = PALETTE.size();
    }
}
