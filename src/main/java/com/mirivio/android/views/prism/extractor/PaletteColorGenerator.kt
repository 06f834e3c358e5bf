package com.mirivio.android.views.prism.extractor

import android.graphics.Bitmap
import android.support.v7.graphics.Palette
import com.mirivio.android.views.prism.PaletteMatcher
import com.mirivio.android.views.prism.PalettePair
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.schedulers.Schedulers

/**
 * Extracts colors from [colorSource] using the AOSP [Palette] class.
 *
 * Subscribes to a worker thread for the palette generation and saves the matched
 * pair in [cache] under [contentId].
 */
internal fun generate(contentId: String, colorSource: Bitmap, cache: ColorCache): MaybeSource<PalettePair> =
        Maybe.fromCallable { Palette.from(colorSource).generate() }
                .map { palette ->
                    val defaultColor = com.mirivio.android.views.prism.Palette.PALETTE[0].light
                    // If the bitmap has no vibrant swatch, the first entry of the app's own
                    // palette stands in, so matching always gets a colour.
                    val swatchColor = palette.getVibrantColor(defaultColor)
                    // The result is snapped to the nearest app colour pair, not the raw swatch.
                    PaletteMatcher(swatchColor).findClosestColor()
                }
                .doOnSuccess {
                    // Only successful matches are cached; an error from the palette work stores
                    // nothing.
                    cache.save(contentId, it)
                }
                // This is pushed to the io Scheduler so that the palette generation process
                // doesn't take place on the main thread
                .subscribeOn(Schedulers.io())
