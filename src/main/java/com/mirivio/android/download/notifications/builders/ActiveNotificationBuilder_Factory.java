/*
 * Builds an ActiveNotificationBuilder on request. get() pulls a Context, an ImageConfigFactory and
 * an ImageProvider from the providers it holds and passes them to the builder's constructor. It
 * then runs the members injector on the new object and returns it. create() only wires the four
 * dependencies in, so nothing is resolved until get() is first called.
 */
package com.mirivio.android.download.notifications.builders;

import android.content.Context;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActiveNotificationBuilder_Factory implements Factory<ActiveNotificationBuilder> {
  /**
   * Fills the builder's injectable fields and methods. It works on an already built instance, so
   * it can only run after the constructor.
   */
  private final MembersInjector<ActiveNotificationBuilder> activeNotificationBuilderMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<ImageProvider> imageProvider;

  public ActiveNotificationBuilder_Factory(
      MembersInjector<ActiveNotificationBuilder> activeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    // Java asserts run only when assertions are enabled. With them off, a null is stored here and
    // only fails on the first get().
    assert activeNotificationBuilderMembersInjector != null;
    this.activeNotificationBuilderMembersInjector = activeNotificationBuilderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
  }

  @Override
  public ActiveNotificationBuilder get() {
    // Each call resolves all three providers again and builds a new builder. The factory caches
    // nothing, so any sharing comes from how the providers are scoped. The argument order must
    // follow the builder's constructor.
    return MembersInjectors.injectMembers(activeNotificationBuilderMembersInjector, new ActiveNotificationBuilder(
        contextProvider.get(),
        imageConfigFactoryProvider.get(),
        imageProvider.get()));
  }

  public static Factory<ActiveNotificationBuilder> create(
      MembersInjector<ActiveNotificationBuilder> activeNotificationBuilderMembersInjector,
      Provider<Context> contextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<ImageProvider> imageProvider) {
    return new ActiveNotificationBuilder_Factory(
        activeNotificationBuilderMembersInjector,
        contextProvider,
        imageConfigFactoryProvider,
        imageProvider);
  }
}
