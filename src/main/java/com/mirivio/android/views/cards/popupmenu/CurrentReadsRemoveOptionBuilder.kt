/*
 * Supplies a remove option for a card's popup menu. build marks it visible for every item. Tapping
 * it passes the activity and the content holder to storageManagementHelper.removeItem, with true
 * as the third argument.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity

import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.storagemgmt.StorageManagementHelper
import com.mirivio.android.walmart.R

import javax.inject.Inject

class CurrentReadsRemoveOptionBuilder @Inject constructor(
        private val storageManagementHelper: StorageManagementHelper) : CardViewOptionBuilder {

    override fun build(activity: Activity, contentHolder: ContentHolderInterface<out Content>): CardViewOption {
        return CardViewOption(true, activity.getString(R.string.remove_camelcase))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface<out Content>) {
        storageManagementHelper.removeItem(
                activity,
                contentHolder,
                true)
    }
}
