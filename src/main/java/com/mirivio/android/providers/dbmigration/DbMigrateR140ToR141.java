/*
 * Gives sideloaded content a CrossRevisionId and adds Phonetic_Pronunciations to both views. Each
 * of the two steps runs its statements inside the helper's commit block, with the IDs set first
 * and the views redefined afterwards.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR140ToR141 extends DbMigrateHelper
{
   public DbMigrateR140ToR141(SQLiteDatabase db)
   {
      super(db);
   }

   @Override
   public void doMigration()
   {
      createCrossRevisionIdsForSideloaded();
      recreateViews();
   }

   private void recreateViews()
   {
      // Both views gain phonetics.* through a LEFT JOIN, so content with no pronunciation row
      // still appears, with null phonetic columns; this covers a row that isEmpty() kept out in
      // the R136-to-R138 step.
      commit(() ->
      {
         db.execSQL("DROP VIEW IF EXISTS LibraryContent");
         // The join compares against phonetics.ContentId. SQLite matches column names regardless
         // of case, so this reads the ContentID column that the R136-to-R138 step filled.
         db.execSQL("CREATE VIEW LibraryContent AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.*  , bmk.*, states.*, entitlements.* FROM Contents AS contents  LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID  LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId  LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND  coalesce(volumes.epubtype, 0) != 5 ");
         db.execSQL("DROP VIEW IF EXISTS ContentView");
         db.execSQL("CREATE VIEW ContentView AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.*  FROM Contents AS contents  LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID  LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId ");
      });
   }

   private void createCrossRevisionIdsForSideloaded()
   {
      commit(() ->
      {
         // Repeats the Readable_Entitlements update from the R138-to-R139 step. Setting
         // CrossRevisionId to ProductId again yields the same values, so running it twice changes
         // nothing.
         db.execSQL("UPDATE Readable_Entitlements SET CrossRevisionId = ProductId WHERE ProductId LIKE 'S-%'");
         // Contents rows with ContentOrigin 1 get their own ContentID as CrossRevisionId; rows
         // with any other origin are untouched.
         db.execSQL("UPDATE Contents SET CrossRevisionId = ContentID WHERE ContentOrigin = 1");
      });
   }
}
