/*
 * Sends analytics events and page views from AnalyticsService streams to a Google Analytics
 * tracker. start creates the tracker and sets the user id before subscribing to both streams.
 * Because the tracker is lateinit, start must run before setUserId, or that call throws. Both
 * subscriptions live in one CompositeDisposable, and AnalyticsService is resolved lazily through
 * Lazy.get on each use.
 */
package com.mirivio.android.analytics

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.di.StartableModule
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.walmart.R

import dagger.Lazy

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SerializedGaTracker @Inject
constructor(private val analyticsService: Lazy<AnalyticsService>,
            private val userProvider: UserProvider,
            private val analyticsHelper: AnalyticsHelper) : StartableModule {
    private lateinit var googleAnalyticsTracker: Tracker
    private val googleAnalyticsDisposable: CompositeDisposable = CompositeDisposable()

    override fun start() {
        init()
        // onBackpressureBuffer queues hits instead of dropping them when sending lags. Stream
        // errors go to rxError with a descriptive message.
        this.googleAnalyticsDisposable += analyticsService.get().observeGAEvents()
            .onBackpressureBuffer()
            .subscribe({ this@SerializedGaTracker.sendEvent(it) }, rxError(this, "Error Sending GA Event"))

        googleAnalyticsDisposable += analyticsService.get().observeGAPageViews()
            .onBackpressureBuffer()
            .subscribe({ sendPageView(it) }, rxError(this, "Error Sending GA PageView"))
    }

    private fun init() {
        val analytics = GoogleAnalytics.getInstance(Application.getContext())
        googleAnalyticsTracker = analytics.newTracker(R.xml.analytics_release)
        googleAnalyticsTracker.enableAdvertisingIdCollection(true)
        setUserId()
    }

    // Sets "&uid" only when a user id is available. Otherwise any earlier value stays on the
    // tracker.
    fun setUserId() {
        userProvider.getUserIdIfAvailable()?.apply {
            googleAnalyticsTracker.set("&uid", this)
        }
    }

    private fun sendEvent(event: Map<String, String>) {
        this.googleAnalyticsTracker.send(event)
    }

    // The screen name set while building is cleared after sending, since the tracker would
    // otherwise apply it to later hits.
    private fun sendPageView(pageView: AnalyticsPageView) {
        val screenViewMap = buildScreenView(pageView)
        logDebug("Sending PageView to GA : PageView [${pageView.url}]" + analyticsHelper.eventToString(screenViewMap))
        this.googleAnalyticsTracker.send(screenViewMap)
        clearScreenName()
    }

    // The screen name is set on the tracker, not the builder. processGAView then fills the builder
    // before build produces the hit map.
    private fun buildScreenView(pageView: AnalyticsPageView): MutableMap<String, String> {
        val screenViewBuilder = HitBuilders.ScreenViewBuilder()
        this.googleAnalyticsTracker.setScreenName(pageView.url)
        analyticsService.get().processGAView(pageView, screenViewBuilder)
        return screenViewBuilder.build()
    }

    private fun clearScreenName() {
        this.googleAnalyticsTracker.setScreenName(null)
    }

    private fun logDebug(message: String) {
        analyticsService.get().logDebug(message)
    }
}
