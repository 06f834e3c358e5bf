/*
 * Supplies a FlavoredLinkAccountOffer by calling OfferModule.provideLinkAccountOffer on every
 * get(), with no caching, and throws when that method returns null.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.flavored.FlavoredLinkAccountOffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfferModule_ProvideLinkAccountOfferFactory implements Factory<FlavoredLinkAccountOffer> {
  private final OfferModule module;

  public OfferModule_ProvideLinkAccountOfferFactory(OfferModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FlavoredLinkAccountOffer get() {  
    return Preconditions.checkNotNull(
        module.provideLinkAccountOffer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlavoredLinkAccountOffer> create(OfferModule module) {
    return new OfferModule_ProvideLinkAccountOfferFactory(module);
  }
}
