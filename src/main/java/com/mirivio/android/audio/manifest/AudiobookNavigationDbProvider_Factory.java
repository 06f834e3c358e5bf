/*
 * Dagger factory for AudiobookNavigationDbProvider. Each get() builds a new provider from the
 * current Context, then runs the members injector on it before returning it.
 */
package com.mirivio.android.audio.manifest;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudiobookNavigationDbProvider_Factory implements Factory<AudiobookNavigationDbProvider> {
  private final MembersInjector<AudiobookNavigationDbProvider>
      audiobookNavigationDbProviderMembersInjector;
  private final Provider<Context> contextProvider;

  public AudiobookNavigationDbProvider_Factory(
      MembersInjector<AudiobookNavigationDbProvider>
          audiobookNavigationDbProviderMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts are checked only when assertions are enabled.
    assert audiobookNavigationDbProviderMembersInjector != null;
    this.audiobookNavigationDbProviderMembersInjector =
        audiobookNavigationDbProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudiobookNavigationDbProvider get() {
    // injectMembers returns the same instance after injecting its members, so the constructor runs
    // before any injected fields are set.
    return MembersInjectors.injectMembers(
        audiobookNavigationDbProviderMembersInjector,
        new AudiobookNavigationDbProvider(contextProvider.get()));
  }

  public static Factory<AudiobookNavigationDbProvider> create(
      MembersInjector<AudiobookNavigationDbProvider>
          audiobookNavigationDbProviderMembersInjector,
      Provider<Context> contextProvider) {
    return new AudiobookNavigationDbProvider_Factory(
        audiobookNavigationDbProviderMembersInjector, contextProvider);
  }
}
