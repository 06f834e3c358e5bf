/*
 * Contract mapping a keyed bitmap to a PalettePair, possibly empty, and an author name to a
 * nullable pair.
 */
package com.mirivio.android.views.prism.extractor

import android.graphics.Bitmap
import com.mirivio.android.views.prism.PalettePair
import io.reactivex.Maybe

interface ColorExtractor {
    fun extract(uniqueSourceIdentifier: String, colorSource: Bitmap): Maybe<PalettePair>
    fun extractAuthorIconColor(authorName: String): PalettePair?
}
