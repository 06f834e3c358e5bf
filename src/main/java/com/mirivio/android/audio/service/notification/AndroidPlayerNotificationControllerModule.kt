/*
 * Dagger module that supplies the audio player notification controller and the preference key it
 * is built with. Dagger resolves each constructor argument from the graph, and the StringPrefs
 * argument comes from the second provider here, which fixes it to the played-content-id setting.
 * Neither provider is scoped, so Dagger calls the provider again for each injection and builds a
 * new controller each time.
 */
package com.mirivio.android.audio.service.notification

import android.app.NotificationManager
import com.mirivio.android.audio.service.AudioPlayerService
import com.mirivio.android.audio.service.session.MediaSessionHandler
import com.mirivio.android.audio.ui.AudiobookContentLoader
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.settings.SettingsProvider.StringPrefs
import com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_PLAYED_CONTENT_ID
import dagger.Module
import dagger.Provides

@Module
class AndroidPlayerNotificationControllerModule {

  @Provides
  fun provideAudioPlayerNotificationController(
      sessionHandler: MediaSessionHandler,
      contentLoader: AudiobookContentLoader,
      notificationCreator: AudioNotificationBuilder,
      audioPlayerService: AudioPlayerService,
      notificationManager: NotificationManager,
      deviceFactory: DeviceFactory,
      stringPrefs: StringPrefs): AudioPlayerNotificationController {
    return AudioPlayerNotificationController(
        sessionHandler,
        contentLoader,
        notificationCreator,
        audioPlayerService,
        notificationManager,
        deviceFactory,
        stringPrefs)
  }

  /**
   * Any StringPrefs requested from a graph holding this module resolves to this single key.
   */
  @Provides
  fun providePlayerContentIdPrefs(): StringPrefs = SETTINGS_PLAYED_CONTENT_ID

}
