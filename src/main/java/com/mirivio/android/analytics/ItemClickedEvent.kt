/*
 * Holds the four fields of an item click and turns them into key/value pairs for analytics. The
 * section factories in the companion fill the fields from a Content's id, the HOME page view's
 * big-data name, a per-section view type rendered as a string, and a book or audiobook label. The
 * empty factory fills every field with an empty string.
 */
package com.mirivio.android.analytics

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView.HOME
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView.HOME_POPULAR_AUDIOBOOKS
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView.HOME_TOP50
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView.LIBRARY_RECENTLY_PURCHASED
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView.LIBRARY_RECOMMENDED
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView.RELATED_READS
import com.mirivio.android.content.Content

/**
 * Only volumeId is public. The other fields are read only through createAnalyticsParams.
 */
class ItemClickedEvent(val volumeId: String,
                       private val screen: String?,
                       private val viewType: String,
                       private val contentType: String) {

    /**
     * Pairs always come in this order: volume id, screen, view type, content type. A null screen
     * is passed unchanged into its pair.
     */
    fun createAnalyticsParams(): Array<Pair<String, String>> {
        return arrayOf(
                Pair(ANALYTICS_KEY_VOLUME_ID, volumeId),
                Pair<String, String>(ANALYTICS_KEY_SCREEN, screen),
                Pair(ANALYTICS_KEY_VIEW_TYPE, viewType),
                Pair(ANALYTICS_KEY_CONTENT_TYPE, contentType))
    }

    companion object {
        private const val ANALYTICS_KEY_VOLUME_ID = "volumeid"
        private const val ANALYTICS_KEY_SCREEN = "Screen"
        private const val ANALYTICS_KEY_VIEW_TYPE = "ViewType"
        private const val ANALYTICS_KEY_CONTENT_TYPE = "contenttype"
        private const val BOOK = "book"
        private const val AUDIOBOOK = "audiobook"

        /**
         * Every section factory below uses HOME's big-data name as the screen, whatever section
         * the item came from.
         */
        fun createTop50ClickedEvent(content: Content): ItemClickedEvent = ItemClickedEvent(
                content.id, HOME.bigDataName, HOME_TOP50.viewType.toString(), BOOK)

        fun createRecommendationClickedEvent(content: Content): ItemClickedEvent = ItemClickedEvent(
                content.id, HOME.bigDataName, LIBRARY_RECOMMENDED.viewType.toString(), BOOK)

        fun createAudiobookRecommendationClickedEvent(content: Content): ItemClickedEvent = ItemClickedEvent(
                content.id, HOME.bigDataName, LIBRARY_RECOMMENDED_AUDIOBOOKS.viewType.toString(), AUDIOBOOK)

        fun createRelatedReadsClickedEvent(content: Content): ItemClickedEvent = ItemClickedEvent(
                content.id, HOME.bigDataName, RELATED_READS.viewType.toString(), BOOK)

        fun createPopularAudiobooksClickedEvent(content: Content): ItemClickedEvent = ItemClickedEvent(
                content.id, HOME.bigDataName, HOME_POPULAR_AUDIOBOOKS.viewType.toString(), AUDIOBOOK)

        /**
         * Unlike the other section factories, the label follows the item. An audiobook gives
         * "audiobook" and anything else gives "book".
         */
        fun createRecentlyPurchasedClickedEvent(content: Content): ItemClickedEvent {
            val type = if (content.isAudioBook) {
                AUDIOBOOK
            } else {
                BOOK
            }
            return ItemClickedEvent(
                    content.id, HOME.bigDataName, LIBRARY_RECENTLY_PURCHASED.viewType.toString(), type)
        }

        /**
         * Its params still carry all four keys, each with an empty value.
         */
        fun createEmptyEvent(): ItemClickedEvent = ItemClickedEvent("", "", "", "")
    }
}
