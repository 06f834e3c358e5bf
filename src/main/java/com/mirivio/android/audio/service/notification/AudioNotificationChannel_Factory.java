/*
 * Creates a new AudioNotificationChannel on each get() from a Context and a NotificationManager
 * taken from their providers. This factory does not cache anything itself, so whether one shared
 * channel object exists depends on how the graph scopes it.
 */
package com.mirivio.android.audio.service.notification;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioNotificationChannel_Factory implements Factory<AudioNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AudioNotificationChannel_Factory(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public AudioNotificationChannel get() {  
    // Constructing the object does not register the channel. Registration happens only when
    // start() is later called on it.
    return new AudioNotificationChannel(contextProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<AudioNotificationChannel> create(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {  
    return new AudioNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }
}
