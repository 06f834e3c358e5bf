/*
 * Presenter for the first-time screen. It logs a landing page view, starts and stops the injected
 * features along with the activity, and routes activity results to navigation features.
 */
package com.mirivio.android.walmart.ftux

import com.mirivio.android.activity.ActivityNavigationFeature
import com.mirivio.android.activity.StartableFeature
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import javax.inject.Inject

class FtePresenter @Inject constructor(
        private val activityNavigationFeatures: @JvmSuppressWildcards Set<ActivityNavigationFeature>,
        private val startableFeatures: @JvmSuppressWildcards Set<StartableFeature>,
        private val analytics: Analytics
) {

    fun onStart() {
        analytics.trackPageView(AnalyticsPageView.FTE_LANDING)
        startableFeatures.forEach { it.start() }
    }

    fun onStop() {
        startableFeatures.forEach { it.stop() }
    }

    fun shouldHandleActivityResult(requestCode: Int) =
            activityNavigationFeatures.any { it.shouldHandleRequestCode(requestCode) }

    /**
     * Every feature that claims the request code receives the result, so several may act on one
     * result; the data intent is not passed on.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        activityNavigationFeatures
                .filter { it.shouldHandleRequestCode(requestCode) }
                .forEach { it.handleActivityResult(resultCode) }
    }
}
