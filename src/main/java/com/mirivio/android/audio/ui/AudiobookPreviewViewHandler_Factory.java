/*
 * Supplies an AudiobookPreviewViewHandler for injection. On every get it reads the preview flag
 * and then the playback handler from their providers and passes them, in that order, to the
 * handler's constructor.
 */
package com.mirivio.android.audio.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPreviewViewHandler_Factory implements Factory<AudiobookPreviewViewHandler> {
  private final Provider<Boolean> isPreviewProvider;
  private final Provider<AudiobookPlaybackHandler> audioBookPlaybackHandlerProvider;
  
  public AudiobookPreviewViewHandler_Factory(
      Provider<Boolean> isPreviewProvider,
      Provider<AudiobookPlaybackHandler> audioBookPlaybackHandlerProvider) {  
    // Each assert guards its provider only when assertions are enabled at runtime. With them off,
    // a null provider is stored and surfaces as a failure inside get.
    assert isPreviewProvider != null;
    this.isPreviewProvider = isPreviewProvider;
    assert audioBookPlaybackHandlerProvider != null;
    this.audioBookPlaybackHandlerProvider = audioBookPlaybackHandlerProvider;
  }
  
  @Override
  public AudiobookPreviewViewHandler get() {  
    return new AudiobookPreviewViewHandler(
        isPreviewProvider.get(),
        audioBookPlaybackHandlerProvider.get());
  }
  
  public static Factory<AudiobookPreviewViewHandler> create(
      Provider<Boolean> isPreviewProvider,
      Provider<AudiobookPlaybackHandler> audioBookPlaybackHandlerProvider) {  
    return new AudiobookPreviewViewHandler_Factory(isPreviewProvider, audioBookPlaybackHandlerProvider);
  }
}
