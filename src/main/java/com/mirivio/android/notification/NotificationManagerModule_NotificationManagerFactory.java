/*
 * Dagger factory for NotificationManager: each get asks the context provider for a Context and
 * passes it to the module's notificationManager method. Nothing is cached here, so every get
 * repeats that call. A null from the module becomes a NullPointerException carrying the message
 * below.
 */
package com.mirivio.android.notification;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationManagerModule_NotificationManagerFactory implements Factory<NotificationManager> {
  private final NotificationManagerModule module;

  private final Provider<Context> contextProvider;

  public NotificationManagerModule_NotificationManagerFactory(NotificationManagerModule module, Provider<Context> contextProvider) {
    // Asserts run only when assertions are enabled; otherwise a null is stored here and fails
    // later, inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(
        module.notificationManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(NotificationManagerModule module, Provider<Context> contextProvider) {
    return new NotificationManagerModule_NotificationManagerFactory(module, contextProvider);
  }
}
