/*
 * Creates ActiveNotificationBuilder in two steps. The constructor receives a Context from the
 * provider, and the new object is then passed to the MembersInjector, which fills its injectable
 * fields and methods. MembersInjectors.injectMembers then returns that same instance.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActiveNotificationBuilder_Factory implements Factory<ActiveNotificationBuilder> {
  private final MembersInjector<ActiveNotificationBuilder> activeNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  public ActiveNotificationBuilder_Factory(
      MembersInjector<ActiveNotificationBuilder> activeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    assert activeNotificationBuilderMembersInjector != null;
    this.activeNotificationBuilderMembersInjector = activeNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActiveNotificationBuilder get() {
    // Member injection happens after the constructor returns, so the builder's constructor cannot
    // rely on injected fields. Those fields are set only once get() completes.
    return MembersInjectors.injectMembers(
        activeNotificationBuilderMembersInjector,
        new ActiveNotificationBuilder(contextProvider.get()));
  }

  public static Factory<ActiveNotificationBuilder> create(
      MembersInjector<ActiveNotificationBuilder> activeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    return new ActiveNotificationBuilder_Factory(activeNotificationBuilderMembersInjector, contextProvider);
  }
}
