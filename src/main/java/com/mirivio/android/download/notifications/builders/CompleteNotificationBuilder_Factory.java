/*
 * Produces CompleteNotificationBuilder objects. Each get() asks its three providers for a Context,
 * an ImageConfigFactory and an ImageProvider and constructs the builder from them. It then hands
 * the instance to the members injector, which completes field and method injection before the
 * builder is returned. The static create() just captures the providers.
 */
package com.mirivio.android.download.notifications.builders;

import android.content.Context;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CompleteNotificationBuilder_Factory implements Factory<CompleteNotificationBuilder> {
  /**
   * Completes injection on an existing instance, so it only takes effect once the constructor has
   * produced the object.
   */
  private final MembersInjector<CompleteNotificationBuilder> completeNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageProvider> imageProvider;

  public CompleteNotificationBuilder_Factory(
      MembersInjector<CompleteNotificationBuilder> completeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    // These checks depend on assertions being enabled at run time. When they are off, a null
    // provider is kept and surfaces as an exception inside get().
    assert completeNotificationBuilderMembersInjector != null;
    this.completeNotificationBuilderMembersInjector = completeNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
  }

  @Override
  public CompleteNotificationBuilder get() {
    // The constructor runs first, and member injection follows on the returned object. Because the
    // factory keeps no instance, two get() calls yield two distinct builders unless the providers
    // themselves return shared objects.
    return MembersInjectors.injectMembers(completeNotificationBuilderMembersInjector, new CompleteNotificationBuilder(
        contextProvider.get(),
        imageConfigFactoryProvider.get(),
        imageProvider.get()));
  }

  public static Factory<CompleteNotificationBuilder> create(
      MembersInjector<CompleteNotificationBuilder> completeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    return new CompleteNotificationBuilder_Factory(
        completeNotificationBuilderMembersInjector,
        contextProvider,
        imageConfigFactoryProvider,
        imageProvider);
  }
}
