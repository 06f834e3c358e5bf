package com.mirivio.android.providers.dbmigration;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbAdapterForMigration;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.DbTableFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class DbMigrateProvider extends DbProviderImpl {
    DbMigrateProvider(Context ctx, SQLiteDatabase db) {
        super(new DbAdapterForMigration(ctx, db));
    }

    List<String> getColumnNames(String table) {
        final String query = String.format(Locale.US, "pragma table_info(%s)", new Object[]{table});
        return (List) new DbProviderImpl.Querier().tryQuery(new DbProviderImpl.DbQuery<List<String>>() {
            public List<String> run(CursorContainer outCursor) {
                outCursor.cursor = DbMigrateProvider.this.getDb().rawQuery(query, null);
                ArrayList<String> cols = new ArrayList<>();
                while (outCursor.cursor.moveToNext()) {
                    cols.add(outCursor.cursor.getString(outCursor.cursor.getColumnIndex("name")));
                }
                return cols;
            }
        });
    }

    List<DbTableFactory.ColumnType> getColumnTypes(String table) {
        final String query = String.format(Locale.US, "pragma table_info(%s)", new Object[]{table});
        return (List) new DbProviderImpl.Querier().tryQuery(new DbProviderImpl.DbQuery<List<DbTableFactory.ColumnType>>() {
            public List<DbTableFactory.ColumnType> run(CursorContainer outCursor) {
                outCursor.cursor = DbMigrateProvider.this.getDb().rawQuery(query, null);
                ArrayList<DbTableFactory.ColumnType> cols = new ArrayList<>();
                while (outCursor.cursor.moveToNext()) {
                    cols.add(DbTableFactory.ColumnType.fromText(outCursor.cursor.getString(outCursor.cursor.getColumnIndex("type"))));
                }
                return cols;
            }
        });
    }

    /**
     * Each `renamedColumns` pair is (old name, new name), and each `newColumns` pair is (name,
     * default SQL expression). A rule naming a column absent from the new table throws
     * SQLException after the rename and create have already run.
     */
    void changeTableSchema(String tableName, String newTableCreationSQL, Iterable<Pair<String, String>> renamedColumns, Iterable<Pair<String, String>> newColumns) {
        String tempTable = "temp" + tableName;
        getDb().execSQL(DbTableFactory.renameTableStatement(tableName, tempTable));
        getDb().execSQL(newTableCreationSQL);
        // Each entry becomes the source expression for the matching column of the new table
        List<String> newColumnNames = getColumnNames(tableName);
        // Lowercasing lets rule names match regardless of case.
        for (int i = 0; i < newColumnNames.size(); i++) {
            newColumnNames.set(i, newColumnNames.get(i).toLowerCase(Locale.ENGLISH));
        }
        if (renamedColumns != null) {
            for (Pair<String, String> renameRule : renamedColumns) {
                String oldName = renameRule.first;
                String newName = renameRule.second;
                int newIndex = newColumnNames.indexOf(newName.toLowerCase(Locale.ENGLISH));
                if (newIndex >= 0) {
                    // For example, the rule ("fullname", "name") turns the entry "name" into
                    // "fullname", so the copy reads the old column into the renamed one.
                    newColumnNames.set(newIndex, oldName);
                } else {
                    throw new SQLException("The rename rule " + oldName + " -> " + newName + " does not appear to be valid for table " + newTableCreationSQL);
                }
            }
        }
        if (newColumns != null) {
            for (Pair<String, String> newColumnRule : newColumns) {
                String name = newColumnRule.first;
                String defaultValue = newColumnRule.second;
                // A null or empty default becomes the SQL literal NULL.
                if (TextUtils.isEmpty(defaultValue)) {
                    defaultValue = "NULL";
                }
                int index = newColumnNames.indexOf(name.toLowerCase(Locale.ENGLISH));
                if (index >= 0) {
                    // The default goes into the column list verbatim as an SQL expression, so text
                    // defaults need their own quotes.
                    newColumnNames.set(index, defaultValue);
                } else {
                    throw new SQLException("The new column rule " + name + " = " + defaultValue + " does not appear to be valid for table " + newTableCreationSQL);
                }
            }
        }
        // For new columns id, name, age, with the rename above and age defaulting to 0, this
        // builds "id, fullname, 0". Untouched entries are read by the same name, so they must
        // exist in the old table.
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < newColumnNames.size(); i++) {
            if (i != 0) {
                selection.append(", ");
            }
            selection.append(newColumnNames.get(i));
        }
        getDb().execSQL(DbTableFactory.copyTableStatement(tempTable, tableName, selection.toString()));
        // The temp table is dropped only after the copy, so a failed copy does not lose the old
        // rows.
        getDb().execSQL("DROP TABLE " + tempTable);
    }
}
