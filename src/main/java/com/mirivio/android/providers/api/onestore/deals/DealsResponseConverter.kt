/*
 * Builds a default DealsConfig and turns the reduced-price offer on, with its URL, only when a
 * deal carries the matching name.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse

class DealsResponseConverter {
    fun toConfig(dealsResponse: DealsResponse): DealsConfig {
        val result = DealsConfig()
        for (deal in dealsResponse.dealList) {
            if (deal.name == DealsConfigManager.ORANGE_INCLUSION_REDUCED_PRICE) {
                result.isOrangeInclusionReducedPriceEnabled = true
                result.orangeInclusionReducedPriceUrl = deal.url
                // When names repeat, only the first match's URL is kept. With no match, the
                // defaults stay unchanged.
                break
            }
        }
        return result
    }
}
