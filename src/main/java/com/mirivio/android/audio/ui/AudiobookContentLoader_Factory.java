/*
 * Builds a new AudiobookContentLoader on each get call from the current content provider value;
 * create is a static shortcut to the constructor.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookContentLoader_Factory implements Factory<AudiobookContentLoader> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  public AudiobookContentLoader_Factory(Provider<SaxLiveContentProvider> contentProvider) {
    // The assert rejects a null provider only when assertions are enabled.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
  }

  @Override
  public AudiobookContentLoader get() {
    return new AudiobookContentLoader(contentProvider.get());
  }

  public static Factory<AudiobookContentLoader> create(
      Provider<SaxLiveContentProvider> contentProvider) {
    return new AudiobookContentLoader_Factory(contentProvider);
  }
}
