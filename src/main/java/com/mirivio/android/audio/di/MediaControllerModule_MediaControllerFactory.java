/*
 * Dagger factory that takes the AudioPlayerService and then the MediaSessionHandler from their
 * providers on each get(), passes them to MediaControllerModule.mediaController, and checks the
 * result. The module returns null when creating the controller throws RemoteException, and this
 * factory turns that null into a NullPointerException carrying the message below.
 */
package com.mirivio.android.audio.di;

import android.support.v4.media.session.MediaControllerCompat;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.session.MediaSessionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaControllerModule_MediaControllerFactory implements Factory<MediaControllerCompat> {
  private final MediaControllerModule module;

  private final Provider<AudioPlayerService> serviceProvider;

  /**
   * The controller connects to the session token that this handler returns.
   */
  private final Provider<MediaSessionHandler> sessionHandlerProvider;

  public MediaControllerModule_MediaControllerFactory(
      MediaControllerModule module, 
      Provider<AudioPlayerService> serviceProvider, 
      Provider<MediaSessionHandler> sessionHandlerProvider) {  
    assert module != null;
    this.module = module;  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;  
    assert sessionHandlerProvider != null;
    this.sessionHandlerProvider = sessionHandlerProvider;
  }

  @Override
  public MediaControllerCompat get() {    
    return Preconditions.checkNotNull(
        module.mediaController(serviceProvider.get(), sessionHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<MediaControllerCompat> create(
      MediaControllerModule module, 
      Provider<AudioPlayerService> serviceProvider, 
      Provider<MediaSessionHandler> sessionHandlerProvider) {   
    return new MediaControllerModule_MediaControllerFactory(module, serviceProvider, sessionHandlerProvider);
  }
}
