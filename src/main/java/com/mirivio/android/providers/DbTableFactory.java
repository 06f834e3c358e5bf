/*
 * Builds and upgrades the app's SQLite schema. migrateTables takes a database from an older schema
 * version to the current one. It either drops every table, view and index and recreates them from
 * DbSchema143, or it runs the per-version migration steps in order. The static string helpers and
 * the TableCreator builder only produce SQL text and do not execute it.
 */
package com.mirivio.android.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mirivio.android.providers.dbmigration.DbMigrateHelper;
import com.mirivio.android.providers.dbmigration.DbMigrateR133ToR134;
import com.mirivio.android.providers.dbmigration.DbMigrateR134ToR135;
import com.mirivio.android.providers.dbmigration.DbMigrateR135ToR136;
import com.mirivio.android.providers.dbmigration.DbMigrateR136ToR138;
import com.mirivio.android.providers.dbmigration.DbMigrateR138ToR139;
import com.mirivio.android.providers.dbmigration.DbMigrateR139ToR140;
import com.mirivio.android.providers.dbmigration.DbMigrateR140ToR141;
import com.mirivio.android.providers.dbmigration.DbMigrateR141ToR142;
import com.mirivio.android.providers.dbmigration.DbMigrationR142ToR143;
import com.mirivio.android.providers.dbmigration.DbSchema143;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DbTableFactory
{
    /**
     * Column types used in schema definitions; fromText maps a type name to its constant.
     */
    public enum ColumnType
    {
        UNKNOWN,
        TEXT,
        INTEGER,
        REAL,
        BIT,
        LONG;

        /**
         * Matching ignores case, so "text" and "TEXT" both give TEXT. Any other string, null
         * included, gives UNKNOWN.
         */
        public static ColumnType fromText(String text)
        {
            for (ColumnType columnType : values())
            {
                if (columnType.name().equalsIgnoreCase(text))
                {
                    return columnType;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * oldVersion is the schema version on disk. Below 133 every object is dropped and rebuilt.
     * From 133 to 141 each step from that version onward runs, and anything below 143 then gets
     * the last step. Example: 139 runs R139ToR140, R140ToR141, R141ToR142 and R142ToR143; 142 runs
     * only R142ToR143; 143 and above do nothing.
     */
    public static void migrateTables(SQLiteDatabase db, int oldVersion) throws InstantiationException
    {
        if (oldVersion < 133)
        {//all old tables are not right, recreate all
            // Tables, views and indexes are all removed so nothing of the old layout remains when
            // createTables builds the current one.
            DbTableFactory.dropTables(db);
            DbTableFactory.dropViews(db);
            DbTableFactory.dropIndexes(db);
            DbTableFactory.createTables(db);
            return;
        }

        switch (oldVersion)
        {
            case 133:
                // The case for 133 runs its own step, then falls through to the case for 134.
                new DbMigrateR133ToR134(db).doMigration();
            // No case has a break, so every case below also falls through to the next, ending with
            // R141ToR142.
            case 134:
                new DbMigrateR134ToR135(db).doMigration();
            case 135:
                new DbMigrateR135ToR136(db).doMigration();
            case 136:
                new DbMigrateR136ToR138(db).doMigration();
            case 138:
                new DbMigrateR138ToR139(db).doMigration();
            case 139:
                new DbMigrateR139ToR140(db).doMigration();
            case 140:
                new DbMigrateR140ToR141(db).doMigration();
            case 141:
                new DbMigrateR141ToR142(db).doMigration();
            default:
        }

        // This step runs for every version from 133 to 142, including 137, which matches no
        // case above.
        if (oldVersion < 143)
        {
            new DbMigrationR142ToR143(db).doMigration();
        }
    }

    /**
     * Example: addPrimaryKeys("a", "b") gives "primary key (a, b)"; with no names it gives
     * "primary key ()".
     */
    public static String addPrimaryKeys(String... columnNames)
    {
        StringBuilder keyStr = new StringBuilder();
        keyStr.append("primary key (");

        for (int i = 0; i < columnNames.length; i++)
        {
            keyStr.append(columnNames[i]);
            if (i < columnNames.length - 1)
            {
                keyStr.append(", ");
            }
        }
        keyStr.append(')');

        return keyStr.toString();
    }

    public static String renameTableStatement(String oldName, String newName)
    {
        return "ALTER TABLE " + oldName + " RENAME TO " + newName + ';';
    }

    /**
     * No target column list is given, so the columns in selectionString must match newTable's
     * columns in count and order.
     */
    public static String copyTableStatement(String oldTable, String newTable, String selectionString)
    {
        return "INSERT INTO " + newTable + " SELECT " + selectionString +
                " FROM " + oldTable + ';';
    }

    public static String addBooleanColumns(String... columnNames)
    {
        return addColumns("bit", columnNames);
    }

    public static String addIntegerColumns(String... columnNames)
    {
        return addColumns("integer", columnNames);
    }

    public static String addRealColumns(String... columnNames)
    {
        return addColumns("real", columnNames);
    }

    public static String addTextColumns(String... columnNames)
    {
        return addColumns("text", columnNames);
    }

    public static String addLongColumns(String... columnNames)
    {
        return addColumns("long", columnNames);
    }

    /**
     * columns is inserted as-is and must already be a complete, comma-separated list of
     * definitions.
     */
    public static String createStatement(String tableName, String columns)
    {
        return "CREATE TABLE " + tableName
                + " ( " + columns + " );";
    }

    /**
     * Fluent builder for CREATE TABLE. Each add call appends one definition per name in call
     * order, and createSql joins them with commas. SQLite expects table constraints after column
     * definitions, so add primary and foreign keys last.
     */
    public static final class TableCreator
    {
        private final String mTableName;
        private final List<String> mColumnList = new ArrayList<>();

        private TableCreator(String tableName)
        {
            mTableName = tableName;
        }

        public static TableCreator forTable(String tableName)
        {
            return new TableCreator(tableName);
        }

        /**
         * SQLite allows AUTOINCREMENT only on an INTEGER PRIMARY KEY column, so both go in one
         * definition.
         */
        public TableCreator addAutoIncrPrimaryKey(String keyName)
        {
            mColumnList.add(keyName + " INTEGER PRIMARY KEY AUTOINCREMENT");
            return this;
        }

        public TableCreator addPrimaryKeys(String... colNames)
        {
            // Example: addPrimaryKeys("a", "b") adds "primary key ( a,b )".
            mColumnList.add(String.format("primary key ( %s )", TextUtils.join(",", colNames)));
            return this;
        }

        public TableCreator addBooleanColumns(String... colNames)
        {
            return addColumns("bit", colNames);
        }

        public TableCreator addIntegerColumns(String... colNames)
        {
            return addColumns("integer", colNames);
        }

        public TableCreator addRealColumns(String... colNames)
        {
            return addColumns("real", colNames);
        }

        public TableCreator addTextColumns(String... colNames)
        {
            return addColumns("text", colNames);
        }

        public TableCreator addLongColumns(String... colNames)
        {
            return addColumns("long", colNames);
        }

        public TableCreator addBlobColumns(String... colNames)
        {
            return addColumns("BLOB", colNames);
        }

        /**
         * Changing or deleting the referenced parent row updates or deletes the child rows; SQLite
         * enforces this only while foreign keys are enabled on the connection.
         */
        public TableCreator addForeignKey(String column, String referenceTable, String referenceColumn)
        {
            mColumnList.add(String.format("FOREIGN KEY (%s) REFERENCES %s(%s) %s", column, referenceTable, referenceColumn,
                    "ON UPDATE CASCADE ON DELETE CASCADE"));
            return this;
        }

        /**
         * Example: forTable("T").addTextColumns("a").addIntegerColumns("b") gives "CREATE TABLE T
         * ( a text,b integer );".
         */
        public String createSql()
        {
            return String.format("CREATE TABLE %s ( %s );", mTableName, TextUtils.join(",", mColumnList));
        }

        private TableCreator addColumns(String type, String... names)
        {
            for (String stringName : names)
            {
                mColumnList.add(String.format("%s %s", stringName, type));
            }
            return this;
        }
    }

    /**
     * Unlike the builder, every fragment ends with ", ": addTextColumns("a", "b") gives "a text, b
     * text, ". More definitions, such as a primary key clause, must follow before the text goes to
     * createStatement, since SQLite does not accept a trailing comma.
     */
    private static String addColumns(String type, String... names)
    {
        StringBuilder result = new StringBuilder();
        for (String stringName : names)
        {
            result.append(stringName).append(' ').append(type).append(", ");
        }
        return result.toString();
    }

    /**
     * Creates the tables first and then the views, then calls
     * DbMigrateHelper.copyAllFromExternalDatabaseIntoInternal on the new schema.
     */
    static void createTables(SQLiteDatabase db)
    {
        DbSchema143 dbSchema = new DbSchema143();
        createNewTables(db, dbSchema.getTableCreationMap());
        createNewView(db, dbSchema.getViewCreationMap());
        DbMigrateHelper.copyAllFromExternalDatabaseIntoInternal(db);
    }

    /**
     * Every key is dropped before any statement runs, so the keys must be the table names that the
     * CREATE statements use.
     */
    private static void createNewTables(SQLiteDatabase db, Map<String, String> tableMap)
    {
        for (String name : tableMap.keySet())
        {
            db.execSQL("DROP TABLE IF EXISTS " + name);
        }

        for (String statement : tableMap.values())
        {
            db.execSQL(statement);
        }
    }

    private static void createNewView(SQLiteDatabase db, Map<String, String> viewsMap)
    {
        for (String view : viewsMap.keySet())
        {
            db.execSQL("DROP VIEW IF EXISTS " + view);
        }

        for (String statement : viewsMap.values())
        {
            db.execSQL(statement);
        }
    }

    private static void dropTables(SQLiteDatabase db)
    {
        dropEntity(db, "table");
    }

    private static void dropViews(SQLiteDatabase db)
    {
        dropEntity(db, "view");
    }

    private static void dropIndexes(SQLiteDatabase db)
    {
        dropEntity(db, "index");
    }

    /**
     * Drops every sqlite_master object of the given type. Names are gathered before any drop, so
     * sqlite_master is not changed while the cursor is still reading it.
     */
    private static void dropEntity(SQLiteDatabase db, String entityName)
    {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='" + entityName + '\'', null))
        {
            Collection<String> tables = new ArrayList<>(c.getCount());
            while (c.moveToNext())
            {
                tables.add(c.getString(0));
            }

            for (String t : tables)
            {
                // Objects with the sqlite_ prefix belong to SQLite itself, which refuses to drop
                // them.
                if (!t.startsWith("sqlite_"))
                {//however, lets ignore those guys
                    db.execSQL("DROP " + entityName + " IF EXISTS " + t);
                }
            }
        }
    }
}
