package com.mirivio.android.db.migration

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration1To2 : Migration(KOBO_8_1_DATABASE_VERSION, KOBO_8_2_DATABASE_VERSION) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // To do this migration we need to create a new table, copy the data to the new table, drop the original table, then rename the new one.
    database?.let {
      // The new table declares RevisionId as the primary key and PlaybackSpeed as NOT NULL.
      it.execSQL("CREATE TABLE tempTable( RevisionId TEXT PRIMARY KEY,"
          + "PlaybackSpeed REAL NOT NULL) ")
      // SELECT * copies by column position, so the old table must have exactly these two columns
      // in this order.
      it.execSQL("INSERT INTO tempTable SELECT * FROM PlaybackSpeed")
      // The old table is dropped only after its rows are copied into tempTable.
      it.execSQL("DROP TABLE PlaybackSpeed")
      it.execSQL("ALTER TABLE tempTable RENAME TO PlaybackSpeed")
    }
  }

  companion object {
    private var KOBO_8_1_DATABASE_VERSION = 1
    private var KOBO_8_2_DATABASE_VERSION = 2
  }
}
