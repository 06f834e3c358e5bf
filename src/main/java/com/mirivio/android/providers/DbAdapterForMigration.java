/*
 * DbAdapter for a database handed to its constructor: it skips helper creation and makes open()
 * and close() no-ops, so the caller keeps control of that database's lifecycle.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbAdapterForMigration extends DbAdapter {

    public DbAdapterForMigration(Context ctx, SQLiteDatabase db) {
        super(ctx, db);
    }

    @Override
    protected void createHelper(Context ctx) {
    }

    @Override
    protected DbAdapter open() throws SQLException {
        return this;
    }

    @Override
    protected void close() {
    }

}
