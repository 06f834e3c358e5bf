/*
 * Upgrades the database from schema 134 to 135. It rebuilds Recommendations from a fixed column
 * list, then recreates the content views so that LibraryContent also admits entitlements with
 * Subscribed accessibility.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR134ToR135 extends DbMigrateHelper {
    public DbMigrateR134ToR135(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        // The listed columns are carried into the Recommendations table built by DbSchema135.
        recreateTable("Recommendations", "RecommendedVolumeID,RelatedVolumeID,RecommendationType,OrderFromServer,IsNew,IsDeleted", DbSchema135::createCreateRecommendationsTableSql);
        recreateContentViews();
    }


    private void recreateContentViews() {
        // Both views are dropped before being created again, so the version-134 definitions are
        // replaced; the drops and creates run in one explicit transaction.
        db.execSQL("BEGIN TRANSACTION");
        db.execSQL("DROP VIEW IF EXISTS ContentView");
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        db.execSQL("CREATE VIEW ContentView AS SELECT contents.*, books.*, magazines.*  FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID ");
        // Identical to the version-134 view except that 'Subscribed' joins the allowed
        // accessibility values.
        db.execSQL("CREATE VIEW LibraryContent AS SELECT contents.*, books.*, magazines.*  , bmk.*, states.*, entitlements.* FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed')");
        db.execSQL("COMMIT");
    }

}
