/*
 * Picks the options-menu delegate for the item details screen from the demo flag.
 */
package com.mirivio.android.itemdetails.menu

import com.mirivio.android.OptionsMenuDelegate
import com.mirivio.android.itemdetails.ItemDetailsActivity
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate
import com.mirivio.android.menu.EmptyMenuDelegate

class ItemDetailsMenuDelegateModule {
    // Demo mode gets a menu without any options
    fun provideMenuDelegate(
            activity: ItemDetailsActivity,
            contentId: String,
            isDemo: Boolean
    ): OptionsMenuDelegate = if (isDemo) {
        EmptyMenuDelegate(activity)
    } else {
        // Only this branch uses contentId; in demo mode the id is accepted but ignored.
        ItemDetailsActivityOptionsMenuDelegate(activity, contentId)
    }
}
