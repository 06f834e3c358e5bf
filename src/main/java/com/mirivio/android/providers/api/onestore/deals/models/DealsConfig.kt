/*
 * Mutable flag and URL for a reduced-price deal; the flag starts false.
 */
package com.mirivio.android.providers.api.onestore.deals.models

class DealsConfig {
    var isOrangeInclusionReducedPriceEnabled = false
    var orangeInclusionReducedPriceUrl = ""
}
