/*
 * Adds a nullable INTEGER column hideFromRecent to the Reading_States table as a single migration
 * step run by DbMigrateHelper.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrationR142ToR143(db: SQLiteDatabase) : DbMigrateHelper(db) {
    override fun doMigration() {
        db.execSQL(ADD_HIDE_FROM_RECENT_SQL)
    }

    companion object {
        private const val ADD_HIDE_FROM_RECENT_SQL = "ALTER TABLE Reading_States ADD COLUMN hideFromRecent INTEGER"
    }
}
