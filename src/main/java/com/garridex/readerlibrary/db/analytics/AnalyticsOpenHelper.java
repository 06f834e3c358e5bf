/*
 * Opens the analytics SQLite database as a process-wide singleton and defines its Events and Tests
 * tables, each with an Id text column and a text payload column. AnalyticsDbProvider uses these
 * table and column names in its queries. The schema is created only when the database file is
 * first created.
 */
package com.garridex.readerlibrary.db.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsOpenHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade is empty, so raising this number would run no migration and leave existing tables
     * as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String ANALYTICS_DATABASE_NAME = "kobo.analytics.db";
    private static AnalyticsOpenHelper INSTANCE;

    final static String EVENTS_TABLE_NAME = "Events";
    /**
     * Id columns carry no key or unique constraint.
     */
    final static String EVENTS_TABLE_ID = "Id";
    final static String EVENTS_TABLE_EVENT = "Event";
    final static String EVENTS_TABLE_CREATE =
            "CREATE TABLE " + EVENTS_TABLE_NAME + " (" +
                    EVENTS_TABLE_ID + " TEXT," +
                    EVENTS_TABLE_EVENT + " TEXT" +
                    ");";

    final static String TESTS_TABLE_NAME = "Tests";
    final static String TESTS_TABLE_ID = "Id";
    final static String TESTS_TABLE_TEST = "Test";
    final static String TESTS_TABLE_CREATE =
            "CREATE TABLE " + TESTS_TABLE_NAME + " (" +
                    TESTS_TABLE_ID + " TEXT," +
                    TESTS_TABLE_TEST + " TEXT" +
                    ");";

    /**
     * Synchronized so that concurrent first calls create one helper. Later calls ignore the
     * context argument.
     */
    synchronized static AnalyticsOpenHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsOpenHelper(context);
        }
        return INSTANCE;
    }

    private AnalyticsOpenHelper(Context context) {
        // The application context is stored, so the helper does not keep the caller's Activity or
        // Service alive.
        super(context.getApplicationContext(), ANALYTICS_DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EVENTS_TABLE_CREATE);
        db.execSQL(TESTS_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
