/*
 * Builds OverlayEventCoordinator instances for Dagger from two providers. On each get() it fetches
 * a sleep-timer handler and a mark-as-finished handler and passes them to the package-private
 * constructor.
 */
package com.mirivio.android.audio.ui.overlay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayEventCoordinator_Factory implements Factory<OverlayEventCoordinator> {
  private final Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider;

  private final Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider;

  public OverlayEventCoordinator_Factory(
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, in get().
    assert sleepTimerHandlerProvider != null;
    this.sleepTimerHandlerProvider = sleepTimerHandlerProvider;
    assert markAsFinishedHandlerProvider != null;
    this.markAsFinishedHandlerProvider = markAsFinishedHandlerProvider;
  }

  @Override
  public OverlayEventCoordinator get() {
    // Each call asks both providers again and returns a new coordinator, so two calls give two
    // separate coordinators unless the providers cache.
    return new OverlayEventCoordinator(sleepTimerHandlerProvider.get(), markAsFinishedHandlerProvider.get());
  }

  public static Factory<OverlayEventCoordinator> create(
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider) {
    return new OverlayEventCoordinator_Factory(sleepTimerHandlerProvider, markAsFinishedHandlerProvider);
  }
}
