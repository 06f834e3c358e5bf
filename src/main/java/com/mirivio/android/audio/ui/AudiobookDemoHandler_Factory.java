/*
 * Builds AudiobookDemoHandler instances from a demo flag, a playback handler and a toolbar speed
 * item. Each value is read from its provider on every get call, so the providers decide whether
 * these pieces are shared or fresh.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AudiobookDemoHandler_Factory implements Factory<AudiobookDemoHandler> {
  private final Provider<Boolean> isDemoProvider;
  private final Provider<AudiobookPlaybackHandler> playbackHandlerProvider;
  private final Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider;

  public AudiobookDemoHandler_Factory(
      Provider<Boolean> isDemoProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider) {
    // Each assert rejects a null provider only when assertions are enabled; otherwise a null
    // provider fails with NullPointerException in get.
    assert isDemoProvider != null;
    this.isDemoProvider = isDemoProvider;
    assert playbackHandlerProvider != null;
    this.playbackHandlerProvider = playbackHandlerProvider;
    assert toolbarSpeedItemProvider != null;
    this.toolbarSpeedItemProvider = toolbarSpeedItemProvider;
  }

  @Override
  public AudiobookDemoHandler get() {
    return new AudiobookDemoHandler(
        isDemoProvider.get(), playbackHandlerProvider.get(), toolbarSpeedItemProvider.get());
  }

  /**
   * Static shortcut to the constructor with the same three providers.
   */
  public static Factory<AudiobookDemoHandler> create(
      Provider<Boolean> isDemoProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider) {
    return new AudiobookDemoHandler_Factory(
        isDemoProvider, playbackHandlerProvider, toolbarSpeedItemProvider);
  }
}
