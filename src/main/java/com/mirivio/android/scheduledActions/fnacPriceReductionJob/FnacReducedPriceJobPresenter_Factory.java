/*
 * Builds a new FnacReducedPriceJobPresenter on every get(), passing it the current
 * DealsConfigManagerActions from the provider; create wraps the constructor.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob;

import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FnacReducedPriceJobPresenter_Factory implements Factory<FnacReducedPriceJobPresenter> {
  private final Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider;

  public FnacReducedPriceJobPresenter_Factory(Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider) {
    // Checked only with JVM assertions enabled.
    assert dealsConfigManagerActionsProvider != null;
    this.dealsConfigManagerActionsProvider = dealsConfigManagerActionsProvider;
  }

  @Override
  public FnacReducedPriceJobPresenter get() {
    // A constructor call cannot yield null, so no not-null check is needed, unlike the
    // module-backed factories.
    return new FnacReducedPriceJobPresenter(dealsConfigManagerActionsProvider.get());
  }

  public static Factory<FnacReducedPriceJobPresenter> create(Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider) {
    return new FnacReducedPriceJobPresenter_Factory(dealsConfigManagerActionsProvider);
  }
}
