/*
 * Supplies LibrarySyncManager instances to Dagger by resolving the subscription provider, settings
 * helper and live content repository from their providers and passing them to the package-private
 * constructor. The factory holds only the three providers, so how many managers exist depends on
 * the component that wraps it, not on this class.
 */
package com.mirivio.android.library.sync;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibrarySyncManager_Factory implements Factory<LibrarySyncManager> {
  private final Provider<SubscriptionProvider> subscriptionProvider;
  private final Provider<SettingsHelper> settingsHelperProvider;
  private final Provider<LiveContentRepository> contentRepositoryProvider;

  public LibrarySyncManager_Factory(Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<LiveContentRepository> contentRepositoryProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise null providers are stored
    // as given.
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert settingsHelperProvider != null;
    this.settingsHelperProvider = settingsHelperProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public LibrarySyncManager get() {
    // Providers are resolved on every call, in the constructor's argument order: subscriptions,
    // settings, then content repository.
    return new LibrarySyncManager(
        subscriptionProvider.get(), settingsHelperProvider.get(), contentRepositoryProvider.get());
  }

  public static Factory<LibrarySyncManager> create(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<LiveContentRepository> contentRepositoryProvider) {
    // Gives the same result as the constructor, typed as the Factory interface.
    return new LibrarySyncManager_Factory(
        subscriptionProvider, settingsHelperProvider, contentRepositoryProvider);
  }
}
