/*
 * Lets callers give a view cover data and a cover-change listener.
 */
package com.mirivio.android.views.coverview

interface CoverItemViewInterface {

    fun setOnCoverImageChangedListener(listener: OnCoverImageChangedListener)

    fun setCoverViewInfo(coverViewInfo: CoverViewInfo)
}
