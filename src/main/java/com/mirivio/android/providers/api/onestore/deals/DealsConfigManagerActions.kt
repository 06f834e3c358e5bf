/*
 * Contract shared by the real and disabled deals managers: read the config, trigger a refresh,
 * observe changes.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig

import io.reactivex.Observable

interface DealsConfigManagerActions {
    fun getDealsConfig(): DealsConfig

    fun requestDeals()

    fun listenToDealsConfigChanges(): Observable<DealsConfig>
}
