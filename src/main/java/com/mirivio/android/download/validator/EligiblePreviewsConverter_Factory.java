/*
 * Builds EligiblePreviewsConverter instances for Dagger from five injected providers, which are
 * held in final fields and read on each get() call. Four dependencies are resolved as soon as
 * get() runs. The subscription dependency is instead passed as a provider of lazies, so the
 * converter can put off that lookup. Nothing is cached here, so every get() call returns a new
 * converter.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class EligiblePreviewsConverter_Factory implements Factory<EligiblePreviewsConverter> {
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<UserTracking> userTrackingProvider;

  public EligiblePreviewsConverter_Factory(
      Provider<OneStore> oneStoreProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<UserTracking> userTrackingProvider) {
    // These null checks are plain assert statements, so they only run when the JVM has assertions
    // enabled; otherwise a null provider is stored unchecked.
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    assert userTrackingProvider != null;
    this.userTrackingProvider = userTrackingProvider;
  }

  @Override
  public EligiblePreviewsConverter get() {
    // ProviderOfLazy.create hands the converter a Provider<Lazy<SubscriptionProvider>>, so no
    // SubscriptionProvider is fetched until the converter asks for it.
    return new EligiblePreviewsConverter(
        oneStoreProvider.get(),
        ProviderOfLazy.create(subscriptionProvider),
        entitlementsProvider.get(),
        librarySyncManagerProvider.get(),
        userTrackingProvider.get());
  }

  /**
   * Static shortcut with the same argument order as the constructor, returned as the Factory
   * interface.
   */
  public static Factory<EligiblePreviewsConverter> create(
      Provider<OneStore> oneStoreProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<UserTracking> userTrackingProvider) {
    return new EligiblePreviewsConverter_Factory(
        oneStoreProvider,
        subscriptionProvider,
        entitlementsProvider,
        librarySyncManagerProvider,
        userTrackingProvider);
  }
}
