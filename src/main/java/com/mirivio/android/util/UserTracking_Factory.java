/*
 * Factory for UserTracking: it keeps providers for the vendor set and the user provider and, on
 * each get(), builds a new UserTracking from the values they return at that moment.
 */
package com.mirivio.android.util;

import com.mirivio.android.analytics.user.UserTrackingVendor;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class UserTracking_Factory implements Factory<UserTracking> {
  private final Provider<Set<UserTrackingVendor>> vendorsProvider;
  private final Provider<UserProvider> userProvider;

  public UserTracking_Factory(Provider<Set<UserTrackingVendor>> vendorsProvider,
      Provider<UserProvider> userProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert vendorsProvider != null;
    this.vendorsProvider = vendorsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override public UserTracking get() {  
    return new UserTracking(vendorsProvider.get(), userProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor directly.
   */
  public static Factory<UserTracking> create(Provider<Set<UserTrackingVendor>> vendorsProvider,
      Provider<UserProvider> userProvider) {  
    return new UserTracking_Factory(vendorsProvider, userProvider);
  }
}
