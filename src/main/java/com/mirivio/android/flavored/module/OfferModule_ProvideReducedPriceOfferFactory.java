/*
 * Supplies a FlavoredReducedPriceOffer by calling OfferModule.provideReducedPriceOffer on every
 * get(), with no caching, and throws when it returns null.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.flavored.FlavoredReducedPriceOffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfferModule_ProvideReducedPriceOfferFactory implements Factory<FlavoredReducedPriceOffer> {
  private final OfferModule module;

  public OfferModule_ProvideReducedPriceOfferFactory(OfferModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FlavoredReducedPriceOffer get() {  
    return Preconditions.checkNotNull(
        module.provideReducedPriceOffer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlavoredReducedPriceOffer> create(OfferModule module) {
    return new OfferModule_ProvideReducedPriceOfferFactory(module);
  }
}
