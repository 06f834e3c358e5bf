/*
 * Dagger members injector for FrictionlessReadingController. injectMembers fills the controller's
 * mNextReadsProvider field from the held Provider.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.providers.NextReadsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrictionlessReadingController_MembersInjector implements MembersInjector<FrictionlessReadingController> {
  private final Provider<NextReadsProvider> mNextReadsProvider;

  public FrictionlessReadingController_MembersInjector(Provider<NextReadsProvider> mNextReadsProvider) {  
    // This is a Java assert, checked only when assertions are enabled.
    assert mNextReadsProvider != null;
    this.mNextReadsProvider = mNextReadsProvider;
  }

  public static MembersInjector<FrictionlessReadingController> create(Provider<NextReadsProvider> mNextReadsProvider) {  
      return new FrictionlessReadingController_MembersInjector(mNextReadsProvider);
  }

  @Override
  public void injectMembers(FrictionlessReadingController instance) {
    // A null target is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNextReadsProvider = mNextReadsProvider.get();
  }
}
