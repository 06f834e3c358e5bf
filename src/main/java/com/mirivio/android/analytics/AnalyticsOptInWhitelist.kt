/*
 * Builds fixed lists of analytics events and page views from the injected factories, and decides
 * whether an event carrying big-data attributes is whitelisted. Property initializers run in
 * declaration order before the init block, so the arrays and the empty map exist when init seeds
 * the map. The map and the event list are then read by isBigDataWhiteList.
 */
package com.mirivio.android.analytics

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.events.AnalyticsEvent
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory

import javax.inject.Inject

class AnalyticsOptInWhitelist @Inject constructor(settingsAnalyticsEventFactory: SettingsAnalyticsEventFactory,
                                                  bigDataAnalyticsEventFactory: BigDataAnalyticsEventFactory,
                                                  readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory,
                                                  audiobooksAnalyticsEventFactory: AudiobooksAnalyticsEventFactory) {
    /**
     * Built once per instance. Each entry is whatever the factory call returned at construction.
     */
    val eventWhitelist: Array<AnalyticsEvent> = arrayOf(
            settingsAnalyticsEventFactory.createTrackingOptOutEvent(),
            bigDataAnalyticsEventFactory.createUserMetadataUpdateEvent())
    /**
     * Only the app start page view is listed.
     */
    val pageViewWhitelist: Array<AnalyticsPageView> = arrayOf(AnalyticsPageView.APP_START)
    /**
     * Keys are attribute names and values are the single attribute value accepted for that name.
     */
    private val bigDataWhiteMap: MutableMap<String, String> = HashMap()
    /**
     * Checked with contains, so a match depends on how AnalyticsEvent defines equality, not on
     * object identity.
     */
    private val bigDataEventWhitelist: Array<AnalyticsEvent> = arrayOf(
            readingExperienceAnalyticsEventFactory.createOpenContentEpub3Event(),
            readingExperienceAnalyticsEventFactory.createOpenContentZaveEvent(),
            readingExperienceAnalyticsEventFactory.createOpenContentFlepubEvent(),
            readingExperienceAnalyticsEventFactory.createOpenContentSmilFlePubEvent(),
            readingExperienceAnalyticsEventFactory.createOpenContentComicFlepubEvent(),
            bigDataAnalyticsEventFactory.createLeaveContentEpub3Event(),
            bigDataAnalyticsEventFactory.createLeaveContentZave(),
            bigDataAnalyticsEventFactory.createLeaveContentFlePubEvent(),
            bigDataAnalyticsEventFactory.createLeaveContentSmilFlePubEvent(),
            bigDataAnalyticsEventFactory.createLeaveContentComicFlePub(),
            audiobooksAnalyticsEventFactory.createStartEvent(),
            audiobooksAnalyticsEventFactory.createPauseEvent(),
            audiobooksAnalyticsEventFactory.createSeekForwardEvent(),
            audiobooksAnalyticsEventFactory.createSeekBackwardEvent(),
            audiobooksAnalyticsEventFactory.createBreakdcrumbEvent(),
            audiobooksAnalyticsEventFactory.createSeekBarForwardEvent(),
            audiobooksAnalyticsEventFactory.createSeekBarBackwardEvent()
    )

    init {
        initBigDataWhiteList()
    }

    /**
     * True only when bdAttrs is non-null, at least one pair's key maps to exactly that pair's
     * value, and the event is in bigDataEventWhitelist. A null or empty array gives false.
     * Example: the pair (Monetization, SubscriptionItem) with an audiobook start event gives true,
     * and the same pair with an unlisted event gives false.
     */
    fun isBigDataWhiteList(event: AnalyticsEvent, bdAttrs: Array<Pair<String, String>>?): Boolean {
        return bdAttrs?.any { val bdValue = bigDataWhiteMap[it.first]; bdValue != null && bdValue == it.second }
                ?.and(bigDataEventWhitelist.contains(event)) ?: false
    }

    /**
     * Holds one entry. Adding entries widens which attribute pairs qualify.
     */
    private fun initBigDataWhiteList() {
        bigDataWhiteMap["Monetization"] = "SubscriptionItem"
    }
}
