/*
 * Dagger factory for the playback speed DAO. Each get() takes the database from its provider and
 * asks DbModule for the DAO, and a null result is rejected. The database provider decides whether
 * the same database is reused.
 */
package com.mirivio.android.db;

import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_PlaybackSpeedFactory implements Factory<PlaybackSpeedDao> {
  private final DbModule module;
  private final Provider<RoomDb> roomDbProvider;

  public DbModule_PlaybackSpeedFactory(DbModule module, Provider<RoomDb> roomDbProvider) {  
    assert module != null;
    this.module = module;
    assert roomDbProvider != null;
    this.roomDbProvider = roomDbProvider;
  }

  @Override
  public PlaybackSpeedDao get() {  
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        module.playbackSpeed(roomDbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaybackSpeedDao> create(DbModule module, Provider<RoomDb> roomDbProvider) {  
    return new DbModule_PlaybackSpeedFactory(module, roomDbProvider);
  }
}
