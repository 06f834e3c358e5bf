/*
 * Adapts AudiobookFteModule's presenter method to Dagger's Factory. The constructor or create
 * stores the module and five providers. Each get() resolves all five, passes them to
 * module.audiobookFtePresenter in its parameter order and returns the result. Nothing is cached
 * here, so every get() yields a new presenter built around a new subscribe event.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookFteModule_AudiobookFtePresenterFactory
    implements Factory<AudiobookFtePresenter> {
  private final AudiobookFteModule module;

  private final Provider<AudiobookFteView> viewProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SubscribeForAudiobookCreditsEventFactory> eventFactoryProvider;

  private final Provider<TokenSubscription> tokenSubscriptionProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  public AudiobookFteModule_AudiobookFtePresenterFactory(
      AudiobookFteModule module,
      Provider<AudiobookFteView> viewProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SubscribeForAudiobookCreditsEventFactory> eventFactoryProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    // These checks run only with Java assertions enabled; otherwise a null is stored and fails at
    // the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventFactoryProvider != null;
    this.eventFactoryProvider = eventFactoryProvider;
    assert tokenSubscriptionProvider != null;
    this.tokenSubscriptionProvider = tokenSubscriptionProvider;
    assert audiobooksAnalyticsEventFactoryProvider != null;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  @Override
  public AudiobookFtePresenter get() {
    // checkNotNull turns a null result from the module into a NullPointerException carrying the
    // message below, so callers never receive a null presenter.
    return Preconditions.checkNotNull(
        module.audiobookFtePresenter(
            viewProvider.get(),
            analyticsProvider.get(),
            eventFactoryProvider.get(),
            tokenSubscriptionProvider.get(),
            audiobooksAnalyticsEventFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the same six arguments in the same order.
   */
  public static Factory<AudiobookFtePresenter> create(
      AudiobookFteModule module,
      Provider<AudiobookFteView> viewProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SubscribeForAudiobookCreditsEventFactory> eventFactoryProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider,
      Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider) {
    return new AudiobookFteModule_AudiobookFtePresenterFactory(
        module,
        viewProvider,
        analyticsProvider,
        eventFactoryProvider,
        tokenSubscriptionProvider,
        audiobooksAnalyticsEventFactoryProvider);
  }
}
