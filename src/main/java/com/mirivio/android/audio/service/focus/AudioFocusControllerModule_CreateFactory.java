/*
 * Dagger factory for AudioFocusControllerModule.create. It holds the module plus four providers,
 * one for each argument of that method. Each get() pulls one value from every provider and asks
 * the module for a controller. A null result is rejected with a NullPointerException rather than
 * injected. The factory does not cache the controller it returns. The static create method wraps
 * the module and providers in a new factory.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioManager;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AudioFocusControllerModule_CreateFactory implements Factory<AudioFocusController> {
  private final AudioFocusControllerModule module;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudioFocusListener> focusListenerProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public AudioFocusControllerModule_CreateFactory(
      AudioFocusControllerModule module,
      Provider<AudioManager> audioManagerProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusListener> focusListenerProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {  
    // Checked only when assertions are enabled; a null module or provider is otherwise stored and
    // fails in get().
    assert module != null;
    this.module = module;
    assert audioManagerProvider != null;
    this.audioManagerProvider = audioManagerProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert focusListenerProvider != null;
    this.focusListenerProvider = focusListenerProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public AudioFocusController get() {  
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so callers never receive a null controller.
    return Preconditions.checkNotNull(
        module.create(audioManagerProvider.get(), audioPlayerProvider.get(), focusListenerProvider.get(), deviceFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory over the given module and providers; nothing is shared with other
   * factories.
   */
  public static Factory<AudioFocusController> create(
      AudioFocusControllerModule module,
      Provider<AudioManager> audioManagerProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusListener> focusListenerProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {  
    return new AudioFocusControllerModule_CreateFactory(module, audioManagerProvider, audioPlayerProvider, focusListenerProvider, deviceFactoryProvider);
  }
}
