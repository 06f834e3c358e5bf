/*
 * Dagger MembersInjector that fills the four @Inject fields of ServiceConfiguration from the
 * Providers it is built with. The component obtains it through create and calls injectMembers on
 * each instance. The static inject methods each set a single field. Every field receives whatever
 * the Provider's get returns at injection time, so scoping decides whether instances are shared.
 */
package com.mirivio.android.providers.api.shortcovers;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceConfiguration_MembersInjector implements MembersInjector<ServiceConfiguration> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<UniqueIdProvider> mUniqueIdProvider;

  /**
   * The assertions fire only when the VM runs with assertions enabled. Otherwise a null Provider
   * surfaces later, as a NullPointerException inside injectMembers.
   */
  public ServiceConfiguration_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<UserProvider> mUserProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<UniqueIdProvider> mUniqueIdProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mUniqueIdProvider != null;
    this.mUniqueIdProvider = mUniqueIdProvider;
  }

  public static MembersInjector<ServiceConfiguration> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<UserProvider> mUserProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<UniqueIdProvider> mUniqueIdProvider) {  
      return new ServiceConfiguration_MembersInjector(mContentProvider, mUserProvider, mSettingsHelperProvider, mUniqueIdProvider);
  }

  @Override
  public void injectMembers(ServiceConfiguration instance) {  
    // Fails fast, so the error names the null instance instead of appearing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. get runs once per field on each injection, so an
    // unscoped binding yields a new object every time.
    instance.mContentProvider = mContentProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mUniqueIdProvider = mUniqueIdProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters do not check instance for null.
   */
  public static void injectMContentProvider(ServiceConfiguration instance, Provider<SaxLiveContentProvider> mContentProvider) {  
    instance.mContentProvider = mContentProvider.get();
  }

  public static void injectMUserProvider(ServiceConfiguration instance, Provider<UserProvider> mUserProvider) {  
    instance.mUserProvider = mUserProvider.get();
  }

  public static void injectMSettingsHelper(ServiceConfiguration instance, Provider<SettingsHelper> mSettingsHelperProvider) {  
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }

  public static void injectMUniqueIdProvider(ServiceConfiguration instance, Provider<UniqueIdProvider> mUniqueIdProvider) {  
    instance.mUniqueIdProvider = mUniqueIdProvider.get();
  }
}
