/*
 * Gives color pairs for covers and author icons. A cover first tries the cache and generates a
 * pair only when the cache is empty, while an author name maps straight to a palette entry by
 * hash.
 */
package com.mirivio.android.views.prism.extractor;

import android.graphics.Bitmap;

import com.mirivio.android.views.prism.Palette;
import com.mirivio.android.views.prism.PalettePair;

import io.reactivex.Maybe;

class PaletteColorExtractor implements ColorExtractor {
    private final ColorCache mCache;

    PaletteColorExtractor(final ColorCache cache) {
        mCache = cache;
    }

    @Override
    public Maybe<PalettePair> extract(final String contentId, final Bitmap colorSource) {
        // Concat subscribes to the generator only after the cache lookup completes empty, and
        // firstElement stops after the first pair, so a cache hit skips generation.
        return mCache.get(contentId).concatWith(PaletteColorGeneratorKt.generate(contentId, colorSource, mCache)).firstElement();
    }

    @Override
    public PalettePair extractAuthorIconColor(String authorName) {
        // hashCode % 7 lies in -6..6 and abs makes it 0..6; for example, a hash of -15 gives -1,
        // so index 1 is chosen. A null name throws.
        final int colorIndex = Math.abs(authorName.hashCode() % Palette.PALETTE_COUNT);
        return Palette.PALETTE.get(colorIndex);
    }
}
