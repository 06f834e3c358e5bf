/*
 * Builds CrossSellView instances for Dagger from a single ViewGroup provider, binding a new view
 * wrapper on each get() call. The null check is an assert, so it runs only when assertions are
 * enabled.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellView_Factory implements Factory<CrossSellView> {
  private final Provider<ViewGroup> crossSellViewProvider;

  public CrossSellView_Factory(Provider<ViewGroup> crossSellViewProvider) {
    assert crossSellViewProvider != null;
    this.crossSellViewProvider = crossSellViewProvider;
  }

  @Override
  public CrossSellView get() {
    return new CrossSellView(crossSellViewProvider.get());
  }

  public static Factory<CrossSellView> create(Provider<ViewGroup> crossSellViewProvider) {
    return new CrossSellView_Factory(crossSellViewProvider);
  }
}
