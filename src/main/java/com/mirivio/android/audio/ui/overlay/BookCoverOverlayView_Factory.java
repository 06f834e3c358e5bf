/*
 * Builds a BookCoverOverlayView from the Activity supplied by its provider; create wraps the
 * provider, and get makes a new view on each call.
 */
package com.mirivio.android.audio.ui.overlay;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookCoverOverlayView_Factory implements Factory<BookCoverOverlayView> {
  private final Provider<Activity> activityProvider;

  public BookCoverOverlayView_Factory(Provider<Activity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public BookCoverOverlayView get() {
    // The provider is read on every call, so nothing is built until a view is requested.
    return new BookCoverOverlayView(activityProvider.get());
  }

  public static Factory<BookCoverOverlayView> create(Provider<Activity> activityProvider) {
    return new BookCoverOverlayView_Factory(activityProvider);
  }
}
