/*
 * Builds StoredPlaybackSpeed for Dagger. get constructs a new instance from the context, content
 * loader and DAO providers, then passes it through the members injector so field or method
 * injection is applied after construction. create is a static shortcut to the constructor.
 */
package com.mirivio.android.audio.ui.speed;

import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookContentLoader;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StoredPlaybackSpeed_Factory implements Factory<StoredPlaybackSpeed> {
  private final MembersInjector<StoredPlaybackSpeed> storedPlaybackSpeedMembersInjector;

  private final Provider<Context> ctxProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<PlaybackSpeedDao> dbProvider;

  public StoredPlaybackSpeed_Factory(
      MembersInjector<StoredPlaybackSpeed> storedPlaybackSpeedMembersInjector,
      Provider<Context> ctxProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<PlaybackSpeedDao> dbProvider) {
    // Null arguments are rejected here only when Java assertions are enabled.
    assert storedPlaybackSpeedMembersInjector != null;
    this.storedPlaybackSpeedMembersInjector = storedPlaybackSpeedMembersInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert contentLoaderProvider != null;
    this.contentLoaderProvider = contentLoaderProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public StoredPlaybackSpeed get() {
    // Members are injected only after the constructor returns, so the constructor cannot rely on
    // injected fields.
    return MembersInjectors.injectMembers(
        storedPlaybackSpeedMembersInjector,
        new StoredPlaybackSpeed(
            ctxProvider.get(), contentLoaderProvider.get(), dbProvider.get()));
  }

  public static Factory<StoredPlaybackSpeed> create(
      MembersInjector<StoredPlaybackSpeed> storedPlaybackSpeedMembersInjector,
      Provider<Context> ctxProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<PlaybackSpeedDao> dbProvider) {
    return new StoredPlaybackSpeed_Factory(
        storedPlaybackSpeedMembersInjector, ctxProvider, contentLoaderProvider, dbProvider);
  }
}
