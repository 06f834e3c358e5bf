/*
 * Builds the rating-stars drawable by handing ImageHelper the injected context and six star
 * images, stars_filled00 through stars_filled05, in that order. As a @Singleton, the injection
 * graph shares one instance, and each call asks ImageHelper for the drawable again.
 */
package com.mirivio.android.screens

import android.content.Context
import android.graphics.drawable.LevelListDrawable

import com.mirivio.android.util.ImageHelper
import com.mirivio.android.walmart.R

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provides the LevelListDrawable used to show rating stars.
 */
@Singleton
class RatingStarsLevelListProvider @Inject constructor(private val context: Context, private val imageHelper: ImageHelper) {
    fun getRatingLevelListDrawable(): LevelListDrawable {
        return imageHelper.getLevelListDrawable(context,
                R.drawable.stars_filled00,
                R.drawable.stars_filled01,
                R.drawable.stars_filled02,
                R.drawable.stars_filled03,
                R.drawable.stars_filled04,
                R.drawable.stars_filled05)
    }
}
