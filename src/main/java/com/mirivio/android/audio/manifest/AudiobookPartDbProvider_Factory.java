/*
 * Dagger factory for AudiobookPartDbProvider. Each get() builds a new provider from the current
 * Context and runs the members injector on it before returning it.
 */
package com.mirivio.android.audio.manifest;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudiobookPartDbProvider_Factory implements Factory<AudiobookPartDbProvider> {
  private final MembersInjector<AudiobookPartDbProvider> audiobookPartDbProviderMembersInjector;
  private final Provider<Context> contextProvider;

  public AudiobookPartDbProvider_Factory(
      MembersInjector<AudiobookPartDbProvider> audiobookPartDbProviderMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts are checked only when Java assertions are enabled; otherwise a null surfaces
    // on the first get().
    assert audiobookPartDbProviderMembersInjector != null;
    this.audiobookPartDbProviderMembersInjector = audiobookPartDbProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudiobookPartDbProvider get() {
    // The constructor runs first; injectMembers then fills injected members and returns that same
    // instance.
    return MembersInjectors.injectMembers(
        audiobookPartDbProviderMembersInjector, new AudiobookPartDbProvider(contextProvider.get()));
  }

  public static Factory<AudiobookPartDbProvider> create(
      MembersInjector<AudiobookPartDbProvider> audiobookPartDbProviderMembersInjector,
      Provider<Context> contextProvider) {
    return new AudiobookPartDbProvider_Factory(audiobookPartDbProviderMembersInjector, contextProvider);
  }
}
