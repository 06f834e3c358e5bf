/*
 * Produces CancelingNotificationBuilder instances for Dagger, combining constructor injection of a
 * Context with member injection through the stored MembersInjector.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CancelingNotificationBuilder_Factory implements Factory<CancelingNotificationBuilder> {
  private final MembersInjector<CancelingNotificationBuilder> cancelingNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  public CancelingNotificationBuilder_Factory(
      MembersInjector<CancelingNotificationBuilder> cancelingNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    assert cancelingNotificationBuilderMembersInjector != null;
    this.cancelingNotificationBuilderMembersInjector = cancelingNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelingNotificationBuilder get() {
    // The Context is fetched before the builder exists, while members are injected only
    // afterwards. The reverse order is impossible because injection needs an existing instance.
    return MembersInjectors.injectMembers(
        cancelingNotificationBuilderMembersInjector,
        new CancelingNotificationBuilder(contextProvider.get()));
  }

  public static Factory<CancelingNotificationBuilder> create(
      MembersInjector<CancelingNotificationBuilder> cancelingNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    return new CancelingNotificationBuilder_Factory(cancelingNotificationBuilderMembersInjector, contextProvider);
  }
}
