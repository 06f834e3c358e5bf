/*
 * Builds the buy option for a card's popup menu, titled with the item's price. build shows the
 * option only for purchasable library items whose price is known, and picks one of two price
 * display strings for the title. onClick starts a purchase for the item's id.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity

import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.walmart.R

import javax.inject.Inject

class BuyOptionBuilder @Inject constructor(
        private val priceProvider: PriceProvider,
        private val purchaseHelper: PurchaseHelper,
        private val deviceFactory: DeviceFactory): CardViewOptionBuilder {

    override fun build(activity: Activity, contentHolder: ContentHolderInterface<out Content>): CardViewOption {
        val price = priceProvider.getPriceByContentId(contentHolder.id)

        // All three conditions must hold. A holder that is not a library item, an item that is not
        // purchasable, or a missing price each hide the option, and its title is left empty.
        if (contentHolder is LibraryItem && purchaseHelper.isPurchasable(contentHolder)
                && price != null) {
            // deviceFactory decides for this price whether the love display string is used instead
            // of the default one.
            if (deviceFactory.allowKoboLovePrice(price)) {
                return CardViewOption(true,
                        activity.getString(R.string.buy_for, price.getLoveDisplayString()))
            } else {
                return CardViewOption(true,
                        activity.getString(R.string.buy_for, price.getDefaultDisplayString()))
            }
        } else {
            return CardViewOption(false, "")
        }
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface<out Content>) {
        purchaseHelper.startPurchase(activity, null, contentHolder.id)
    }
}
