/*
 * Stores analytics events and test configurations as id/text pairs in the two tables that
 * AnalyticsOpenHelper creates, using the helper as a shared singleton. Reads return the text
 * column only, writes go through replaceOrThrow, and deletes select rows by id. Test
 * configurations can be replaced wholesale by clearing the table and then saving a new map, with
 * each step in its own transaction.
 */
package com.garridex.readerlibrary.db.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garridex.readerlibrary.analytics.IAnalyticsDbProvider;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsDbProvider implements IAnalyticsDbProvider {
    final private static String LOG_TAG = "Analytics";

    private AnalyticsOpenHelper helper;
    /**
     * Every instance shares the same helper and database, whichever context is passed.
     */
    public AnalyticsDbProvider(Context context)  {
        this.helper = AnalyticsOpenHelper.getInstance(context);
    }
    @Override
    public List<String> getAnalyticsEvents() {
        // The query runs outside the try, so errors while opening or querying reach the caller.
        // Only failures while reading rows are caught.
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(AnalyticsOpenHelper.EVENTS_TABLE_NAME,
            new String[]{AnalyticsOpenHelper.EVENTS_TABLE_EVENT}
            ,null,null,null,null,null);
        try {
            List<String> results = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String str = cursor.getString(0);
                results.add(str);
            }
            return results;

        } catch (RuntimeException e) {
            // A read failure discards any rows already collected, logs the exception and returns
            // an empty list.
            Log.e(LOG_TAG, "RuntimeException occurred", e);
            return new ArrayList<String>();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void saveAnalyticsEvent(String id, String event) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(AnalyticsOpenHelper.EVENTS_TABLE_ID, id);
        values.put(AnalyticsOpenHelper.EVENTS_TABLE_EVENT, event);

        // replaceOrThrow throws SQLException when the write fails instead of returning -1.
        db.replaceOrThrow(AnalyticsOpenHelper.EVENTS_TABLE_NAME, null, values);
    }

    @Override
    public void deleteAnalyticsEvents(List<String> ids) {
        // Null or empty input returns without opening the database.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // Builds one placeholder per id, so three ids give "?,?,?" and the where clause "Id IN
        // (?,?,?)". The ids are bound as arguments rather than spliced into the SQL.
        StringBuilder questionMarks = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                questionMarks.append(',');
            }
            questionMarks.append('?');
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String whereQuery = AnalyticsOpenHelper.EVENTS_TABLE_ID + " IN ("+ questionMarks.toString() + ")";
        db.delete(AnalyticsOpenHelper.EVENTS_TABLE_NAME, whereQuery, ids.toArray(new String[]{}));
    }

    @Override
    public String getTestConfiguration(String id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(AnalyticsOpenHelper.TESTS_TABLE_NAME,
            new String[]{AnalyticsOpenHelper.TESTS_TABLE_TEST},
            AnalyticsOpenHelper.TESTS_TABLE_ID + " = ?",
            new String[]{id},null,null,null,null);
        try {
            // Only the first matching row is read, and null is returned when no row has the id.
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void clearTestConfigurations() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Dropping and recreating in one transaction means the Tests table is never left missing:
        // if the CREATE fails, endTransaction rolls back the DROP.
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE " + AnalyticsOpenHelper.TESTS_TABLE_NAME);
            db.execSQL(AnalyticsOpenHelper.TESTS_TABLE_CREATE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void saveTestConfigurations(Map<String, String> tests) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // All rows are written in one transaction. An exception from replaceOrThrow skips
            // setTransactionSuccessful, so endTransaction rolls back every row written by this
            // call.
            for (Map.Entry<String,String> test : tests.entrySet()) {
                ContentValues values = new ContentValues();

                values.put(AnalyticsOpenHelper.TESTS_TABLE_ID, test.getKey());
                values.put(AnalyticsOpenHelper.TESTS_TABLE_TEST, test.getValue());

                db.replaceOrThrow(AnalyticsOpenHelper.TESTS_TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<String> getTestConfigurations() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Returns only the Test column, so callers get configuration values without their ids, in
        // no specified order.
        Cursor cursor = db.query(AnalyticsOpenHelper.TESTS_TABLE_NAME,
            new String[]{AnalyticsOpenHelper.TESTS_TABLE_TEST}
            ,null,null,null,null,null,null);
        try {
            List<String> results = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String str = cursor.getString(0);
                results.add(str);
            }
            return results;

        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "RuntimeException occurred", e);
            return new ArrayList<String>();
        } finally {
            cursor.close();
        }

    }
}
