/*
 * Builds AudiobookPlayerPresenter instances for Dagger from sixteen providers, one for each
 * presenter constructor parameter. The constructor stores the providers, get() takes one value
 * from each and calls the presenter constructor, and create() is a static shortcut to the
 * constructor. All sixteen dependency types are different, so passing arguments in the wrong order
 * fails to compile instead of quietly swapping handlers. Adding or removing a presenter dependency
 * means changing the field list, both parameter lists, the assignments and the get() call
 * together.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerHandler;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedHandler;
import com.mirivio.android.audio.ui.overlay.OverlayDelegate;
import com.mirivio.android.audio.ui.overlay.OverlayEventCoordinator;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A dagger @Factory for constructing instances of {@link AudiobookPlayerPresenter}.
 */
public final class AudiobookPlayerPresenter_Factory implements Factory<AudiobookPlayerPresenter> {
  /**
   * The providers are stored, not called, so no dependency is obtained until get() runs.
   */
  private final Provider<AudiobookPlayerBookProgressUpdater> bookProgressUpdaterProvider;
  private final Provider<AudiobookPlayerCoverImageHandler> coverImageHandlerProvider;
  /**
   * This provider supplies the playback handler that the presenter also exposes as its seekbar
   * listener.
   */
  private final Provider<AudiobookPlaybackHandler> playbackHandlerProvider;
  private final Provider<ChapterTitleHandler> chapterTitleHandlerProvider;
  private final Provider<ChapterStatsHandler> chapterStatsHandlerProvider;
  /**
   * Whatever this provider returns becomes the presenter's menu handler, whose start() and stop()
   * the presenter drives.
   */
  private final Provider<AudiobookPlayerMenuHandler> menuHandlerProvider;
  private final Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider;
  private final Provider<AudiobookServiceAnalytics> analyticsProvider;
  private final Provider<OverlayDelegate> overlayDelegateProvider;
  private final Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider;
  private final Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider;
  private final Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider;
  private final Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider;
  /**
   * The view initializer supplied here is the one the presenter runs before it starts any other
   * handler.
   */
  private final Provider<AudiobookPlayerViewInitializer> viewInitializerProvider;
  private final Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider;
  private final Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider;

  public AudiobookPlayerPresenter_Factory(
      Provider<AudiobookPlayerBookProgressUpdater> bookProgressUpdaterProvider,
      Provider<AudiobookPlayerCoverImageHandler> coverImageHandlerProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<ChapterTitleHandler> chapterTitleHandlerProvider,
      Provider<ChapterStatsHandler> chapterStatsHandlerProvider,
      Provider<AudiobookPlayerMenuHandler> menuHandlerProvider,
      Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<OverlayDelegate> overlayDelegateProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider,
      Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider,
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<AudiobookPlayerViewInitializer> viewInitializerProvider,
      Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider,
      Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is accepted
    // here and fails with a NullPointerException only when get() calls it.
    assert bookProgressUpdaterProvider != null;
    this.bookProgressUpdaterProvider = bookProgressUpdaterProvider;
    assert coverImageHandlerProvider != null;
    this.coverImageHandlerProvider = coverImageHandlerProvider;
    assert playbackHandlerProvider != null;
    this.playbackHandlerProvider = playbackHandlerProvider;
    assert chapterTitleHandlerProvider != null;
    this.chapterTitleHandlerProvider = chapterTitleHandlerProvider;
    assert chapterStatsHandlerProvider != null;
    this.chapterStatsHandlerProvider = chapterStatsHandlerProvider;
    assert menuHandlerProvider != null;
    this.menuHandlerProvider = menuHandlerProvider;
    assert breadcrumbHandlerProvider != null;
    this.breadcrumbHandlerProvider = breadcrumbHandlerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert overlayDelegateProvider != null;
    this.overlayDelegateProvider = overlayDelegateProvider;
    assert toolbarSpeedItemProvider != null;
    this.toolbarSpeedItemProvider = toolbarSpeedItemProvider;
    assert overlayEventCoordinatorProvider != null;
    this.overlayEventCoordinatorProvider = overlayEventCoordinatorProvider;
    assert markAsFinishedHandlerProvider != null;
    this.markAsFinishedHandlerProvider = markAsFinishedHandlerProvider;
    assert sleepTimerHandlerProvider != null;
    this.sleepTimerHandlerProvider = sleepTimerHandlerProvider;
    assert viewInitializerProvider != null;
    this.viewInitializerProvider = viewInitializerProvider;
    assert audiobookPreviewViewHandlerProvider != null;
    this.audiobookPreviewViewHandlerProvider = audiobookPreviewViewHandlerProvider;
    assert audiobookDemoHandlerProvider != null;
    this.audiobookDemoHandlerProvider = audiobookDemoHandlerProvider;
  }

  @Override
  public AudiobookPlayerPresenter get() {
    // Java evaluates arguments left to right, so on every get() the providers are called in
    // parameter order, from the book progress updater first to the demo handler last. Each call
    // returns a new presenter.
    return new AudiobookPlayerPresenter(
        bookProgressUpdaterProvider.get(),
        coverImageHandlerProvider.get(),
        playbackHandlerProvider.get(),
        chapterTitleHandlerProvider.get(),
        chapterStatsHandlerProvider.get(),
        menuHandlerProvider.get(),
        breadcrumbHandlerProvider.get(),
        analyticsProvider.get(),
        overlayDelegateProvider.get(),
        toolbarSpeedItemProvider.get(),
        overlayEventCoordinatorProvider.get(),
        markAsFinishedHandlerProvider.get(),
        sleepTimerHandlerProvider.get(),
        viewInitializerProvider.get(),
        audiobookPreviewViewHandlerProvider.get(),
        audiobookDemoHandlerProvider.get());
  }

  /**
   * Returns the new factory through the Factory interface; it does nothing beyond the constructor,
   * so both ways of building the factory behave the same.
   */
  public static Factory<AudiobookPlayerPresenter> create(
      Provider<AudiobookPlayerBookProgressUpdater> bookProgressUpdaterProvider,
      Provider<AudiobookPlayerCoverImageHandler> coverImageHandlerProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<ChapterTitleHandler> chapterTitleHandlerProvider,
      Provider<ChapterStatsHandler> chapterStatsHandlerProvider,
      Provider<AudiobookPlayerMenuHandler> menuHandlerProvider,
      Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<OverlayDelegate> overlayDelegateProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider,
      Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider,
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<AudiobookPlayerViewInitializer> viewInitializerProvider,
      Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider,
      Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider) {
    return new AudiobookPlayerPresenter_Factory(
        bookProgressUpdaterProvider,
        coverImageHandlerProvider,
        playbackHandlerProvider,
        chapterTitleHandlerProvider,
        chapterStatsHandlerProvider,
        menuHandlerProvider,
        breadcrumbHandlerProvider,
        analyticsProvider,
        overlayDelegateProvider,
        toolbarSpeedItemProvider,
        overlayEventCoordinatorProvider,
        markAsFinishedHandlerProvider,
        sleepTimerHandlerProvider,
        viewInitializerProvider,
        audiobookPreviewViewHandlerProvider,
        audiobookDemoHandlerProvider);
  }
}
