/*
 * Sets a FreshInstallationJob's presenter field from a provider, either through injectMembers,
 * which first rejects a null job, or through the static helper, which skips that check.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreshInstallationJob_MembersInjector implements MembersInjector<FreshInstallationJob> {
  private final Provider<FreshInstallationJobPresenter> freshInstallationJobPresenterProvider;

  public FreshInstallationJob_MembersInjector(
      Provider<FreshInstallationJobPresenter> freshInstallationJobPresenterProvider) {
    assert freshInstallationJobPresenterProvider != null;
    this.freshInstallationJobPresenterProvider = freshInstallationJobPresenterProvider;
  }

  public static MembersInjector<FreshInstallationJob> create(
      Provider<FreshInstallationJobPresenter> freshInstallationJobPresenterProvider) {
    return new FreshInstallationJob_MembersInjector(freshInstallationJobPresenterProvider);
  }

  @Override
  public void injectMembers(FreshInstallationJob instance) {
    // Failing here gives a clear message instead of a bare NullPointerException at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Read at injection time; whether the presenter is shared depends on its binding's scope.
    instance.freshInstallationJobPresenter = freshInstallationJobPresenterProvider.get();
  }

  public static void injectFreshInstallationJobPresenter(FreshInstallationJob instance, Provider<FreshInstallationJobPresenter> freshInstallationJobPresenterProvider) {
    instance.freshInstallationJobPresenter = freshInstallationJobPresenterProvider.get();
  }
}
