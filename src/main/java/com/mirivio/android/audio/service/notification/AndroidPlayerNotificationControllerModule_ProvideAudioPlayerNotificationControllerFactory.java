/*
 * Supplies AudioPlayerNotificationController instances by holding one Provider per argument of the
 * module's provide method. On each get(), it pulls a fresh value from every provider and passes
 * them, in parameter order, to
 * AndroidPlayerNotificationControllerModule.provideAudioPlayerNotificationController. The static
 * create method is the usual way to wire a module and its seven providers into a new factory.
 * Nothing is cached here, so every get() call reaches the module again.
 */
package com.mirivio.android.audio.service.notification;

import android.app.NotificationManager;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory implements Factory<AudioPlayerNotificationController> {
  private final AndroidPlayerNotificationControllerModule module;

  private final Provider<MediaSessionHandler> sessionHandlerProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<AudioNotificationBuilder> notificationCreatorProvider;

  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<SettingsProvider.StringPrefs> stringPrefsProvider;

  public AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory(
      AndroidPlayerNotificationControllerModule module,
      Provider<MediaSessionHandler> sessionHandlerProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudioNotificationBuilder> notificationCreatorProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<SettingsProvider.StringPrefs> stringPrefsProvider) {  
    // Each assert is checked only when Java assertions are enabled. Without them, a null argument
    // is stored anyway and only fails as a NullPointerException once get() dereferences it.
    assert module != null;
    this.module = module;
    assert sessionHandlerProvider != null;
    this.sessionHandlerProvider = sessionHandlerProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert notificationCreatorProvider != null;
    this.notificationCreatorProvider = notificationCreatorProvider;
    assert audioPlayerServiceProvider != null;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert stringPrefsProvider != null;
    this.stringPrefsProvider = stringPrefsProvider;
  }

  @Override
  public AudioPlayerNotificationController get() {  
    // Every provider is asked for a value on each call, in the order the module method declares
    // its parameters. If the module returns null, checkNotNull throws a NullPointerException
    // carrying this message, so a caller never receives a null controller.
    return Preconditions.checkNotNull(
        module.provideAudioPlayerNotificationController(sessionHandlerProvider.get(), contentLoaderProvider.get(), notificationCreatorProvider.get(), audioPlayerServiceProvider.get(), notificationManagerProvider.get(), deviceFactoryProvider.get(), stringPrefsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the result typed as
   * Factory<AudioPlayerNotificationController>, which is the form the dependency graph stores.
   */
  public static Factory<AudioPlayerNotificationController> create(
      AndroidPlayerNotificationControllerModule module,
      Provider<MediaSessionHandler> sessionHandlerProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudioNotificationBuilder> notificationCreatorProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<SettingsProvider.StringPrefs> stringPrefsProvider) {  
    return new AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory(module, sessionHandlerProvider, contentLoaderProvider, notificationCreatorProvider, audioPlayerServiceProvider, notificationManagerProvider, deviceFactoryProvider, stringPrefsProvider);
  }
}
