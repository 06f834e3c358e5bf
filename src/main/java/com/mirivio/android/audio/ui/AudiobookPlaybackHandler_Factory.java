/*
 * Creates AudiobookPlaybackHandler instances for Dagger's dependency graph. One Provider is held
 * for each constructor dependency, and get() asks every provider for a value and passes them in
 * constructor order. Each get() call builds a new handler, so sharing one instance depends on how
 * the component scopes this factory. create is a static shortcut that returns the same kind of
 * factory as the constructor.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlaybackHandler_Factory implements Factory<AudiobookPlaybackHandler> {
  /**
   * Providers are kept rather than values, so each dependency is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<AudiobookPlayerFilesLoader> filesLoaderProvider;

  private final Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider;

  private final Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudioPlayerServiceStatePublisher> serviceStatePublisherProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  public AudiobookPlaybackHandler_Factory(
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookPlayerFilesLoader> filesLoaderProvider,
      Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
      Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudioPlayerServiceStatePublisher> serviceStatePublisherProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;  
    assert filesLoaderProvider != null;
    this.filesLoaderProvider = filesLoaderProvider;  
    assert breadcrumbHandlerProvider != null;
    this.breadcrumbHandlerProvider = breadcrumbHandlerProvider;  
    assert bookmarkHandlerProvider != null;
    this.bookmarkHandlerProvider = bookmarkHandlerProvider;  
    assert progressPublisherProvider != null;
    this.progressPublisherProvider = progressPublisherProvider;  
    assert serviceStatePublisherProvider != null;
    this.serviceStatePublisherProvider = serviceStatePublisherProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public AudiobookPlaybackHandler get() {  
    // Arguments must follow the handler constructor's parameter order; the compiler rejects a swap
    // because every parameter type is distinct.
    return new AudiobookPlaybackHandler(
        viewProvider.get(),
        filesLoaderProvider.get(),
        breadcrumbHandlerProvider.get(),
        bookmarkHandlerProvider.get(),
        progressPublisherProvider.get(),
        serviceStatePublisherProvider.get(),
        analyticsProvider.get(),
        subscriptionProvider.get());
  }

  /**
   * Same result as calling the constructor directly; callers can use it to get the Factory
   * interface type without naming this class.
   */
  public static Factory<AudiobookPlaybackHandler> create(
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookPlayerFilesLoader> filesLoaderProvider,
      Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
      Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudioPlayerServiceStatePublisher> serviceStatePublisherProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {  
    return new AudiobookPlaybackHandler_Factory(
        viewProvider,
        filesLoaderProvider,
        breadcrumbHandlerProvider,
        bookmarkHandlerProvider,
        progressPublisherProvider,
        serviceStatePublisherProvider,
        analyticsProvider,
        subscriptionProvider);
  }
}
