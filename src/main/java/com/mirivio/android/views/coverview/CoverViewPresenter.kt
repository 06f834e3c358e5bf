/*
 * Builds a CoverViewInfo from either a bare image id or a full Content and hands it to the cover
 * view.
 */
package com.mirivio.android.views.coverview

import com.mirivio.android.content.Content
import com.mirivio.android.util.images.ImageType
import javax.inject.Inject

class CoverViewPresenter @Inject constructor() {
    fun updateImage(coverView: CoverItemViewInterface, volumeId: String, imageId: String, type: ImageType?) {
        // No content is passed, so the loader treats the image as not sideloaded and uses the
        // generic default cover.
        val coverViewInfo = CoverViewInfo(volumeId, imageId, getNonnullImageType(type), null)
        coverView.setCoverViewInfo(coverViewInfo)
    }

    fun updateContent(coverView: CoverItemViewInterface, content: Content, type: ImageType?, shouldApplyGreyscale: Boolean) {
        val coverViewInfo = CoverViewInfo(content.id, content.imageId, getNonnullImageType(type), content, shouldApplyGreyscale)
        coverView.setCoverViewInfo(coverViewInfo)
    }

    /**
     * A null type falls back to TabOrTOC.
     */
    private fun getNonnullImageType(type: ImageType?): ImageType =
            type ?: ImageType.TabOrTOC
}
