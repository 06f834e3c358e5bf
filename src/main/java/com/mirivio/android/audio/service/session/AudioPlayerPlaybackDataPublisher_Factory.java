/*
 * Dagger factory that builds AudioPlayerPlaybackDataPublisher from three providers. It asks each
 * provider for a value on every get(), so scoping is left to the providers themselves.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerPlaybackDataPublisher_Factory
        implements Factory<AudioPlayerPlaybackDataPublisher> {
  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider;

  public AudioPlayerPlaybackDataPublisher_Factory(
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null provider is stored and fails later, in get().
    assert chapterPublisherProvider != null;
    this.chapterPublisherProvider = chapterPublisherProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert storedPlaybackSpeedProvider != null;
    this.storedPlaybackSpeedProvider = storedPlaybackSpeedProvider;
  }

  @Override
  public AudioPlayerPlaybackDataPublisher get() {
    // Providers are read in the constructor's parameter order: chapter publisher, audio player,
    // stored speed. Each call returns a new publisher instance.
    return new AudioPlayerPlaybackDataPublisher(
        chapterPublisherProvider.get(),
        audioPlayerProvider.get(),
        storedPlaybackSpeedProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It only forwards the three providers.
   */
  public static Factory<AudioPlayerPlaybackDataPublisher> create(
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider) {
    return new AudioPlayerPlaybackDataPublisher_Factory(chapterPublisherProvider, audioPlayerProvider, storedPlaybackSpeedProvider);
  }
}
