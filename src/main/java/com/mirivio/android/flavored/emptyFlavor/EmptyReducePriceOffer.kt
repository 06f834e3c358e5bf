/*
 * Keeps every default of FlavoredReducedPriceOffer, so it never shows an offer.
 */
package com.mirivio.android.flavored.emptyFlavor

import com.mirivio.android.flavored.FlavoredReducedPriceOffer

class EmptyReducePriceOffer : FlavoredReducedPriceOffer
