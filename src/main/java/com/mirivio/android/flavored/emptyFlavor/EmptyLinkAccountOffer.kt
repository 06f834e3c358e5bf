/*
 * Keeps every default of FlavoredLinkAccountOffer, so it never shows an offer.
 */
package com.mirivio.android.flavored.emptyFlavor

import com.mirivio.android.flavored.FlavoredLinkAccountOffer

class EmptyLinkAccountOffer : FlavoredLinkAccountOffer
