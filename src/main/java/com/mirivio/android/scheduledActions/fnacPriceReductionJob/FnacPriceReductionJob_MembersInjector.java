/*
 * Sets the presenter field of a FnacPriceReductionJob from a provider; injectMembers and the
 * static helper make the same assignment, the first only after rejecting a null job.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FnacPriceReductionJob_MembersInjector implements MembersInjector<FnacPriceReductionJob> {
  private final Provider<FnacReducedPriceJobPresenter> fnacReducedPriceJobPresenterProvider;

  public FnacPriceReductionJob_MembersInjector(
      Provider<FnacReducedPriceJobPresenter> fnacReducedPriceJobPresenterProvider) {
    assert fnacReducedPriceJobPresenterProvider != null;
    this.fnacReducedPriceJobPresenterProvider = fnacReducedPriceJobPresenterProvider;
  }

  public static MembersInjector<FnacPriceReductionJob> create(
      Provider<FnacReducedPriceJobPresenter> fnacReducedPriceJobPresenterProvider) {
    return new FnacPriceReductionJob_MembersInjector(fnacReducedPriceJobPresenterProvider);
  }

  @Override
  public void injectMembers(FnacPriceReductionJob instance) {
    // A null job fails here with a message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read at injection time, once per call.
    instance.fnacReducedPriceJobPresenter = fnacReducedPriceJobPresenterProvider.get();
  }

  /**
   * Static form for callers that hold a provider but no injector.
   */
  public static void injectFnacReducedPriceJobPresenter(FnacPriceReductionJob instance, Provider<FnacReducedPriceJobPresenter> fnacReducedPriceJobPresenterProvider) {
    instance.fnacReducedPriceJobPresenter = fnacReducedPriceJobPresenterProvider.get();
  }
}
