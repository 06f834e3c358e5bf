/*
 * Creates FailedNotificationBuilder instances for injection. get() gathers a Context, an
 * ImageConfigFactory and an ImageProvider from the stored providers and calls the builder's
 * constructor with them. The members injector then fills the remaining injected members before the
 * object leaves the factory. create() is a static shortcut that stores the same four dependencies.
 */
package com.mirivio.android.download.notifications.builders;

import android.content.Context;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FailedNotificationBuilder_Factory implements Factory<FailedNotificationBuilder> {
  /**
   * Applied after construction, because member injection needs a live instance to write into.
   */
  private final MembersInjector<FailedNotificationBuilder> failedNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageProvider> imageProvider;

  public FailedNotificationBuilder_Factory(
      MembersInjector<FailedNotificationBuilder> failedNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    // An assert is skipped unless assertions are switched on. In that case a null provider is not
    // caught here but later, when get() dereferences it.
    assert failedNotificationBuilderMembersInjector != null;
    this.failedNotificationBuilderMembersInjector = failedNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
  }

  @Override
  public FailedNotificationBuilder get() {
    // The providers are asked anew on every call, and a fresh builder is constructed each time.
    // Its constructor parameters must stay in the order context, image config factory, image
    // provider.
    return MembersInjectors.injectMembers(failedNotificationBuilderMembersInjector, new FailedNotificationBuilder(
        contextProvider.get(),
        imageConfigFactoryProvider.get(),
        imageProvider.get()));
  }

  public static Factory<FailedNotificationBuilder> create(
      MembersInjector<FailedNotificationBuilder> failedNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    return new FailedNotificationBuilder_Factory(
        failedNotificationBuilderMembersInjector,
        contextProvider,
        imageConfigFactoryProvider,
        imageProvider);
  }
}
