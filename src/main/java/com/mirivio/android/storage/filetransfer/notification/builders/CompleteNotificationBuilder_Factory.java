/*
 * Builds CompleteNotificationBuilder objects. Each get() reads a Context from the provider and
 * calls the constructor with it. It then hands the result to MembersInjectors.injectMembers, which
 * applies the stored MembersInjector and returns the same builder.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CompleteNotificationBuilder_Factory implements Factory<CompleteNotificationBuilder> {
  private final MembersInjector<CompleteNotificationBuilder> completeNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  public CompleteNotificationBuilder_Factory(
      MembersInjector<CompleteNotificationBuilder> completeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    // Assertions guard both arguments only when enabled. With them off, a null injector surfaces
    // later, at the first get().
    assert completeNotificationBuilderMembersInjector != null;
    this.completeNotificationBuilderMembersInjector = completeNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CompleteNotificationBuilder get() {
    return MembersInjectors.injectMembers(
        completeNotificationBuilderMembersInjector,
        new CompleteNotificationBuilder(contextProvider.get()));
  }

  /**
   * Static entry point that forwards to the constructor, keeping the same argument order.
   */
  public static Factory<CompleteNotificationBuilder> create(
      MembersInjector<CompleteNotificationBuilder> completeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    return new CompleteNotificationBuilder_Factory(completeNotificationBuilderMembersInjector, contextProvider);
  }
}
