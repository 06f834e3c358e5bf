/*
 * Lets Dagger fill RatingProvider's three injected fields from the providers this injector was
 * created with. create is the static entry point, and injectMembers does the assignment.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingProvider_MembersInjector implements MembersInjector<RatingProvider> {
  private final Provider<OneStore> mOneStoreProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  private final Provider<UserProvider> mUserProvider;

  public RatingProvider_MembersInjector(
      Provider<OneStore> mOneStoreProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<UserProvider> mUserProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
  }

  public static MembersInjector<RatingProvider> create(
      Provider<OneStore> mOneStoreProvider,
      Provider<DebugPrefs> mDebugPrefsProvider,
      Provider<UserProvider> mUserProvider) {
    return new RatingProvider_MembersInjector(
        mOneStoreProvider, mDebugPrefsProvider, mUserProvider);
  }

  /**
   * Calls get on each provider at every injection, so each field receives whatever that provider
   * returns at that moment. A null instance throws NullPointerException before any field is
   * touched.
   */
  @Override
  public void injectMembers(RatingProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOneStore = mOneStoreProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
    instance.mUserProvider = mUserProvider.get();
  }
}
