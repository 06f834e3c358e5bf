/*
 * Creates PreparingNotificationBuilder objects for Dagger. get() pulls a Context, constructs the
 * builder, and then lets the stored MembersInjector finish it before returning.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PreparingNotificationBuilder_Factory implements Factory<PreparingNotificationBuilder> {
  private final MembersInjector<PreparingNotificationBuilder> preparingNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  public PreparingNotificationBuilder_Factory(
      MembersInjector<PreparingNotificationBuilder> preparingNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    // Both checks run only when Java assertions are enabled.
    assert preparingNotificationBuilderMembersInjector != null;
    this.preparingNotificationBuilderMembersInjector = preparingNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreparingNotificationBuilder get() {
    // The returned builder is the instance just constructed. injectMembers updates it in place and
    // hands it back, so callers never see it before injection.
    return MembersInjectors.injectMembers(
        preparingNotificationBuilderMembersInjector,
        new PreparingNotificationBuilder(contextProvider.get()));
  }

  public static Factory<PreparingNotificationBuilder> create(
      MembersInjector<PreparingNotificationBuilder> preparingNotificationBuilderMembersInjector,
      Provider<Context> contextProvider) {
    return new PreparingNotificationBuilder_Factory(preparingNotificationBuilderMembersInjector, contextProvider);
  }
}
