package com.mirivio.android.helpers.db;

/**
 * A built SQL where clause with "?" placeholders and the values for them, in order.
 */
public final class Where {
    private final String mWhereClause;
    private final String[] mWhereArgs;

    public Where(String whereClause, String[] whereArgs) {
        mWhereClause = whereClause;
        mWhereArgs = whereArgs;
    }

    public String getWhereClause() {
        return mWhereClause;
    }

    public String[] getWhereArgs() {
        return mWhereArgs;
    }
}
