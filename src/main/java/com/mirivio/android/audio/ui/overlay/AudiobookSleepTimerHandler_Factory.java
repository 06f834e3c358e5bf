/*
 * Dagger Factory that builds an AudiobookSleepTimerHandler from six providers. The constructor
 * only stores the providers. get() takes one value from each provider and passes them to the
 * handler's constructor in a fixed order. create() wraps a new factory around the given providers.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookSleepTimerHandler_Factory implements Factory<AudiobookSleepTimerHandler> {
  /**
   * The factory keeps the providers, not their values, so each get() call asks every provider
   * again.
   */
  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  private final Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider;

  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  private final Provider<OverlayEventFactory> overlayEventFactoryProvider;

  public AudiobookSleepTimerHandler_Factory(
      Provider<ReaderDateUtil> readerDateUtilProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<OverlayEventFactory> overlayEventFactoryProvider) {
    // These null checks are Java assert statements, which run only when assertions are enabled.
    // Without them, a null provider shows up as a NullPointerException on the first get().
    assert readerDateUtilProvider != null;
    this.readerDateUtilProvider = readerDateUtilProvider;
    assert sleepTimerFeatureProvider != null;
    this.sleepTimerFeatureProvider = sleepTimerFeatureProvider;
    assert toolbarEmitterProvider != null;
    this.toolbarEmitterProvider = toolbarEmitterProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert overlayEventFactoryProvider != null;
    this.overlayEventFactoryProvider = overlayEventFactoryProvider;
  }

  @Override
  public AudiobookSleepTimerHandler get() {
    // The argument order must match the handler's constructor: date util, sleep timer feature,
    // toolbar emitter, debug prefs, analytics, then overlay event factory.
    return new AudiobookSleepTimerHandler(
        readerDateUtilProvider.get(),
        sleepTimerFeatureProvider.get(),
        toolbarEmitterProvider.get(),
        debugPrefsProvider.get(),
        analyticsProvider.get(),
        overlayEventFactoryProvider.get());
  }

  /**
   * Unlike the no-argument event factories, this returns a new factory on every call because each
   * one holds the providers it was given.
   */
  public static Factory<AudiobookSleepTimerHandler> create(
      Provider<ReaderDateUtil> readerDateUtilProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<OverlayEventFactory> overlayEventFactoryProvider) {
    return new AudiobookSleepTimerHandler_Factory(
        readerDateUtilProvider,
        sleepTimerFeatureProvider,
        toolbarEmitterProvider,
        debugPrefsProvider,
        analyticsProvider,
        overlayEventFactoryProvider);
  }
}
