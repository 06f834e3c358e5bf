/*
 * Dagger factory for the notification channel, combining a Context provider and a
 * NotificationManager provider. Each get builds a new instance from both. Singleton scoping is
 * left to whatever component wraps this factory.
 */
package com.mirivio.android.recommendations;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsNotificationChannel_Factory implements Factory<RecommendationsNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * Each provider is asserted non-null before being stored, but only when Java assertions are
   * enabled.
   */
  public RecommendationsNotificationChannel_Factory(Provider<Context> contextProvider, Provider<NotificationManager> notificationManagerProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public RecommendationsNotificationChannel get() {  
    // Both providers are asked on every call, so their own scoping decides whether the same
    // Context or manager comes back.
    return new RecommendationsNotificationChannel(contextProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<RecommendationsNotificationChannel> create(Provider<Context> contextProvider, Provider<NotificationManager> notificationManagerProvider) {  
    return new RecommendationsNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }
}
