/*
 * Base class for schema migration steps on an SQLiteDatabase. Subclasses implement doMigration
 * using the shared db and provider fields and the helpers recreateTable and commit. The static
 * routine moves a database from external storage into the internal one in four steps. It opens the
 * external file only if storage is mounted and the file exists. It upgrades that file's schema
 * with DbTableFactory.migrateTables inside one transaction. It copies every table's rows into the
 * internal database inside a second transaction. Whatever the outcome, it then closes and deletes
 * the external file.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.util.Func1;

import java.io.File;
import java.util.List;

public abstract class DbMigrateHelper {
    private static final String TAG = "DbTableFactory";

    /**
     * Shared with subclasses; the provider is built from this same database in the constructor.
     */
    protected SQLiteDatabase db;
    protected DbMigrateProvider provider;

    DbMigrateHelper(SQLiteDatabase db) {
        this.db = db;
        this.provider = getDbProvider(db);
    }

    /**
     * Brings the database from the revision before this step to the one after it.
     */
    public abstract void doMigration() throws InstantiationException;

    /**
     * Check if DB file exists on external file area and if it needs to be migrated
     * to internal DB. After data is copied to internal DB, external DB file is deleted.
     *
     * @param internalDb internal database to move data into from external
     */
    public static void copyAllFromExternalDatabaseIntoInternal(SQLiteDatabase internalDb) {
        // Null when storage is not mounted, the file does not exist or opening it threw; in those
        // cases nothing is copied or deleted.
        final SQLiteDatabase externalDb = getExternalDatabase();
        if (externalDb == null) {
            return;
        }
        try {
            // run the migration steps
            int externalDbVersion = externalDb.getVersion();
            // Used only in the log message below.
            int nextDbVersion = 143;
            Log.d(TAG,
                    "Upgrading external database from version " + externalDbVersion + " to " + nextDbVersion);
            try {
                externalDb.beginTransaction();

                // setTransactionSuccessful is reached only if migrateTables returns normally.
                // Otherwise endTransaction rolls back, the outer catch logs the error, and the
                // copy step is skipped.
                DbTableFactory.migrateTables(externalDb, externalDbVersion);
                externalDb.setTransactionSuccessful();
            } finally {
                externalDb.endTransaction();
            }

            // copy tables with data into internal DB, AFTER migration happened
            // as columns could be modified there
            try {
                // The table list is read through a fresh provider on the external database; the
                // instance field is not available in this static method.
                DbMigrateProvider provider = getDbProvider(externalDb);
                final List<String> tables = provider.getTableNames();
                // All tables are copied in one internal transaction, so an exception while copying
                // any table rolls back the rows already copied from every table.
                internalDb.beginTransaction();

                for (String table : tables) {
                    copyTableBetweenDatabases(externalDb, internalDb, table);
                }

                internalDb.setTransactionSuccessful();
            } finally {
                internalDb.endTransaction();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            // always delete external DB file after migration step happened
            externalDb.close();
            // The delete runs even after a failed migration or copy; its boolean result is only
            // logged.
            boolean deleted = new File(externalDb.getPath()).delete();
            Log.d(TAG, "external DB deleted: " + deleted);
        }
    }

    private static DbMigrateProvider getDbProvider(SQLiteDatabase db) {
        return new DbMigrateProvider(Application.getContext(), db);
    }

    /**
     * The database is opened read-write with onDbCorruptionPublisher as its DatabaseErrorHandler.
     * Any exception while opening deletes the file and returns null.
     */
    private static SQLiteDatabase getExternalDatabase() {
        SQLiteDatabase externalDb = null;
        File dbFile = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dbFile = new File(Application.getAppComponent().storageDirectories().getRootDir() + "data/database/" + Application.DATABASE_NAME);
                if (dbFile.exists()) {
                    externalDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE, Application.getAppComponent().onDbCorruptionPublisher());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // dbFile is still null if the exception was thrown before the path was built.
            if(dbFile != null) {
                dbFile.delete();
            }
        }
        return externalDb;
    }

    private static void copyTableBetweenDatabases(SQLiteDatabase from, SQLiteDatabase to, String tableName) {
        long timer = System.currentTimeMillis();
        // Reads every row and every column of the table.
        Cursor cursor = from.query(tableName, null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            DbMigrateProvider provider = getDbProvider(from);
            List<DbTableFactory.ColumnType> columnTypes = provider.getColumnTypes(tableName);
            List<String> columnNames = provider.getColumnNames(tableName);
            // Rows are copied only when column types are known, so a table with no type list is
            // skipped. The insert result is ignored; a row that fails to insert returns -1 and the
            // loop continues.
            if (columnTypes != null && !columnTypes.isEmpty()) {
                while (cursor.moveToNext()) {
                    ContentValues values =
                            getContentValuesForTableFromCursor(cursor, columnNames, columnTypes);
                    to.insert(tableName, null, values);
                }
            }
        }
        cursor.close();
        timer = System.currentTimeMillis() - timer;
        Log.e("copyTableBetweenDatabases", "table: " + tableName + " rows: " + cursor.getCount() + " time: " + timer);
    }

    /**
     * Names and types are paired by position, and each value is read by name through
     * getColumnIndex. Example: names [Id, Title, Rank] with types [INTEGER, TEXT] gives Rank the
     * type UNKNOWN, and the default case leaves it out of the values.
     */
    private static ContentValues getContentValuesForTableFromCursor(Cursor cursor, List<String> columnNames, List<DbTableFactory.ColumnType> columnTypes) {
        ContentValues values = new ContentValues();
        for (int colIndex = 0; colIndex < columnNames.size(); colIndex++) {
            String columnName = columnNames.get(colIndex);
            int index = cursor.getColumnIndex(columnName);
            DbTableFactory.ColumnType columnType;
            if (colIndex < columnTypes.size()) {
                columnType = columnTypes.get(colIndex);
            }
            else {
                columnType = DbTableFactory.ColumnType.UNKNOWN;
            }
            switch (columnType) {
                case TEXT:
                    values.put(columnName, cursor.getString(index));
                    break;
                case INTEGER:
                    values.put(columnName, cursor.getInt(index));
                    break;
                case REAL:
                    // REAL is read as a double, keeping full precision.
                    values.put(columnName, cursor.getDouble(index));
                    break;
                // BIT columns are read and stored as short.
                case BIT:
                    values.put(columnName, cursor.getShort(index));
                    break;
                case LONG:
                    values.put(columnName, cursor.getLong(index));
                    break;
                default:
                    // no-op
            }
        }
        return values;
    }

    /**
     * command maps a table name to the SQL that creates it and is called twice. Example with
     * "Books": create BooksBackup, copy the copyProperties columns into it, drop Books, create
     * Books again with command("Books"), copy back, drop BooksBackup. copyProperties is used in
     * both SELECTs, so it must name columns that exist in both the old and the new schema.
     */
    void recreateTable(String tableName, String copyProperties, Func1<String, String> command) {
        commit( () -> {
            String backupTableName = tableName + "Backup";
            db.execSQL(command.call(backupTableName));

            db.execSQL("INSERT INTO " + backupTableName + " SELECT " + copyProperties + " FROM " + tableName);
            db.execSQL("DROP TABLE IF EXISTS " + tableName);

            db.execSQL(command.call(tableName));
            db.execSQL("INSERT INTO " + tableName + " SELECT " + copyProperties + " FROM " + backupTableName);
            db.execSQL("DROP TABLE IF EXISTS " + backupTableName);
        });
    }

    /**
     * Runs the block between raw BEGIN TRANSACTION and COMMIT statements. An exception from the
     * block propagates before COMMIT is issued.
     */
    void commit(Runnable block) {
        db.execSQL("BEGIN TRANSACTION");
        block.run();
        db.execSQL("COMMIT");
    }

}
