package com.mirivio.android.views.prism.extractor

import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import com.mirivio.android.Application
import com.mirivio.android.views.prism.PalettePair
import com.mirivio.android.walmart.R
import io.reactivex.Maybe

internal class FeltrinelliCoverColorExtractor(private val cache: ColorCache) : ColorExtractor {

    // Use the primary/primary-dark colors as the default PalettePair
    companion object {
        /**
         * Same default as the Bol extractor, used here only for author icons.
         */
        private val DEFAULT_COLOR_PAIR = PalettePair(
                ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_color),
                ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_dark)
        )
    }

    override fun extractAuthorIconColor(authorName: String): PalettePair {
        return DEFAULT_COLOR_PAIR
    }

    /**
     * A cache hit means the bitmap is never analysed and the cache is not written again.
     */
    override fun extract(contentId: String, source: Bitmap): Maybe<PalettePair> {
        val cacheSource = cache.get(contentId)
        // Only builds the chain here; the palette work runs only if the cache Maybe completes
        // empty.
        val generationSource = generate(contentId, source, cache)
        // This uses the concat/firstElement technique to allow the system to return the cached value if
        // it exists, otherwise use the next Maybe, which will execute the palette & palette matching
        // algorithm
        return cacheSource.concatWith(generationSource).firstElement()
    }
}
