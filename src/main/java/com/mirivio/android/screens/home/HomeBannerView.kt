/*
 * Thin wrapper over the banner part of an inflated layout. It binds the views at construction and
 * exposes setters that HomeBannerController uses to fill in the text, click handling and
 * visibility.
 */
package com.mirivio.android.screens.home

import android.app.Activity
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import com.mirivio.android.R

class HomeBannerView(activity: Activity, layout: View) {

    @BindView(R.id.banner_layout)
    lateinit var bannerLayout: View
    @BindView(R.id.banner_text)
    lateinit var bannerText: TextView
    @BindView(R.id.banner_button)
    lateinit var bannerButton: TextView

    private val activity: Activity

    fun setBannerTitleText(textId: Int, quantity: Int) {
        // The quantity is passed twice, once to pick the plural form and once as the format
        // argument, so the number appears inside the chosen wording.
        bannerText.setText(activity.getResources().getQuantityString(textId, quantity, quantity))
    }

    fun setBannerButtonText(textId: Int) {
        bannerButton.setText(activity.getString(textId))
    }

    init {
        ButterKnife.bind(this, layout)
        this.activity = activity
    }

    fun setBannerButtonOnClick(clickAction: (Activity) -> Unit) {
        // Each call replaces the previous listener, and the action receives the activity rather
        // than the clicked view.
        bannerButton.setOnClickListener({clickAction(activity)})
    }

    fun setBannerVisibility(visibilityStatus: Int){
        bannerLayout.setVisibility(visibilityStatus)
    }

    fun getY() : Float {
        return bannerLayout.getY()
    }
}
