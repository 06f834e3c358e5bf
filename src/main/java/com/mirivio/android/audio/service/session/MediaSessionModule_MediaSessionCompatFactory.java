/*
 * Adapts MediaSessionModule.mediaSessionCompat to Dagger's Factory interface. It holds the module
 * and the providers for the service and the callback, and on each get() it resolves both and calls
 * the module method.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.audio.service.AudioPlayerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaSessionModule_MediaSessionCompatFactory
    implements Factory<MediaSessionCompat> {
  private final MediaSessionModule module;

  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<MediaSessionCallback> callbackProvider;

  public MediaSessionModule_MediaSessionCompatFactory(
      MediaSessionModule module,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<MediaSessionCallback> callbackProvider) {
    assert module != null;
    this.module = module;
    assert audioPlayerServiceProvider != null;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public MediaSessionCompat get() {
    return Preconditions.checkNotNull(
        module.mediaSessionCompat(audioPlayerServiceProvider.get(), callbackProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Shorthand for the constructor; nothing is resolved until get() is called.
   */
  public static Factory<MediaSessionCompat> create(
      MediaSessionModule module,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<MediaSessionCallback> callbackProvider) {
    return new MediaSessionModule_MediaSessionCompatFactory(
        module, audioPlayerServiceProvider, callbackProvider);
  }
}
