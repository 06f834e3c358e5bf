/*
 * Fills the two injected fields of RetrofitFactory from providers, either both at once through
 * injectMembers or one at a time through the static helpers.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializer;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class RetrofitFactory_MembersInjector implements MembersInjector<RetrofitFactory> {
  private final Provider<Map<Class<?>, JsonDeserializer<?>>> adaptersProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public RetrofitFactory_MembersInjector(Provider<Map<Class<?>, JsonDeserializer<?>>> adaptersProvider, Provider<SettingsHelper> mSettingsHelperProvider) {  
    assert adaptersProvider != null;
    this.adaptersProvider = adaptersProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  public static MembersInjector<RetrofitFactory> create(Provider<Map<Class<?>, JsonDeserializer<?>>> adaptersProvider, Provider<SettingsHelper> mSettingsHelperProvider) {  
    return new RetrofitFactory_MembersInjector(adaptersProvider, mSettingsHelperProvider);
  }

  @Override
  public void injectMembers(RetrofitFactory instance) {  
    // A null instance is rejected up front with a clear message, instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, so the fields hold whatever instances those
    // providers return at that moment.
    instance.adapters = adaptersProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }

  /**
   * Each static helper sets one field and, unlike injectMembers, does not check the instance for
   * null.
   */
  public static void injectAdapters(RetrofitFactory instance, Provider<Map<Class<?>, JsonDeserializer<?>>> adaptersProvider) {  
    instance.adapters = adaptersProvider.get();
  }

  public static void injectMSettingsHelper(RetrofitFactory instance, Provider<SettingsHelper> mSettingsHelperProvider) {  
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }
}
