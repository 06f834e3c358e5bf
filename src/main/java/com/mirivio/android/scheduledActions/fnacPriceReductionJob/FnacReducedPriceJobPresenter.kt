/*
 * Run by the price-reduction job: it stores a true flag that allows the reduced-price offer to be
 * shown, then asks the deals config manager to request deals.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob

import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions
import com.mirivio.android.providers.settings.SettingsProvider

import javax.inject.Inject

class FnacReducedPriceJobPresenter @Inject constructor(private val dealsConfigManagerActions: DealsConfigManagerActions) {

    fun start() {
        SettingsProvider.BooleanPrefs.SETTINGS_CAN_SHOW_REDUCED_PRICE_OFFER.put(true)
        // The flag is written first, so it is already true when the deal request starts.
        dealsConfigManagerActions.requestDeals()
    }
}
