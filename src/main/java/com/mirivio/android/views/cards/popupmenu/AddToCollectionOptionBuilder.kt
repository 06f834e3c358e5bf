/*
 * Supplies the popup menu option that adds a card's item to a collection. The option is visible
 * for every item. Tapping it first records an add-to-collection analytics event, tagged with the
 * screen given at construction, and then opens collection selection for the item's id.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.walmart.R

class AddToCollectionOptionBuilder(
        private val screen: String?,
        private val navigation: Navigation,
        private val analytics: Analytics): CardViewOptionBuilder {

    override fun build(activity: Activity, contentHolder: ContentHolderInterface<out Content>): CardViewOption {
        return CardViewOption(true, activity.getString(R.string.add_to_collection_dialog_title))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface<out Content>) {
        analytics.trackAddToCollection(contentHolder.id, Origin.NOT_APPLICABLE, screen, contentHolder.content.type)
        navigation.launchCollectionSelectionActivity(activity, contentHolder.id)
    }
}
