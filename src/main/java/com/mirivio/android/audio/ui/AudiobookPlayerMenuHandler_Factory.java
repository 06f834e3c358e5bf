/*
 * Supplies AudiobookPlayerMenuHandler instances to Dagger. It holds one Provider for each
 * constructor dependency, and on every get() it takes a value from each provider and passes them
 * in the constructor's order. The providers, not this class, decide whether those dependencies are
 * new objects or shared ones.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.problem.ProblemReporter;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A dagger @Factory for constructing instances of {@link AudiobookPlayerMenuHandler}.
 */
public final class AudiobookPlayerMenuHandler_Factory implements Factory<AudiobookPlayerMenuHandler> {
  private final Provider<AudiobookContentLoader> contentLoaderProvider;
  private final Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider;
  private final Provider<ProblemReporter> problemReporterProvider;
  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;
  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public AudiobookPlayerMenuHandler_Factory(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider,
      Provider<ProblemReporter> problemReporterProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null provider is
    // stored and fails with a NullPointerException only once get() calls it.
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert tocScreenHandlerProvider != null;
    this.tocScreenHandlerProvider = tocScreenHandlerProvider;
    assert problemReporterProvider != null;
    this.problemReporterProvider = problemReporterProvider;
    assert toolbarEmitterProvider != null;
    this.toolbarEmitterProvider = toolbarEmitterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AudiobookPlayerMenuHandler get() {
    // Every call builds a new handler, so two get() results never share a CompositeDisposable or
    // its subscriptions.
    return new AudiobookPlayerMenuHandler(
        contentLoaderProvider.get(),
        tocScreenHandlerProvider.get(),
        problemReporterProvider.get(),
        toolbarEmitterProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Behaves exactly like calling the constructor. Adding a handler dependency means adding a
   * provider field, a parameter to both the constructor and create(), an assignment, and a get()
   * argument, all in matching order.
   */
  public static Factory<AudiobookPlayerMenuHandler> create(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider,
      Provider<ProblemReporter> problemReporterProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    return new AudiobookPlayerMenuHandler_Factory(
        contentLoaderProvider,
        tocScreenHandlerProvider,
        problemReporterProvider,
        toolbarEmitterProvider,
        analyticsProvider);
  }
}
