/*
 * Concrete RoomDb that tells Room how to create, drop and check the PlaybackSpeed table, and that
 * creates its one DAO lazily. createOpenHelper wraps a version-2 RoomOpenHelper delegate: it
 * builds the tables, records the identity hash, keeps the open database and runs the registered
 * callbacks. The same hash string is passed to RoomOpenHelper, so a stored schema with a different
 * hash is detected when the database opens. The invalidation tracker watches the PlaybackSpeed
 * table, so observers learn when it changes.
 */
package com.mirivio.android.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;
import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class RoomDb_Impl extends RoomDb {
	private volatile PlaybackSpeedDao _playbackSpeedDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// RevisionId is a nullable TEXT primary key and PlaybackSpeed is REAL NOT NULL;
				// validateMigration expects exactly these columns.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `PlaybackSpeed` (`RevisionId` TEXT, `PlaybackSpeed` REAL NOT NULL, PRIMARY KEY(`RevisionId`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// This hash string must stay equal to the one passed to RoomOpenHelper below, or
				// opening the database fails the identity check.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"28014a1f38d1ca202945e606504e4c49\")");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `PlaybackSpeed`");
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// The open database is stored before the invalidation tracker is set up and before
				// the callbacks run, so both see it.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null) {
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			protected void validateMigration(SupportSQLiteDatabase _db) {
				final HashMap<String, TableInfo.Column> _columnsPlaybackSpeed = new HashMap<String, TableInfo.Column>(2);
				// The Column arguments are name, type, notNull and primary key position:
				// RevisionId is nullable at key position 1, and PlaybackSpeed is not null and not
				// part of the key.
				_columnsPlaybackSpeed.put("RevisionId", new TableInfo.Column("RevisionId", "TEXT", false, 1));
				_columnsPlaybackSpeed.put("PlaybackSpeed", new TableInfo.Column("PlaybackSpeed", "REAL", true, 0));
				final HashSet<TableInfo.ForeignKey> _foreignKeysPlaybackSpeed = new HashSet<TableInfo.ForeignKey>(0);
				final TableInfo _infoPlaybackSpeed = new TableInfo("PlaybackSpeed", _columnsPlaybackSpeed, _foreignKeysPlaybackSpeed);
				final TableInfo _existingPlaybackSpeed = TableInfo.read(_db, "PlaybackSpeed");
				// If the table read back after a migration differs in any column or foreign key,
				// opening fails with both the expected and the found layout.
				if (!_infoPlaybackSpeed.equals(_existingPlaybackSpeed)) {
					throw new IllegalStateException("Migration didn't properly handle PlaybackSpeed(com.mirivio.android.audio.ui.speed.PlaybackSpeed).\n"
							+ " Expected:\n" + _infoPlaybackSpeed + "\n" + " Found:\n" + _existingPlaybackSpeed);
				}
			}
		}, "28014a1f38d1ca202945e606504e4c49");
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
				SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).
						build();
		// The factory from the configuration builds the actual SQLite helper around this callback.
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		return new InvalidationTracker(this, "PlaybackSpeed");
	}

	@Override
	public PlaybackSpeedDao playbackSpeed() {
		// Double-checked locking on a volatile field: the first check avoids the lock once the DAO
		// exists, and the second, inside the lock, ensures only one PlaybackSpeedDao_Impl is made
		// per database.
		if (_playbackSpeedDao != null) {
			return _playbackSpeedDao;
		} else {
			synchronized (this) {
				if(_playbackSpeedDao == null) {
					_playbackSpeedDao = new PlaybackSpeedDao_Impl(this);
				}
				return _playbackSpeedDao;
			}
		}
	}
}
