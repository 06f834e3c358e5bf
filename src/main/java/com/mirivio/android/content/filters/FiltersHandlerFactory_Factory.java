/*
 * Dagger factory for FiltersHandlerFactory that stores three providers and hands them on.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FiltersHandlerFactory_Factory implements Factory<FiltersHandlerFactory> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<Map<FilterType, ContentHolderFilter>> filtersProvider;

  public FiltersHandlerFactory_Factory(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<Map<FilterType, ContentHolderFilter>> filtersProvider) {  
    // These asserts run only when assertions are enabled, while FiltersHandlerFactory's own null
    // checks throw regardless.
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert settingsHelperProvider != null;
    this.settingsHelperProvider = settingsHelperProvider;
    assert filtersProvider != null;
    this.filtersProvider = filtersProvider;
  }

  @Override
  public FiltersHandlerFactory get() {  
    // The providers themselves are passed on, not their values. The subscription provider,
    // settings helper and filter map are therefore resolved later, at each
    // FiltersHandlerFactory.create call, and each get returns a new FiltersHandlerFactory.
    return new FiltersHandlerFactory(subscriptionProvider, settingsHelperProvider, filtersProvider);
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static Factory<FiltersHandlerFactory> create(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<Map<FilterType, ContentHolderFilter>> filtersProvider) {  
    return new FiltersHandlerFactory_Factory(subscriptionProvider, settingsHelperProvider, filtersProvider);
  }
}
