/*
 * Drops the Taste_Profile_Feedback and Flow_Tiles tables, adds a RelatedGroupId column to Contents
 * through provider.changeTableSchema, and then redefines both views. The view definitions are
 * identical to those set in the R138-to-R139 step; they are dropped and created again after the
 * Contents change, as the final step.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.Collections;
import java.util.List;

public class DbMigrateR139ToR140 extends DbMigrateHelper
{
   public DbMigrateR139ToR140(SQLiteDatabase db)
   {
      super(db);
   }

   @Override
   public void doMigration()
   {
      removeTasteProfileTable();
      removeFlowTilesTable();
      addRelatedGroupIdToContents();
      recreateViews();
   }

   private void addRelatedGroupIdToContents()
   {
      // Only one column is added; as in the other schema changes, its pair carries null as the
      // second value.
      List<Pair<String, String>> columnsToAdd = Collections.singletonList(Pair.create("RelatedGroupId", null));

      // Passing the table name to createCreateContentsTableSql yields the CREATE statement for
      // Contents; the third argument is null here too.
      provider.changeTableSchema("Contents",
                                 DbSchema140.createCreateContentsTableSql("Contents"),
                                 null,
                                 columnsToAdd);
   }

   private void recreateViews()
   {
      // Unlike most view rebuilds in these steps, these four statements run without a commit
      // block, each on its own. LibraryContent is replaced before ContentView, and the order has
      // no effect on the result because neither view selects from the other.
      db.execSQL("DROP VIEW IF EXISTS LibraryContent");
      db.execSQL("CREATE VIEW LibraryContent AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*  , bmk.*, states.*, entitlements.* FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes               AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Audiobooks            AS audiobooks   ON contents.ContentID = audiobooks.ContentID  LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND  coalesce(volumes.epubtype, 0) != 5 ");
      db.execSQL("DROP VIEW IF EXISTS ContentView");
      db.execSQL("CREATE VIEW ContentView AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*  FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes               AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Audiobooks            AS audiobooks   ON contents.ContentID = audiobooks.ContentID ");
   }

   private void removeTasteProfileTable()
   {
      // IF EXISTS lets the drop succeed on databases where the table was never created.
      db.execSQL("DROP TABLE IF EXISTS Taste_Profile_Feedback");
   }

   private void removeFlowTilesTable()
   {
      db.execSQL("DROP TABLE IF EXISTS Flow_Tiles");
   }
}
