/*
 * Dagger factory for MediaSourceBuilder that asks its LoadControl provider and then its
 * UniqueIdProvider provider on each get(), hands both to
 * AudioPlayerModule.provideMediaSourceBuilder, and throws NullPointerException if the module
 * returns null. The LoadControl received here supplies the builder's allocator, so which
 * LoadControl instance arrives decides whether buffer memory is shared with the player.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.LoadControl;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideMediaSourceBuilderFactory implements Factory<MediaSourceBuilder> {
  private final AudioPlayerModule module;

  private final Provider<LoadControl> loadControlProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public AudioPlayerModule_ProvideMediaSourceBuilderFactory(
      AudioPlayerModule module, 
      Provider<LoadControl> loadControlProvider, 
      Provider<UniqueIdProvider> uniqueIdProvider) {  
    assert module != null;
    this.module = module;  
    assert loadControlProvider != null;
    this.loadControlProvider = loadControlProvider;  
    assert uniqueIdProvider != null;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public MediaSourceBuilder get() {    
    // Both providers are queried before the module runs, so a failure in either one prevents the
    // module call.
    return Preconditions.checkNotNull(
        module.provideMediaSourceBuilder(loadControlProvider.get(), uniqueIdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<MediaSourceBuilder> create(
      AudioPlayerModule module, 
      Provider<LoadControl> loadControlProvider, 
      Provider<UniqueIdProvider> uniqueIdProvider) {   
    return new AudioPlayerModule_ProvideMediaSourceBuilderFactory(module, loadControlProvider, uniqueIdProvider);
  }
}
