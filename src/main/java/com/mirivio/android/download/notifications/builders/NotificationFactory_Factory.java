/*
 * Builds a NotificationFactory from four builders: one multi, one active, one complete and one
 * failed. Each get() takes one builder from each provider and passes them in that order to the
 * NotificationFactory constructor. Unlike the builder factories, it has no members injector, so
 * the object is returned exactly as constructed. create() only captures the providers.
 */
package com.mirivio.android.download.notifications.builders;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationFactory_Factory implements Factory<NotificationFactory> {
  private final Provider<MultiNotificationBuilder> multiNotificationBuilderProvider;

  private final Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider;

  private final Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider;

  private final Provider<FailedNotificationBuilder> failedNotificationBuilderProvider;

  public NotificationFactory_Factory(
      Provider<MultiNotificationBuilder> multiNotificationBuilderProvider,
      Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider,
      Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider,
      Provider<FailedNotificationBuilder> failedNotificationBuilderProvider) {
    // These asserts guard nothing unless assertions are enabled. Otherwise a null provider is
    // stored and fails at the first get().
    assert multiNotificationBuilderProvider != null;
    this.multiNotificationBuilderProvider = multiNotificationBuilderProvider;
    assert activeNotificationBuilderProvider != null;
    this.activeNotificationBuilderProvider = activeNotificationBuilderProvider;
    assert completeNotificationBuilderProvider != null;
    this.completeNotificationBuilderProvider = completeNotificationBuilderProvider;
    assert failedNotificationBuilderProvider != null;
    this.failedNotificationBuilderProvider = failedNotificationBuilderProvider;
  }

  @Override
  public NotificationFactory get() {
    // Every call asks each provider once. The four builders are therefore as fresh or as shared as
    // those providers make them. Since the four parameter types differ, a reordering mistake here
    // would not compile.
    return new NotificationFactory(
        multiNotificationBuilderProvider.get(),
        activeNotificationBuilderProvider.get(),
        completeNotificationBuilderProvider.get(),
        failedNotificationBuilderProvider.get());
  }

  /**
   * Resolves nothing itself: the builders are obtained only when get() runs.
   */
  public static Factory<NotificationFactory> create(
      Provider<MultiNotificationBuilder> multiNotificationBuilderProvider,
      Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider,
      Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider,
      Provider<FailedNotificationBuilder> failedNotificationBuilderProvider) {
    return new NotificationFactory_Factory(
        multiNotificationBuilderProvider,
        activeNotificationBuilderProvider,
        completeNotificationBuilderProvider,
        failedNotificationBuilderProvider);
  }
}
