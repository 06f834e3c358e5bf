/*
 * Dagger module that binds both offer interfaces to their empty implementations as singletons. As
 * a result no link-account or reduced-price offer is ever shown, and no offer dialogs are emitted.
 */
package com.mirivio.android.flavored.module

import com.mirivio.android.flavored.FlavoredLinkAccountOffer
import com.mirivio.android.flavored.FlavoredReducedPriceOffer
import com.mirivio.android.flavored.emptyFlavor.EmptyLinkAccountOffer
import com.mirivio.android.flavored.emptyFlavor.EmptyReducePriceOffer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class OfferModule {

    @Singleton
    @Provides
    fun provideLinkAccountOffer(): FlavoredLinkAccountOffer = EmptyLinkAccountOffer()

    @Singleton
    @Provides
    fun provideReducedPriceOffer(): FlavoredReducedPriceOffer = EmptyReducePriceOffer()
}
