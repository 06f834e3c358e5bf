/*
 * Database helper contract: it supplies a writable SQLiteDatabase, builds the schema in onCreate,
 * and can be closed.
 */
package com.mirivio.android.providers;

import android.database.sqlite.SQLiteDatabase;

public interface ISQLiteOpenHelper
{
    SQLiteDatabase getWritableDatabase();
    void onCreate(SQLiteDatabase db);
    void close();
}
