/*
 * Supplies an AbstractFreshInstallationNotification by calling the module's provide method with a
 * Context and a Navigation taken from their providers at each get().
 */
package com.mirivio.android.scheduledActions.dagger;

import android.content.Context;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleJobsModule_ProvideFreshInstallationNotificationFactory implements Factory<AbstractFreshInstallationNotification> {
  private final ScheduleJobsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Navigation> navigationProvider;

  public ScheduleJobsModule_ProvideFreshInstallationNotificationFactory(
      ScheduleJobsModule module,
      Provider<Context> contextProvider,
      Provider<Navigation> navigationProvider) {
    // Checked only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public AbstractFreshInstallationNotification get() {
    // No caching here: every call runs the module method again, and a null result throws a
    // NullPointerException carrying this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideFreshInstallationNotification(contextProvider.get(), navigationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry that just wraps the constructor; the arguments are stored, not read.
   */
  public static Factory<AbstractFreshInstallationNotification> create(
      ScheduleJobsModule module,
      Provider<Context> contextProvider,
      Provider<Navigation> navigationProvider) {
    return new ScheduleJobsModule_ProvideFreshInstallationNotificationFactory(module, contextProvider, navigationProvider);
  }
}
