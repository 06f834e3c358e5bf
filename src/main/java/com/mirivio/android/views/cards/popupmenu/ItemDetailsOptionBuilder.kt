/*
 * Supplies a details option for a card's popup menu, visible for every item. On tap it resolves a
 * screen name through pageViewTracker, starting from the screen given at construction. Once a name
 * is emitted, it opens the item's information page with that name and the menu origin.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity

import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.util.rxError
import com.mirivio.android.walmart.R

class ItemDetailsOptionBuilder(private val screen: String?,
                               private val navigation: Navigation,
                               private val pageViewTracker: PageViewTracker): CardViewOptionBuilder {

    override fun build(activity: Activity, contentHolder: ContentHolderInterface<out Content>): CardViewOption {
        return CardViewOption(true, activity.getString(R.string.tab_context_details))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface<out Content>) {
        // Navigation happens only when the tracker emits a value. Errors go to the handler built
        // by rxError, and no page opens.
        pageViewTracker.getLatestPageUrlIfScreenEmpty(screen)
                .subscribe({
                    singleScreen ->
                    openItemDetailsPage(activity, singleScreen, contentHolder)
                }, rxError(this, "Error getting latest screen"))
    }

    private fun openItemDetailsPage(activity: Activity,
                                    screen: String,
                                    contentHolder: ContentHolderInterface<out Content>) {
        // The screen passed here is the resolved one, not the constructor field. The content, id,
        // type and cross-revision id all come from the same holder.
        navigation.goToInformationPage(
                activity,
                contentHolder.content,
                contentHolder.id,
                true,
                contentHolder.content.type,
                contentHolder.content.crossRevisionId,
                screen,
                Origin.MENU)
    }
}
