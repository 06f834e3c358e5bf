package com.mirivio.android.views.prism.extractor

import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import com.mirivio.android.Application
import com.mirivio.android.views.prism.PalettePair
import com.mirivio.android.walmart.R
import io.reactivex.Maybe

/**
 * Color extractor that skips any extraction: both cover colors and author icon colors
 * always come back as the default primary/primary-dark pair.
 */
internal class BolCoverColorExtractor : ColorExtractor {

    // Use the primary/primary-dark colors as the default PalettePair
    companion object {
        /**
         * Built once, when the companion object is first touched, so the app component and its
         * context must already exist before any call on this class.
         */
        private val DEFAULT_COLOR_PAIR = PalettePair(
                ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_color),
                ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_dark)
        )
    }


    /**
     * Never looks at the bitmap and never reads or writes a cache; every cover gets the same pair.
     */
    override fun extract(contentId: String, source: Bitmap): Maybe<PalettePair> {
        return Maybe.just(DEFAULT_COLOR_PAIR)
    }

    /**
     * Never returns null, though the interface allows it.
     */
    override fun extractAuthorIconColor(authorName: String): PalettePair {
        return DEFAULT_COLOR_PAIR
    }
}
