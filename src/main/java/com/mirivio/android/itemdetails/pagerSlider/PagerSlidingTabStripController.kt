/*
 * Hides the tab strip in demo mode and shows it otherwise; the flag is fixed at construction, so
 * repeated updateVisibility calls always set the same visibility.
 */
package com.mirivio.android.itemdetails.pagerSlider

import android.view.View
import com.astuetz.PagerSlidingTabStrip

class PagerSlidingTabStripController(
        private val pagerSlidingView: PagerSlidingTabStrip,
        private val isDemo: Boolean
) {
    fun updateVisibility() {
        if (isDemo) {
            pagerSlidingView.visibility = View.GONE
        } else {
            pagerSlidingView.visibility = View.VISIBLE
        }
    }
}
