/*
 * Defines the heart's pop effect as a scale from 1.5x down to 0.95x about the view's center,
 * lasting 250 ms with a fast-out slow-in curve.
 */
package com.mirivio.android.wishlist.ui

import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.animation.ScaleAnimation

class HeartButtonAnimation : ScaleAnimation(1.5f, .95f, 1.5f, .95f, RELATIVE_TO_SELF, .5f, RELATIVE_TO_SELF, .5f) {
    companion object {
        private const val DEFAULT_ANIMATION_DURATION_MS = 250L
    }

    init {
        duration = DEFAULT_ANIMATION_DURATION_MS
        interpolator = FastOutSlowInInterpolator()
    }
}
