/*
 * Produces the account-credited action handler by resolving six dependencies and passing them to
 * the module's provide method, which does the actual construction. The module and the six
 * providers are captured once at creation. Every get() resolves each provider again and calls the
 * module again. A null result from the module becomes a NullPointerException, so callers always
 * receive a non-null handler or an exception.
 */
package com.mirivio.android.fcm.dagger;

import android.app.NotificationManager;
import android.content.Context;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.util.LogoutStatusEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FcmModule_ProvideAccountCreditedActionHandlerFactory implements Factory<AccountCreditedActionHandler> {
  /**
   * Held only so get() can delegate to provideAccountCreditedActionHandler; no other member reads
   * it.
   */
  private final FcmModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<LogoutStatusEmitter> logoutStatusEmitterProvider;

  public FcmModule_ProvideAccountCreditedActionHandlerFactory(
      FcmModule module,
      Provider<Context> contextProvider,
      Provider<Navigation> navigationProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserProvider> userProvider,
      Provider<LogoutStatusEmitter> logoutStatusEmitterProvider) {
    // Each assert guards a null argument only when assertions are enabled. With them off, a null
    // is stored and fails later when get() dereferences it.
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
    assert userProvider != null;
    this.userProvider = userProvider;
    assert logoutStatusEmitterProvider != null;
    this.logoutStatusEmitterProvider = logoutStatusEmitterProvider;
  }

  @Override
  public AccountCreditedActionHandler get() {
    // Providers are called left to right in the module method's parameter order: context,
    // navigation, notification manager, analytics, user provider, logout status emitter. An
    // exception from any provider aborts get() before the module is called.
    return Preconditions.checkNotNull(
        module.provideAccountCreditedActionHandler(
            contextProvider.get(),
            navigationProvider.get(),
            notificationManagerProvider.get(),
            analyticsProvider.get(),
            userProvider.get(),
            logoutStatusEmitterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut taking the same arguments, in the same order, as the constructor.
   */
  public static Factory<AccountCreditedActionHandler> create(
      FcmModule module,
      Provider<Context> contextProvider,
      Provider<Navigation> navigationProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserProvider> userProvider,
      Provider<LogoutStatusEmitter> logoutStatusEmitterProvider) {
    return new FcmModule_ProvideAccountCreditedActionHandlerFactory(
        module,
        contextProvider,
        navigationProvider,
        notificationManagerProvider,
        analyticsProvider,
        userProvider,
        logoutStatusEmitterProvider);
  }
}
