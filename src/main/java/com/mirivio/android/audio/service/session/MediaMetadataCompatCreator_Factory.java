/*
 * Dagger factory for MediaMetadataCompatCreator. It needs no dependencies, so create() hands out
 * one shared factory instance.
 */
package com.mirivio.android.audio.service.session;

import dagger.internal.Factory;

public final class MediaMetadataCompatCreator_Factory implements Factory<MediaMetadataCompatCreator> {
  private static final MediaMetadataCompatCreator_Factory INSTANCE =
      new MediaMetadataCompatCreator_Factory();

  @Override
  public MediaMetadataCompatCreator get() {
    // Each call still builds a new creator.
    return new MediaMetadataCompatCreator();
  }

  public static Factory<MediaMetadataCompatCreator> create() {
    return INSTANCE;
  }
}
