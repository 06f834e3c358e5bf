/*
 * Dagger factory for AudioPlayerModule.provideLoadControl; each get() returns a new
 * DefaultLoadControl through the module and rejects a null result with a NullPointerException.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.LoadControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioPlayerModule_ProvideLoadControlFactory implements Factory<LoadControl> {
  private final AudioPlayerModule module;

  public AudioPlayerModule_ProvideLoadControlFactory(AudioPlayerModule module) {  
    // The module is required, but this assert runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public LoadControl get() {    
    return Preconditions.checkNotNull(
        module.provideLoadControl(), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<LoadControl> create(AudioPlayerModule module) {   
    return new AudioPlayerModule_ProvideLoadControlFactory(module);
  }
}
