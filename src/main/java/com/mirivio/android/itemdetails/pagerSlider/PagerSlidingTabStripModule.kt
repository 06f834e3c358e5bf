/*
 * Holds one tab strip view and wraps it in a new controller on each provide call, using the demo
 * flag passed to that call.
 */
package com.mirivio.android.itemdetails.pagerSlider

import com.astuetz.PagerSlidingTabStrip

class PagerSlidingTabStripModule(private val pagerSliderView: PagerSlidingTabStrip) {
    fun providePagerSlidingController(isDemo: Boolean): PagerSlidingTabStripController {
        return PagerSlidingTabStripController(pagerSliderView, isDemo)
    }
}
