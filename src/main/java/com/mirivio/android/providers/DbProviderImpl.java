/*
 * Wraps a DbAdapter with helpers that read and write the SQLite database through the inner
 * Querier. Most helpers pass a lambda to Querier.tryQuery. tryQuery opens the adapter and runs the
 * lambda with a CursorContainer that the lambda fills. Whatever the outcome, it then closes that
 * cursor and the adapter. A RuntimeException is logged and becomes a null result. query and
 * updateOrInsert skip the Querier and work on the database in whatever state it is in.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.helpers.db.Where;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DbProviderImpl
{
    /**
     * Source of the SQLiteDatabase; Querier opens it before and closes it after every wrapped
     * call.
     */
    private final DbAdapter dbAdapter;

    protected DbProviderImpl(Context context)
    {
        this(DbAdapter.getInstance(context));
    }

    protected DbProviderImpl(DbAdapter dbAdapter)
    {
        this.dbAdapter = dbAdapter;
    }

    /**
     * Querier lambdas call this only after tryQuery has opened the adapter.
     */
    protected SQLiteDatabase getDb()
    {
        return dbAdapter.getDb();
    }

    public void clear()
    {
        dbAdapter.clear();
    }

    public String getDatabasePath()
    {
        return dbAdapter.getDatabasePath();
    }

    /**
     * Lists every table and view in sqlite_master, sorted by name, without android_metadata.
     * Returns null if the query throws a RuntimeException.
     */
    public List<String> getTableNames()
    {
        return new Querier<List<String>>().tryQuery(cursor -> {
            // Storing the cursor in the container lets release close it whether the lambda returns
            // or throws.
            cursor.cursor = getDb().query("sqlite_master",
                    new String[]
                            { "name" }, "type = ? OR type = ?", new String[]
                            { "table", "view" }, null, null, "name ASC");

            List<String> tables = new ArrayList<>();
            while (cursor.cursor.moveToNext())
            {
                final String tableName = cursor.cursor.getString(0);
                // Locale.ENGLISH keeps the lowercase form stable on any device locale, so
                // "Android_Metadata" is excluded as well.
                if (!tableName.toLowerCase(Locale.ENGLISH).equals("android_metadata"))
                {
                    tables.add(tableName);
                }
            }

            return tables;
        });
    }

    /**
     * Reads every row as a column-to-string map. With outColumnNames non-null, the names are added
     * to it and a header map (each name mapped to itself) sits at index 0 before the data rows.
     * With columnToSortBy set, rows come in descending order of that column. Returns null on a
     * RuntimeException.
     */
    protected List<? extends Map<String, String>> debugGetTableData(final String tableName, final Collection<String> outColumnNames,
                                                                    String columnToSortBy)
    {
        String sortByFragment = "";
        if (columnToSortBy != null)
        {
            sortByFragment = String.format(Locale.US, "ORDER BY %s DESC", columnToSortBy);
        }
        // Example: table "Awards" sorted by "DateEarned" gives "SELECT * FROM Awards ORDER BY
        // DateEarned DESC".
        final String query = String.format(Locale.US, "SELECT * FROM %s %s", tableName, sortByFragment);

        return new Querier<List<HashMap<String, String>>>().tryQuery(cursor -> {
            ArrayList<HashMap<String, String>> tableData = new ArrayList<>();
            cursor.cursor = getDb().rawQuery(query, null);

            HashMap<String, String> headersMap = new HashMap<>();
            String columnName;
            if (outColumnNames != null)
            {
                for (int columnIndex = 0; columnIndex < cursor.cursor.getColumnCount(); columnIndex++)
                {
                    columnName = cursor.cursor.getColumnName(columnIndex);
                    headersMap.put(columnName, columnName);
                    outColumnNames.add(columnName);
                }
                tableData.add(headersMap);
            }

            while (cursor.cursor.moveToNext())
            {
                final HashMap<String, String> rowMap = new HashMap<>();
                for (int columnIndex = 0; columnIndex < cursor.cursor.getColumnCount(); columnIndex++)
                {
                    columnName = cursor.cursor.getColumnName(columnIndex);
                    try
                    {
                        rowMap.put(columnName, cursor.cursor.getString(columnIndex));
                    }
                    catch (Exception ex)
                    {
                        // A cell that cannot be read as a string gets a placeholder, so one cell
                        // does not abort the whole dump.
                        rowMap.put(columnName, "<Could not fetch data>");
                    }
                }
                tableData.add(rowMap);
            }
            return tableData;
        });
    }

    /**
     * Deletes all rows but keeps the table; failures are logged, not thrown.
     */
    public void clearTable(final String table)
    {
        new Querier<Void>().tryQuery(cursor -> {
            getDb().delete(table, null, null);
            return null;
        });
    }

    /**
     * Returns the first column of the first row, or 0 when there are no rows or the query fails,
     * so a 0 can also mean an empty result.
     */
    protected int getIntValue(final String query, final String[] selectionArgs)
    {
        final Integer result = new Querier<Integer>().tryQuery(cursor -> {
            cursor.cursor = getDb().rawQuery(query, selectionArgs);
            return cursor.cursor.moveToFirst() ? cursor.cursor.getInt(0) : 0;
        });
        // tryQuery yields null after a logged failure; unboxing it directly would throw.
        return result != null ? result : 0;
    }

    /**
     * Collects the first column of every row in cursor order, keeping duplicates; null on failure.
     */
    protected List<String> getStringListValue(final String query, final String[] selectionArgs)
    {
        return new Querier<List<String>>().tryQuery(cursor -> {
            cursor.cursor = getDb().rawQuery(query, selectionArgs);
            final List<String> contents = new ArrayList<>();
            while (cursor.cursor.moveToNext())
            {
                contents.add(cursor.cursor.getString(0));
            }
            return contents;
        });
    }

    /**
     * Collects one column of the LibraryContent view for rows matching the Where, or for all rows
     * when the Where is null; duplicates collapse and order is lost.
     */
    protected Set<String> getStringHashSetValueFromLibraryView(final Where where, final String column)
    {
        return new Querier<Set<String>>().tryQuery(cursor -> {
            cursor.cursor = getDb().query("LibraryContent",
                    new String[]
                            { column },
                    where != null ? where.getWhereClause() : null, where != null ? where.getWhereArgs() : null,
                    null, null, null);
            final HashSet<String> contents = new HashSet<>();
            while (cursor.cursor.moveToNext())
            {
                contents.add(cursor.cursor.getString(0));
            }
            return contents;
        });
    }

    /**
     * Writes every ContentValues with REPLACE in one transaction, so existing keys are overwritten
     * and the batch is applied all or nothing.
     */
    protected void updateRecords(final String tableName, final Iterable<ContentValues> valuesDataSet)
    {
        new Querier<Void>().tryQuery(cursor -> {
            try
            {
                getDb().beginTransaction();
                for (ContentValues values : valuesDataSet)
                {
                    // A throw here skips setTransactionSuccessful, so endTransaction rolls back
                    // the whole batch and tryQuery logs the error.
                    getDb().replaceOrThrow(tableName, null, values);
                }
                getDb().setTransactionSuccessful();
            }
            finally
            {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Returns all columns of the rows matching the optional Where. The adapter is not opened here,
     * and the caller owns and must close the cursor.
     */
    protected Cursor query(String tableName, Where where)
    {
        return getDb().query(tableName,
                null, where != null ? where.getWhereClause() : null, where != null ? where.getWhereArgs() : null,
                null, null, null);
    }

    /**
     * Updates the matching rows and inserts only if none were updated. The insert uses
     * CONFLICT_IGNORE, so a constraint clash writes nothing. where must not be null.
     */
    protected void updateOrInsert(String tableName, Where where, ContentValues contentValues)
    {
        final boolean updated = getDb().update(tableName, contentValues, where.getWhereClause(), where.getWhereArgs()) > 0;
        if (!updated)
        {
            getDb().insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    protected void executeSQL(String sqlStatement, Object... args)
    {
        new Querier<Void>().tryQuery(cursor -> {
            getDb().execSQL(sqlStatement, args);
            return null;
        });
    }

    /**
     * Runs a DbQuery with the adapter opened and releases everything afterwards. Callers must
     * treat a null result as a logged failure.
     */
    public final class Querier<T>
    {
        public T tryQuery(DbQuery<T> query)
        {
            CursorContainer cursorContainer = new CursorContainer();
            try
            {
                // The adapter is opened on every call because release closes it at the end of each
                // one.
                dbAdapter.open();
                return query.run(cursorContainer);
            }
            catch (RuntimeException e)
            {
                Log.e("tryQuery", "RuntimeException occurred", e);
            }
            finally
            {
                release(cursorContainer);
            }

            return null;
        }

        /**
         * Like tryQuery, but the query runs inside a transaction. The transaction is committed
         * only if the query returns normally; otherwise endTransaction rolls it back and the
         * method returns null.
         */
        public T tryQueryInTransaction(DbQuery<T> query)
        {
            CursorContainer cursorContainer = new CursorContainer();
            try
            {
                dbAdapter.open();
                dbAdapter.getDb().beginTransaction();

                T result = query.run(cursorContainer);

                dbAdapter.getDb().setTransactionSuccessful();

                return result;
            }
            catch (RuntimeException e)
            {
                Log.e("tryQueryInTransaction", "RuntimeException occurred", e);
            }
            finally
            {
                // If open or beginTransaction failed, no transaction is active and endTransaction
                // would throw out of the finally block.
                try
                {
                    dbAdapter.getDb().endTransaction();
                }
                catch (Exception ex)
                {
                    Log.e("tryQueryInTransaction", "Cannot end transaction, no active transaction", ex);
                }
                release(cursorContainer);
            }

            return null;
        }

        /**
         * Closes any cursor the query stored, then the adapter; SQLiteDatabase.releaseMemory first
         * asks SQLite to free memory it can spare.
         */
        private void release(CursorContainer cursorContainer)
        {
            SQLiteDatabase.releaseMemory();

            if (cursorContainer.cursor != null)
            {
                cursorContainer.cursor.close();
            }
            dbAdapter.close();
        }
    }

    /**
     * A run must put any cursor it opens into the container so that release closes it.
     */
    public interface DbQuery<T>
    {
        T run(CursorContainer cursor);
    }
}
