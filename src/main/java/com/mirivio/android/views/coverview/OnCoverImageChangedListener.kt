package com.mirivio.android.views.coverview

/**
 * Reports each cover change; default and loaded covers are told apart by the flag.
 */
interface OnCoverImageChangedListener {
    /**
     * Notifies listeners that the cover image was loaded.
     *
     * @param coverViewInfo The CoverViewInfo associated with the loaded image.
     * @param isDefaultImage True if the default image was loaded; false if the cover image was loaded.
     */
    fun onCoverImageChanged(coverViewInfo: CoverViewInfo, isDefaultImage: Boolean)
}
