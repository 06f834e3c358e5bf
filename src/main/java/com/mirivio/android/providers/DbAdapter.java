/*
 * Manages the app's SQLite database through a lazily created static instance and a static open
 * helper. open() and close() keep a shared count of users under one lock: open increments it and
 * fetches the writable database, so every open must be paired with exactly one close. The helper
 * creates tables on first use and runs migrations on upgrade. If a migration throws, it recreates
 * the tables instead. It also turns on foreign-key enforcement each time the writable database is
 * fetched.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DbAdapter {
    private static int connectionsOpen = 0;
    private static final Lock lock = new ReentrantLock();
    private SQLiteDatabase mDb;
    /**
     * Static but assigned by the instance method createHelper, so constructing another plain
     * DbAdapter replaces the helper for all instances, while the migration subclass leaves it as
     * is.
     */
    private static ISQLiteOpenHelper mDbHelper;
    private static DbAdapter instance;

    /**
     * Not synchronized; the first caller's Context builds the instance, and later contexts are
     * ignored until resetInstance clears it.
     */
    public static DbAdapter getInstance(Context ctx) {
        if (instance == null) {
            instance = new DbAdapter(ctx);
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    private DbAdapter(Context ctx) {
        createHelper(ctx);
    }

    /**
     * Runs the normal constructor, including createHelper, then presets mDb so the adapter can
     * work on an already open database without open().
     */
    DbAdapter(Context ctx, SQLiteDatabase db) {
        this(ctx);
        mDb = db;
    }

    protected void createHelper(Context ctx){
        mDbHelper = new InternalDatabaseHelper(ctx);
    }

    private static class InternalDatabaseHelper extends SQLiteOpenHelper implements ISQLiteOpenHelper {

        InternalDatabaseHelper(Context context) {
            // 143 is the schema version given to SQLiteOpenHelper; a stored lower version triggers
            // onUpgrade, and the corruption publisher is passed as the database error handler.
            super(context, Application.DATABASE_NAME, null, 143, Application.getAppComponent().onDbCorruptionPublisher());
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            SQLiteDatabase db = super.getWritableDatabase();
            // Set on every fetch because SQLite's foreign-key setting applies per connection and
            // is not stored in the database file.
            db.setForeignKeyConstraintsEnabled(true);
            return db;
        }

        @Override
        public void onCreate(SQLiteDatabase db){
            DbTableFactory.createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            doUpgrade(this, db, oldVersion, newVersion);
        }
    }
    
    private static void doUpgrade(ISQLiteOpenHelper helper, SQLiteDatabase db, int oldVersion, int newVersion){
        Log.w("DbAdapter", "Upgrading database from version " + oldVersion + " to "
            + newVersion);
        try {
            // If migration throws, the exception is logged and onCreate runs table creation on the
            // same database instead of propagating, so the upgrade still completes.
            DbTableFactory.migrateTables(db, oldVersion);
        } catch (Exception e) {
            Log.e("DbAdapter", "Exception caught while migrating from version " + oldVersion  + " to " + newVersion, e);
            helper.onCreate(db);
        }
        Log.w("DbAdapter", "Finished upgrading database from version " + oldVersion + " to "
            + newVersion);
    }

    protected DbAdapter open() {
        lock.lock();
        try {
            // The lock makes the increment and helper access atomic with respect to close(), so a
            // concurrent close cannot shut the helper between them.
            connectionsOpen++;
            mDb = mDbHelper.getWritableDatabase();
        } finally {
            lock.unlock();
        }
        return this;
    }
    
    // The helper is closed only once the last open connection is released.
    protected void close(){
        lock.lock();
        try {
            connectionsOpen--;
            if(connectionsOpen == 0){
                mDbHelper.close();
            }
        }finally{
            lock.unlock();
        }
    }

    /**
     * Deletes the file only when a database was opened or preset; it neither closes the helper nor
     * resets the connection count.
     */
    public void clear() {
        if (null != mDb) {
            lock.lock();
            try {
                String path = getDatabasePath();
                File dbFile = new File(path);
                boolean result = dbFile.delete();
                Log.d(getClass().getName(), "DB deleted: " + result);
            } finally {
                lock.unlock();
            }
        }
    }

    String getDatabasePath() {
        String path = null;
        if (null != mDb) {
            path = mDb.getPath();
        }
        return path;
    }

    public SQLiteDatabase getDb() {
        return mDb;
    }
}
