/*
 * Produces the generic action handler from five dependencies through the module's provide method.
 * The inputs match those of the account-credited handler factory, except that no user provider is
 * taken. The module plus five providers are fixed at construction. Each get() resolves them again
 * and passes them on, and a null result becomes a NullPointerException.
 */
package com.mirivio.android.fcm.dagger;

import android.app.NotificationManager;
import android.content.Context;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.LogoutStatusEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FcmModule_ProvideGenericActionHandlerFactory implements Factory<GenericActionHandler> {
  /**
   * Kept only for delegating to provideGenericActionHandler inside get().
   */
  private final FcmModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LogoutStatusEmitter> logoutStatusEmitterProvider;

  public FcmModule_ProvideGenericActionHandlerFactory(
      FcmModule module,
      Provider<Context> contextProvider,
      Provider<Navigation> navigationProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LogoutStatusEmitter> logoutStatusEmitterProvider) {
    // Null arguments are caught here only when assertions are on. Otherwise the first get() throws
    // a NullPointerException when it dereferences the stored null.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert logoutStatusEmitterProvider != null;
    this.logoutStatusEmitterProvider = logoutStatusEmitterProvider;
  }

  @Override
  public GenericActionHandler get() {
    // Arguments are resolved left to right: context, navigation, notification manager, analytics,
    // then logout status emitter, matching the module method's parameter order.
    return Preconditions.checkNotNull(
        module.provideGenericActionHandler(
            contextProvider.get(),
            navigationProvider.get(),
            notificationManagerProvider.get(),
            analyticsProvider.get(),
            logoutStatusEmitterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut with the constructor's argument order.
   */
  public static Factory<GenericActionHandler> create(
      FcmModule module,
      Provider<Context> contextProvider,
      Provider<Navigation> navigationProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LogoutStatusEmitter> logoutStatusEmitterProvider) {
    return new FcmModule_ProvideGenericActionHandlerFactory(
        module,
        contextProvider,
        navigationProvider,
        notificationManagerProvider,
        analyticsProvider,
        logoutStatusEmitterProvider);
  }
}
