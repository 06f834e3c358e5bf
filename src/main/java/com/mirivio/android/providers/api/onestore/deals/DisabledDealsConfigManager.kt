/*
 * Stands in when deals are turned off: nothing is fetched or cached, and each read returns a newly
 * built default DealsConfig.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig

import io.reactivex.Observable

import javax.inject.Inject

class DisabledDealsConfigManager @Inject
    constructor() : DealsConfigManagerActions {
        override fun getDealsConfig(): DealsConfig {
            return DealsConfig()
        }

        override fun requestDeals() {
            // Deals are disabled, so nothing is requested.
        }

        override fun listenToDealsConfigChanges(): Observable<DealsConfig> {
            // Emits one default config and then completes, unlike the real manager's subject,
            // which keeps emitting on every update.
            return Observable.just(getDealsConfig())
        }
    }
