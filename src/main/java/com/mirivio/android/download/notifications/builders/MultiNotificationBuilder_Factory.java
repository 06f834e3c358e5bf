/*
 * Makes MultiNotificationBuilder objects on demand. get() fetches a Context, an ImageConfigFactory
 * and an ImageProvider from its providers, constructs the builder and passes it through the
 * members injector to finish injection. create() only records the providers, so no dependency is
 * created when the factory itself is built.
 */
package com.mirivio.android.download.notifications.builders;

import android.content.Context;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MultiNotificationBuilder_Factory implements Factory<MultiNotificationBuilder> {
  /**
   * Runs against the already constructed builder to inject its non-constructor members. It
   * therefore has to follow the constructor.
   */
  private final MembersInjector<MultiNotificationBuilder> multiNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageProvider> imageProvider;

  public MultiNotificationBuilder_Factory(
      MembersInjector<MultiNotificationBuilder> multiNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    // With assertions disabled these lines do nothing. A missing provider then shows up as an
    // exception at the first get().
    assert multiNotificationBuilderMembersInjector != null;
    this.multiNotificationBuilderMembersInjector = multiNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
  }

  @Override
  public MultiNotificationBuilder get() {
    // No instance is cached: each call builds a new builder from freshly resolved dependencies.
    // The order of the three arguments mirrors the builder's constructor.
    return MembersInjectors.injectMembers(multiNotificationBuilderMembersInjector, new MultiNotificationBuilder(
        contextProvider.get(),
        imageConfigFactoryProvider.get(),
        imageProvider.get()));
  }

  public static Factory<MultiNotificationBuilder> create(
      MembersInjector<MultiNotificationBuilder> multiNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    return new MultiNotificationBuilder_Factory(
        multiNotificationBuilderMembersInjector,
        contextProvider,
        imageConfigFactoryProvider,
        imageProvider);
  }
}
