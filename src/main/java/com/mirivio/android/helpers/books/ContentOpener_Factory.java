/*
 * Builds ContentOpener objects for Dagger injection from eight dependency providers. The
 * constructor only stores the providers. Each get() call asks every provider for a value in a
 * fixed order and passes them to a new ContentOpener, so each call creates a separate opener. The
 * static create() wraps the same providers in a factory, typed as the Factory interface.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentOpener_Factory implements Factory<ContentOpener> {
  /**
   * Providers are held instead of values, so each dependency is resolved at the moment get() runs,
   * not when the factory is built.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<BookOpenerFactory> bookOpenerFactoryProvider;
  private final Provider<ZAveUtil> zAveUtilProvider;
  private final Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<SubscriptionProvider> subscriptionProvider;
  private final Provider<LibrarySyncManager> librarySyncManagerProvider;
  private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

  public ContentOpener_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookOpenerFactory> bookOpenerFactoryProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider) {
    // The assert checks only run when Java assertions are enabled; otherwise a null provider is
    // stored and fails with a NullPointerException on the first get().
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert bookOpenerFactoryProvider != null;
    this.bookOpenerFactoryProvider = bookOpenerFactoryProvider;
    assert zAveUtilProvider != null;
    this.zAveUtilProvider = zAveUtilProvider;
    assert audioServiceFinisherProvider != null;
    this.audioServiceFinisherProvider = audioServiceFinisherProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    assert subscriptionDialogContextFactoryProvider != null;
    this.subscriptionDialogContextFactoryProvider = subscriptionDialogContextFactoryProvider;
  }

  @Override
  public ContentOpener get() {
    // Arguments must stay in the same order as the ContentOpener constructor's parameters. Whether
    // the dependencies are shared or fresh depends on each provider, not on this method.
    return
        new ContentOpener(
            contentProvider.get(),
            bookOpenerFactoryProvider.get(),
            zAveUtilProvider.get(),
            audioServiceFinisherProvider.get(),
            deviceFactoryProvider.get(),
            subscriptionProvider.get(),
            librarySyncManagerProvider.get(),
            subscriptionDialogContextFactoryProvider.get());
  }

  /**
   * This only forwards to the constructor, so it has the same null rules.
   */
  public static Factory<ContentOpener> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookOpenerFactory> bookOpenerFactoryProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider) {
    return
        new ContentOpener_Factory(
            contentProvider,
            bookOpenerFactoryProvider,
            zAveUtilProvider,
            audioServiceFinisherProvider,
            deviceFactoryProvider,
            subscriptionProvider,
            librarySyncManagerProvider,
            subscriptionDialogContextFactoryProvider);
  }
}
