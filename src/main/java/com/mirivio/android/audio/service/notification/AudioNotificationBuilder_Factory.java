/*
 * Creates a new AudioNotificationBuilder on every get() by pulling the service and the
 * MediaControllerCompat from their providers. Each instance therefore builds its own three
 * media-button PendingIntents in its constructor. The asserts that guard the providers run only
 * when assertions are enabled.
 */
package com.mirivio.android.audio.service.notification;

import android.support.v4.media.session.MediaControllerCompat;

import com.mirivio.android.audio.service.AudioPlayerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioNotificationBuilder_Factory implements Factory<AudioNotificationBuilder> {
  private final Provider<AudioPlayerService> contextProvider;

  private final Provider<MediaControllerCompat> mediaControllerProvider;

  public AudioNotificationBuilder_Factory(Provider<AudioPlayerService> contextProvider,
      Provider<MediaControllerCompat> mediaControllerProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mediaControllerProvider != null;
    this.mediaControllerProvider = mediaControllerProvider;
  }

  @Override
  public AudioNotificationBuilder get() {  
    // The two provider values are taken fresh on each call. The resulting builder reads metadata
    // from whichever controller the provider hands out at that moment.
    return new AudioNotificationBuilder(contextProvider.get(), mediaControllerProvider.get());
  }

  public static Factory<AudioNotificationBuilder> create(
      Provider<AudioPlayerService> contextProvider,
      Provider<MediaControllerCompat> mediaControllerProvider) {  
    return new AudioNotificationBuilder_Factory(contextProvider, mediaControllerProvider);
  }
}
