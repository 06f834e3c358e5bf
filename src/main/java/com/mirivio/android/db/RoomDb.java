/*
 * Room database at schema version 2 whose one entity is PlaybackSpeed; it exposes that entity's
 * DAO, and RoomDb_Impl supplies the concrete class.
 */
package com.mirivio.android.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.mirivio.android.audio.ui.speed.PlaybackSpeed;
import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;

@Database(entities = {PlaybackSpeed.class}, version = 2)
public abstract class RoomDb extends RoomDatabase {

    public abstract PlaybackSpeedDao playbackSpeed();
}
