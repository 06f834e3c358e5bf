/*
 * Supplies FailedNotificationBuilder instances in which both the constructor-supplied Context and
 * the member-injected dependencies are present once get() returns.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FailedNotificationBuilder_Factory implements Factory<FailedNotificationBuilder> {
  /**
   * Held for the factory's lifetime and applied to every new builder, so one injector serves all
   * instances this factory creates.
   */
  private final MembersInjector<FailedNotificationBuilder> failedNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  public FailedNotificationBuilder_Factory(
      MembersInjector<FailedNotificationBuilder> failedNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    assert failedNotificationBuilderMembersInjector != null;
    this.failedNotificationBuilderMembersInjector = failedNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FailedNotificationBuilder get() {
    // A new builder is created on every call, so two get() calls give two distinct objects, each
    // injected separately.
    return MembersInjectors.injectMembers(
        failedNotificationBuilderMembersInjector,
        new FailedNotificationBuilder(contextProvider.get()));
  }

  public static Factory<FailedNotificationBuilder> create(
      MembersInjector<FailedNotificationBuilder> failedNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    return new FailedNotificationBuilder_Factory(failedNotificationBuilderMembersInjector, contextProvider);
  }
}
