/*
 * Dagger MembersInjector that sets the debugPrefs field of a GeoOverrideInterceptor from the
 * Provider given to create. injectMembers rejects a null instance and then calls get once per
 * injection.
 */
package com.mirivio.android.providers.api.utils;

import com.mirivio.android.debug.DebugPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoOverrideInterceptor_MembersInjector implements MembersInjector<GeoOverrideInterceptor> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  public GeoOverrideInterceptor_MembersInjector(Provider<DebugPrefs> debugPrefsProvider) {  
    // Checked only when assertions are enabled at run time.
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
  }

  public static MembersInjector<GeoOverrideInterceptor> create(Provider<DebugPrefs> debugPrefsProvider) {  
      return new GeoOverrideInterceptor_MembersInjector(debugPrefsProvider);
  }

  @Override
  public void injectMembers(GeoOverrideInterceptor instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.debugPrefs = debugPrefsProvider.get();
  }
}
