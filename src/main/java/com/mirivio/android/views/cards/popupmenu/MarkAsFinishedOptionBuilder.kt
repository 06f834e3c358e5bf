/*
 * Supplies the mark-as-finished option for a card's popup menu, and may prompt for a review after
 * the item is marked. build shows the option only for library items that are neither finished nor
 * previews. onClick marks the item finished through bookHelper and records analytics. When that
 * succeeds, it opens the review writer, but only if the content can be rated, reviews are allowed
 * and the user has not yet reviewed it.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.providers.ReviewsProvider
import com.mirivio.android.reviews.ReviewHelper
import com.mirivio.android.util.rxError
import com.mirivio.android.walmart.R

class MarkAsFinishedOptionBuilder(private val screen: String?,
                                  private val bookHelper: BookHelper,
                                  private val analytics: Analytics): CardViewOptionBuilder {

    override fun build(activity: Activity, contentHolder: ContentHolderInterface<out Content>): CardViewOption {
        if (contentHolder is LibraryItem) {
            val readingStatus = contentHolder.getReadingStatus()
            val isVisible = !readingStatus.isFinished()
                    && !contentHolder.isPreview
            return CardViewOption(isVisible,
                    activity.getString(R.string.mark_as_finished_camel))
        }
        // Holders that are not library items keep the title but stay hidden, so the menu never
        // reaches the LibraryItem cast in onClick for them.
        return CardViewOption(false, activity.getString(R.string.mark_as_finished_camel))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface<out Content>) {
        markFinishedAndStartReview(activity, contentHolder)
    }

    private fun markFinishedAndStartReview(activity: Activity,
                                           contentHolder: ContentHolderInterface<out Content>) {
        val libraryItem = contentHolder as LibraryItem<*>
        // The analytics event fires when the chain is subscribed, before any result arrives. Only
        // a true result reaches startRateReview, so a false result ends the chain without a
        // prompt.
        bookHelper.markAsFinished(activity, libraryItem, true)
                .doOnSubscribe { trackMarkAsFinished(libraryItem) }
                .filter {it}
                .subscribe({startRateReview(activity, (contentHolder as LibraryItem<*>).content)},
                        rxError(this, "error marking as finished"))
    }

    private fun trackMarkAsFinished(libraryItem: LibraryItem<*>) {
        // Turns fractional progress into a whole percent: for example, 0.456 times 100 is 45.6,
        // which rounds to 46.
        val progress = Math.round(libraryItem.progress * 100)
        analytics.trackMarkAsFinished(Origin.NOT_APPLICABLE,
                screen,
                libraryItem.id,
                progress,
                libraryItem.content.type)
    }

    private fun startRateReview(activity: Activity, content: Content) {
        if (content.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {
            val userReview = ReviewsProvider.getInstance().getUserReviewForVolume(content.id)
            // If the user already has a review for this volume, no prompt is shown.
            if (null == userReview) {
                ReviewHelper.INSTANCE.startWriteReview(activity, content.id, content.type, true)
            }
        }
    }
}
