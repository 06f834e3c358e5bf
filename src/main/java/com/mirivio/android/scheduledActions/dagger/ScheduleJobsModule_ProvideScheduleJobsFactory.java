/*
 * Supplies ScheduleJobs by calling the module's provideScheduleJobs with fresh values from four
 * providers on every get(), holding no instance of its own between calls. The module and the
 * providers are fixed at construction, and create is a static wrapper over the constructor.
 */
package com.mirivio.android.scheduledActions.dagger;

import android.app.NotificationManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.util.LoginStatusEmitter;
import com.mirivio.android.util.LogoutStatusEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleJobsModule_ProvideScheduleJobsFactory implements Factory<ScheduleJobs> {
  private final ScheduleJobsModule module;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<LogoutStatusEmitter> logoutStatusEmitterProvider;

  private final Provider<LoginStatusEmitter> loginStatusEmitterProvider;

  /**
   * The platform NotificationManager, fetched at each get() and passed to the module.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  public ScheduleJobsModule_ProvideScheduleJobsFactory(
      ScheduleJobsModule module,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<LogoutStatusEmitter> logoutStatusEmitterProvider,
      Provider<LoginStatusEmitter> loginStatusEmitterProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // These null checks only run when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert logoutStatusEmitterProvider != null;
    this.logoutStatusEmitterProvider = logoutStatusEmitterProvider;
    assert loginStatusEmitterProvider != null;
    this.loginStatusEmitterProvider = loginStatusEmitterProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ScheduleJobs get() {
    // The four values are fetched in argument order (device factory, logout emitter, login
    // emitter, then notification manager) just before the module call; a null from the module
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideScheduleJobs(
            deviceFactoryProvider.get(),
            logoutStatusEmitterProvider.get(),
            loginStatusEmitterProvider.get(),
            notificationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every parameter type differs, so the compiler rejects a swapped argument.
   */
  public static Factory<ScheduleJobs> create(
      ScheduleJobsModule module,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<LogoutStatusEmitter> logoutStatusEmitterProvider,
      Provider<LoginStatusEmitter> loginStatusEmitterProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new ScheduleJobsModule_ProvideScheduleJobsFactory(
        module,
        deviceFactoryProvider,
        logoutStatusEmitterProvider,
        loginStatusEmitterProvider,
        notificationManagerProvider);
  }
}
