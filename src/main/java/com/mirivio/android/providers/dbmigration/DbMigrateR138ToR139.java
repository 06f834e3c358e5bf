/*
 * Carries download state and other data into the R139 schema. Magazines marked downloaded in
 * DownloadStatus get a marker file on disk before that table is dropped, Prices gains a
 * CreditPrice column, three audiobook tables are created empty, and sideloaded entitlements get a
 * CrossRevisionId. Both views are then redefined to also join Audiobooks. markDownloadedMagazines
 * must run before removeDownloadStatusTable, since it is the step here that reads DownloadStatus,
 * and the views are rebuilt last, after the Audiobooks table they join exists.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class DbMigrateR138ToR139 extends DbMigrateHelper
{
   public DbMigrateR138ToR139(SQLiteDatabase db)
   {
      super(db);
   }

   @Override
   public void doMigration()
   {
      markDownloadedMagazines();
      removeDownloadStatusTable();
      addPriceColumns();
      createAudiobooksTable();
      createAudiobookPartTable();
      createAudiobookNavigationTable();
      createCrossRevisionIdsForSideloaded();
      recreateContentViews();
   }

   // Creates a ".complete" marker file in the folder of every magazine with a download status of 3,
   // both in internal storage and in external storage; failures are only logged.
   private void markDownloadedMagazines()
   {
      // Declared outside the try so that finally can close the cursor even if the file loop
      // throws.
      Cursor cursor = null;
      try
      {
         cursor = getDownloadedMagazines();
         createCompleteMagazineFiles(cursor);
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
   }

   private Cursor getDownloadedMagazines()
   {
      return db.rawQuery("SELECT ContentID FROM DownloadStatus WHERE DownloadStatus = '3'", null);
   }

   private void createCompleteMagazineFiles(Cursor cursor)
   {
      // Both base paths end with a separator, so appending a ContentID and a suffix yields the
      // magazine folder directly.
      final String internalFilePath =
         Application.getContext().getFilesDir() + File.separator + "epubs" + File.separator;

      final String externalFilePath =
         Application.getContext().getExternalFilesDir(null) + File.separator + "epubs" + File.separator;

      // Each downloaded ContentID gets two attempts, one per base path. A failure on one path does
      // not stop the other or the rest of the loop, because createCompleteMagazineFile handles its
      // own IOException.
      while (cursor.moveToNext())
      {
         String contentID = cursor.getString(0);
         createCompleteMagazineFile(internalFilePath, contentID);
         createCompleteMagazineFile(externalFilePath, contentID);
      }
   }

   private void createCompleteMagazineFile(String filePath, String fileName)
   {
      try
      {
         // For ContentID abc the marker becomes <files dir>/epubs/abc-3/.complete. createNewFile
         // does not create the abc-3 folder, so a missing folder ends in the IOException branch;
         // an existing marker is left as is.
         String magPath = filePath + fileName + "-3";
         new File(magPath, ".complete").createNewFile();
      }
      catch (IOException ioe)
      {
         Log.d(DbMigrateR138ToR139.class.getSimpleName(), "Couldn't create complete magazine marker file for: " + fileName, ioe);
      }
   }

   private void removeDownloadStatusTable()
   {
      db.execSQL("DROP TABLE IF EXISTS DownloadStatus");
   }

   private void addPriceColumns()
   {
      // A single new column, paired with null, is handed to changeTableSchema together with the
      // R139 CREATE statement and null as the third argument.
      List<Pair<String, String>> columnsToAdd = Collections.singletonList(Pair.create("CreditPrice", null));

      provider.changeTableSchema("Prices", DbSchema139.CREATE_PRICES_TABLE, null, columnsToAdd);
   }

   private void createAudiobooksTable()
   {
      db.execSQL("DROP TABLE IF EXISTS Audiobooks");
      db.execSQL(DbSchema139.CREATE_AUDIOBOOKS_TABLE);
   }

   private void createAudiobookPartTable()
   {
      db.execSQL("DROP TABLE IF EXISTS AudiobookPart");
      db.execSQL(DbSchema139.CREATE_AUDIOBOOK_PART_TABLE);
   }

   private void createAudiobookNavigationTable()
   {
      db.execSQL("DROP TABLE IF EXISTS AudiobookNavigation");
      db.execSQL(DbSchema139.CREATE_AUDIOBOOK_NAVIGATION_TABLE);
   }

   private void createCrossRevisionIdsForSideloaded()
   {
      // Sideloaded rows are picked out by a ProductId that starts with S-. Each gets its own
      // ProductId as CrossRevisionId, and all other rows are left unchanged.
      db.execSQL("UPDATE Readable_Entitlements SET CrossRevisionId = ProductId WHERE ProductId LIKE 'S-%'");
   }

   private void recreateContentViews()
   {
      commit(() ->
      {
         db.execSQL("DROP VIEW IF EXISTS ContentView");
         db.execSQL("DROP VIEW IF EXISTS LibraryContent");
         // Same as the R138 views except that audiobooks.* is added with a LEFT JOIN on
         // Audiobooks, so content without an audiobook row still appears, with null audiobook
         // columns.
         db.execSQL("CREATE VIEW ContentView AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*  FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes               AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Audiobooks            AS audiobooks   ON contents.ContentID = audiobooks.ContentID ");
         db.execSQL("CREATE VIEW LibraryContent AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*  , bmk.*, states.*, entitlements.* FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes               AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Audiobooks            AS audiobooks   ON contents.ContentID = audiobooks.ContentID  LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND  coalesce(volumes.epubtype, 0) != 5 ");
      });
   }
}
