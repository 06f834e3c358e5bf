package com.mirivio.android.views.coverview

import com.mirivio.android.content.Content
import com.mirivio.android.util.images.ImageType

/**
 * Data for a cover view to display a product's cover image.
 * This can be passed to CoverViewLoader to load the cover image.
 */
data class CoverViewInfo (
        val volumeId: String?,
        val imageId: String?,
        val imageType: ImageType?,
        val content: Content?,
        val shouldApplyGreyscale: Boolean = false
)
