/*
 * Builds a MarkAsFinishedOnClickListener from six providers. The constructor stores them, create
 * wraps them in a new factory, and get reads each provider once per call and passes the results in
 * the constructor's order.
 */
package com.mirivio.android.audio.ui.overlay;

import android.app.Activity;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAsFinishedOnClickListener_Factory implements Factory<MarkAsFinishedOnClickListener> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigation> navigationProvider;
  private final Provider<AudiobookContentLoader> contentLoaderProvider;
  private final Provider<AudioPlayer> audioPlayerProvider;
  private final Provider<AudiobookServiceAnalytics> analyticsProvider;
  private final Provider<BookHelper> bookHelperProvider;

  public MarkAsFinishedOnClickListener_Factory(
      Provider<Activity> activityProvider,
      Provider<Navigation> navigationProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<BookHelper> bookHelperProvider) {
    // These checks run only when the VM has assertions enabled; otherwise each provider is stored
    // as passed.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public MarkAsFinishedOnClickListener get() {
    // Every call yields a new listener with its own SerialDisposable, so listeners from separate
    // get calls do not cancel each other's taps. The arguments must stay in the order the
    // constructor declares them, activity first and book helper last.
    return new MarkAsFinishedOnClickListener(activityProvider.get(), navigationProvider.get(),
        contentLoaderProvider.get(), audioPlayerProvider.get(), analyticsProvider.get(), bookHelperProvider.get());
  }

  public static Factory<MarkAsFinishedOnClickListener> create(
      Provider<Activity> activityProvider,
      Provider<Navigation> navigationProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<BookHelper> bookHelperProvider) {
    // Returns a fresh factory on each call rather than a shared one, since a factory holds the
    // providers it was given.
    return new MarkAsFinishedOnClickListener_Factory(activityProvider, navigationProvider, contentLoaderProvider,
        audioPlayerProvider, analyticsProvider, bookHelperProvider);
  }
}
