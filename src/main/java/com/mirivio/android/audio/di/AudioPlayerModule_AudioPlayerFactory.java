/*
 * Dagger factory that delegates to AudioPlayerModule.audioPlayer, taking a LoadControl and then a
 * MediaSourceBuilder from their providers on each get() and rejecting a null result. Every call
 * builds a new ExoPlayer through the module, so any reuse depends on whatever caches this
 * factory's result.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.LoadControl;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.MediaSourceBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_AudioPlayerFactory implements Factory<AudioPlayer> {
  private final AudioPlayerModule module;

  private final Provider<LoadControl> loadControlProvider;

  private final Provider<MediaSourceBuilder> mediaSourceBuilderProvider;

  public AudioPlayerModule_AudioPlayerFactory(
      AudioPlayerModule module, 
      Provider<LoadControl> loadControlProvider, 
      Provider<MediaSourceBuilder> mediaSourceBuilderProvider) {  
    assert module != null;
    this.module = module;  
    assert loadControlProvider != null;
    this.loadControlProvider = loadControlProvider;  
    assert mediaSourceBuilderProvider != null;
    this.mediaSourceBuilderProvider = mediaSourceBuilderProvider;
  }

  @Override
  public AudioPlayer get() {    
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.audioPlayer(loadControlProvider.get(), mediaSourceBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<AudioPlayer> create(
      AudioPlayerModule module, 
      Provider<LoadControl> loadControlProvider, 
      Provider<MediaSourceBuilder> mediaSourceBuilderProvider) {   
    return new AudioPlayerModule_AudioPlayerFactory(module, loadControlProvider, mediaSourceBuilderProvider);
  }
}
