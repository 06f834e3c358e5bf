/*
 * A cover item view that draws a download-progress drawable over its cover image through the image
 * view's overlay. The drawable is sized on every measure. Showing the overlay adds it and sets its
 * level, and hiding it resets the level and removes it. Overlay failures are logged and not
 * rethrown.
 */
package com.mirivio.android.views.coverview

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.content.res.AppCompatResources
import android.util.AttributeSet
import com.mirivio.android.util.loge
import com.mirivio.android.walmart.R

class ProgressOverlaidCoverItemView(context: Context, attrs: AttributeSet) : ConstraintCoverItemView(context, attrs) {
    /**
     * Null if the resource cannot be loaded; every use is null-safe.
     */
    private var progressOverlayDrawable: Drawable? = AppCompatResources.getDrawable(context, R.drawable.progress_cover_overlay)

    init {
        progressOverlayDrawable?.level = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        coverImageView?.also {
            // The overlay drawable is resized to the image view's measured size each time the view
            // is measured.
            progressOverlayDrawable?.setBounds(0, 0, it.measuredWidth, it.measuredHeight)
        }
    }

    fun showProgressOverlayForPercent(progressPercent: Int) {
        try {
            coverImageView?.also {
                it.overlay?.add(progressOverlayDrawable)
            }
        }
        catch (exception: Exception) {
            loge(this, "Error adding download progress drawable to overlay $exception")
        }
        // The level is set even when adding to the overlay failed.
        setProgress(progressPercent)
    }

    fun hideProgressOverlay() {
        // Resets the level so the next show starts from a clean state.
        progressOverlayDrawable?.level = 0
        try {
            coverImageView?.also {
                it.overlay?.remove(progressOverlayDrawable)
            }
        }
        catch (exception: Exception) {
            loge(this, "Error removing download progress drawable from overlay $exception")
        }
    }

    private fun setProgress(progressPercent: Int) {
        progressOverlayDrawable?.level = mapDownloadProgressToProgressLevel(progressPercent)
    }

    /**
     * Drawable levels run from 0 to 10000, and the percent is inverted. For example, 25% gives
     * (100 - 25) * 100 = 7500, 100% gives 0, and 0% gives 10000.
     */
    private fun mapDownloadProgressToProgressLevel(progressPercent: Int): Int {
        // Invert the value.
        // Scale 0-100 to 0-10000.
        return (100 - progressPercent) * 100
    }

    companion object {

    }
}
