/*
 * Supplies CanceledNotificationBuilder objects. get() constructs one with a Context from the
 * provider and then runs the stored MembersInjector on it to fill its injected members. Callers
 * receive that injected instance.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CanceledNotificationBuilder_Factory implements Factory<CanceledNotificationBuilder> {
  private final MembersInjector<CanceledNotificationBuilder> canceledNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  public CanceledNotificationBuilder_Factory(
      MembersInjector<CanceledNotificationBuilder> canceledNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    assert canceledNotificationBuilderMembersInjector != null;
    this.canceledNotificationBuilderMembersInjector = canceledNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CanceledNotificationBuilder get() {
    // The order is fixed: construct, then inject. Anything the builder takes from injected members
    // must be used after get(), not inside its constructor.
    return MembersInjectors.injectMembers(
        canceledNotificationBuilderMembersInjector,
        new CanceledNotificationBuilder(contextProvider.get()));
  }

  public static Factory<CanceledNotificationBuilder> create(
      MembersInjector<CanceledNotificationBuilder> canceledNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    return new CanceledNotificationBuilder_Factory(canceledNotificationBuilderMembersInjector, contextProvider);
  }
}
