/*
 * Screen-side controls for the preview: show, hide, enable or retitle the save, read and download
 * actions.
 */
package com.mirivio.android.preview

interface PreviewView {
    fun setSavePreviewVisibility(visible: Boolean)

    fun setSavePreviewEnabled(enabled: Boolean)

    fun setReadPreviewVisibility(visible: Boolean)

    fun setDownloadPreviewVisibility(visible: Boolean)

    fun setDownloadPreviewEnabled(enabled: Boolean)

    /**
     * Takes a string resource id rather than literal text.
     */
    fun setDownloadPreviewTitle(textResId: Int)
}
