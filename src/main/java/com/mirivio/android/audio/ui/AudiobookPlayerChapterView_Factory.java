/*
 * Dagger factory that creates an AudiobookPlayerChapterView on each get(), handing it the Activity
 * from its provider.
 */
package com.mirivio.android.audio.ui;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerChapterView_Factory implements Factory<AudiobookPlayerChapterView> {
  private final Provider<Activity> activityProvider;

  public AudiobookPlayerChapterView_Factory(Provider<Activity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public AudiobookPlayerChapterView get() {
    // Nothing is cached here: each call builds a fresh wrapper, and that wrapper still needs
    // init() before use.
    return new AudiobookPlayerChapterView(activityProvider.get());
  }

  public static Factory<AudiobookPlayerChapterView> create(Provider<Activity> activityProvider) {
    return new AudiobookPlayerChapterView_Factory(activityProvider);
  }
}
