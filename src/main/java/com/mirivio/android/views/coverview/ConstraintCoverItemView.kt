/*
 * Shows a cover image inside a ConstraintLayout and builds a CoverViewLoader only once both the
 * inflated image view and a CoverViewInfo are present. A loader is built after inflation or when a
 * different info is set. Loads then run when the view attaches or when reloadCoverViewImage is
 * called. Cover-change events from the loader go to the registered listener.
 */
package com.mirivio.android.views.coverview

import android.content.Context
import android.content.res.Configuration
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.ImageView

import com.mirivio.android.R
import com.mirivio.android.util.rxError

/**
 * A ConstraintLayout view for displaying a cover image.
 */
open class ConstraintCoverItemView(context: Context, attributeSet: AttributeSet?): ConstraintLayout(context, attributeSet), CoverItemViewInterface {

    private var _coverViewInfo: CoverViewInfo? = null

    /**
     * Listener for when the cover image has been refreshed with a new image.
     */
    private var _onCoverImageChangedListener: OnCoverImageChangedListener? = null

    protected var coverImageView: ImageView? = null
        private set

    private var coverViewLoader: CoverViewLoader? = null

    /**
     * The listener is only subscribed inside resetCoverViewLoader, so it reaches loaders built
     * after this call.
     */
    override fun setOnCoverImageChangedListener(onCoverImageChangedListener: OnCoverImageChangedListener) {
        this._onCoverImageChangedListener = onCoverImageChangedListener
    }

    override fun setCoverViewInfo(coverViewInfo: CoverViewInfo) {
        // CoverViewInfo is a data class, so an info with equal fields counts as unchanged and
        // keeps the current loader.
        if (coverViewInfo != _coverViewInfo) {
            _coverViewInfo = coverViewInfo
            resetCoverViewLoader()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children can only be found after inflation; until then resetCoverViewLoader builds no
        // loader.
        coverImageView = findViewById(R.id.cover)
        showHideTitle()
        resetCoverViewLoader()
    }

    private fun showHideTitle() {
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        coverImageView?.requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A loader built before attachment fetches its image here, once the view is on a window.
        coverViewLoader?.loadCoverImage()
    }

    fun reloadCoverViewImage() {
        coverViewLoader?.loadCoverImage()
    }

    private fun resetCoverViewLoader() {
        // The previous loader is kept until both the info and the image view are available
        if (_coverViewInfo != null && coverImageView != null) {
            coverViewLoader = CoverViewLoader(_coverViewInfo!!, coverImageView!!).also { coverViewLoader ->
                _onCoverImageChangedListener?.let {
                    // With the safe call, a null result subscribes nothing. Each emission is
                    // destructured into the info and whether the image was valid.
                    coverViewLoader.listenToCoverImageChanges()?.subscribe({ (coverViewInfo, isValidCoverImage) ->
                        it.onCoverImageChanged(coverViewInfo, isValidCoverImage)
                    }, {rxError("Error listening to cover image changes")})
                }
            }
        }
    }
}
