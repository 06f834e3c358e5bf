/*
 * Wires a library card's overflow-menu button and its long press to a CardViewPopup built from a
 * fixed array of option builders, and reports each opening to analytics with the resolved screen
 * name. The primary constructor takes the builders directly as a vararg. The two secondary
 * constructors build that array from factories keyed by trackingScreen, and differ in parameter
 * order and in the type of the remove option. In demo mode the button is hidden and no listeners
 * are set.
 */
package com.mirivio.android.views.cards.populators

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.AnalyticsEvent
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.cards.CardViewHolder
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder
import com.mirivio.android.views.cards.popupmenu.CardViewOptionBuilder
import com.mirivio.android.views.cards.popupmenu.CardViewPopup
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder

import io.reactivex.functions.Consumer

class CardViewOptionsPopulator(
        private val trackingScreen: String?,
        val analytics: Analytics,
        val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
        private val deviceFactory: DeviceFactory,
        private val pageViewTracker: PageViewTracker,
        vararg cardViewOptions: CardViewOptionBuilder
) : CardPopulatorDelegate {

    /**
     * Keeps the vararg array as a property, and this same array instance is handed to every popup
     * this populator opens.
     */
    private val cardViewOptions: Array<out CardViewOptionBuilder> = cardViewOptions

    override fun populate(activity: Activity, content: ContentHolderInterface<out Content>, targetView: CardViewHolder?) {
        // Reading the button into a local lets the check below smart-cast it, and a null
        // targetView also gives null here, so that case goes to the else branch.
        val mOptionMenuButton = targetView?.mOptionMenuButton

        if (mOptionMenuButton != null && !deviceFactory.isDemoModeEnabled) {
            // One shared action, so the click path and the long-press path show the same popup
            // anchored to whichever view they pass in.
            val action = View.OnClickListener {v ->
                CardViewPopup(v, activity,content, cardViewOptions).show()
            }
            mOptionMenuButton.setOnClickListener {
                // Each tap records the overflow-menu event first and then opens the popup on the
                // tapped button.
                trackMenuClicked(libraryAnalyticsEventFactory.createItemOverflowMenuEvent(), content)

                action.onClick(it)
            }
            // A long press anywhere on the card opens the same popup, anchored to the option
            // button rather than the card, and logs a separate long-press event.
            targetView.itemView.setOnLongClickListener {
                trackMenuClicked(libraryAnalyticsEventFactory.createItemLongPressMenuEvent(), content)

                action.onClick(targetView.mOptionMenuButton)
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                true
            }
        } else {
            // Reached in demo mode or when there is no button, and in the second case the safe
            // calls make this line do nothing.
            targetView?.mOptionMenuButton?.visibility = View.GONE
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private fun trackMenuClicked(
            event: AnalyticsEvent,
            content: ContentHolderInterface<out Content>
    ) {
        // The analytics Origin is fully qualified because the nested Origin enum in this class has
        // the same simple name.
        val origin = com.mirivio.android.analytics.constants.enums.Origin.NOT_APPLICABLE

        // Resolves the screen from trackingScreen through the tracker, then reports the event,
        // origin, screen, content id and content type, and any error is passed to
        // RxHelper.errorAction with TAG.
        pageViewTracker.getLatestPageUrlIfScreenEmpty(trackingScreen)
                .subscribe(
                    Consumer<String> { screen ->
                        analytics.trackMenuClicked(event, origin, screen, content.id, content.content.type)
                    },
                    RxHelper.errorAction(TAG, "error tracking page view")
                )
    }

    enum class Origin {
        CurrentReads,
        All
    }

    /**
     * The runtime class name, used only as the tag for the error handler in trackMenuClicked.
     */
    private val TAG = javaClass.name

    /**
     * Builds the option array from the given builders and from factories called with
     * trackingScreen, passed in this order: buy, redeem, details, add to collection, share,
     * rate/review, mark unread, mark finished, remove; share precedes rate/review even though the
     * parameters list them the other way round.
     */
    constructor( trackingScreen: String?,
                 analytics: Analytics,
                 libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
                 pageViewTracker: PageViewTracker,
                 buyOptionBuilder: BuyOptionBuilder,
                 redeemOptionBuilderFactory: RedeemOptionBuilderFactory,
                 itemDetailsOptionBuilderFactory: ItemDetailsOptionBuilderFactory,
                 addToCollectionOptionBuilderFactory: AddToCollectionOptionBuilderFactory,
                 rateReviewOptionBuilder: RateReviewOptionBuilder,
                 shareOptionBuilder: ShareOptionBuilder,
                 markAsFinishedOptionBuilderFactory: MarkAsFinishedOptionBuilderFactory,
                 markUnreadOptionBuilderFactor: MarkUnreadOptionBuilderFactory,
                 deviceFactory: DeviceFactory,
                 removeOptionBuilder: RemoveOptionBuilder)
        : this(trackingScreen,
               analytics,
               libraryAnalyticsEventFactory,
               deviceFactory,
               pageViewTracker,
               buyOptionBuilder,
               redeemOptionBuilderFactory.create(trackingScreen),
               itemDetailsOptionBuilderFactory.create(trackingScreen),
               addToCollectionOptionBuilderFactory.create(trackingScreen),
               shareOptionBuilder,
               rateReviewOptionBuilder,
               markUnreadOptionBuilderFactor.create(trackingScreen),
               markAsFinishedOptionBuilderFactory.create(trackingScreen),
               removeOptionBuilder)

    /**
     * Builds the same option sequence as the other secondary constructor, but fills the remove
     * slot with a CurrentReadsRemoveOptionBuilder and takes pageViewTracker third and
     * deviceFactory before the mark-unread factory.
     */
    constructor( trackingScreen: String?,
                 analytics: Analytics,
                 pageViewTracker: PageViewTracker,
                 libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
                 buyOptionBuilder: BuyOptionBuilder,
                 redeemOptionBuilderFactory: RedeemOptionBuilderFactory,
                 itemDetailsOptionBuilderFactory: ItemDetailsOptionBuilderFactory,
                 addToCollectionOptionBuilderFactory: AddToCollectionOptionBuilderFactory,
                 rateReviewOptionBuilder: RateReviewOptionBuilder,
                 shareOptionBuilder: ShareOptionBuilder,
                 markAsFinishedOptionBuilderFactory: MarkAsFinishedOptionBuilderFactory,
                 deviceFactory: DeviceFactory,
                 markUnreadOptionBuilderFactor: MarkUnreadOptionBuilderFactory,
                 removeOptionBuilder: CurrentReadsRemoveOptionBuilder)
        : this(trackingScreen,
               analytics,
               libraryAnalyticsEventFactory,
               deviceFactory,
               pageViewTracker,
               buyOptionBuilder,
               redeemOptionBuilderFactory.create(trackingScreen),
               itemDetailsOptionBuilderFactory.create(trackingScreen),
               addToCollectionOptionBuilderFactory.create(trackingScreen),
               shareOptionBuilder,
               rateReviewOptionBuilder,
               markUnreadOptionBuilderFactor.create(trackingScreen),
               markAsFinishedOptionBuilderFactory.create(trackingScreen),
               removeOptionBuilder)
}
