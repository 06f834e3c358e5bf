/*
 * Dagger factory for TocItemViewHolderFactory. It passes along the date-util and playback-handler
 * providers themselves rather than resolved instances. Resolving them is left to the holder
 * factory it builds.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TocItemViewHolderFactory_Factory implements Factory<TocItemViewHolderFactory> {
  private final Provider<ReaderDateUtil> dateUtilProvider;
  private final Provider<AudiobookPlaybackHandler> playbackHandlerProvider;

  public TocItemViewHolderFactory_Factory(Provider<ReaderDateUtil> dateUtilProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider) {
    // Checked only when assertions are enabled.
    assert dateUtilProvider != null;
    this.dateUtilProvider = dateUtilProvider;
    assert playbackHandlerProvider != null;
    this.playbackHandlerProvider = playbackHandlerProvider;
  }

  @Override
  public TocItemViewHolderFactory get() {
    // A new holder factory is built on every get() call.
    return new TocItemViewHolderFactory(dateUtilProvider, playbackHandlerProvider);
  }

  public static Factory<TocItemViewHolderFactory> create(Provider<ReaderDateUtil> dateUtilProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider) {
    return new TocItemViewHolderFactory_Factory(dateUtilProvider, playbackHandlerProvider);
  }
}
