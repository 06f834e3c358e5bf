/*
 * Debug-only provider that runs a raw SQL statement through the Querier; null or empty input is
 * ignored, and a RuntimeException is logged rather than thrown.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.text.TextUtils;

// all debug stuff should go here.
public class DebugDbProvider extends DbProviderImpl
{
    public DebugDbProvider(Context context)
    {
        super(context);
    }

    public void executeStatement(String sqlStatement)
    {
        if(!TextUtils.isEmpty(sqlStatement))
        {
            new DbProviderImpl.Querier<Void>().tryQuery(queryCursor -> {
                getDb().execSQL(sqlStatement);
                return null;
            });
        }
    }
}
