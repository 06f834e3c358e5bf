/*
 * Dagger module that provides one Room database named "RoomDb", with the migration from version 1
 * to 2 registered, and the playback speed DAO taken from that database.
 */
package com.mirivio.android.db;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.db.migration.Migration1To2;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class DbModule {
	@Provides
	@Singleton
	RoomDb database(Context appContext) {
		return Room.databaseBuilder(appContext, RoomDb.class, "RoomDb")
				.addMigrations(new Migration1To2())
				.build();
	}

	@Provides
	PlaybackSpeedDao playbackSpeed(RoomDb roomDb) {
		// This provider has no scope, so each injection asks the database for its DAO.
		return roomDb.playbackSpeed();
	}
}
