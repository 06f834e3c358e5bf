/*
 * Upgrades the schema by one step. It drops Next_Reads and Related_Reading and rebuilds them empty
 * from DbSchema136, replaces the ContentView and LibraryContent views, and passes five kana
 * columns for Books to provider.changeTableSchema. doMigration fixes the order, and each step
 * works on the db handle inherited from DbMigrateHelper.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR135ToR136 extends DbMigrateHelper
{
   public DbMigrateR135ToR136(SQLiteDatabase db)
   {
      super(db);
   }

   @Override
   public void doMigration()
   {
      recreateNextReadsTable();
      recreateRelatedReading();
      recreateContentViews();
      addKanaFieldsToBooksTable();
   }

   /**
    * Dropping before creating lets this step run whether or not the table exists; any rows it held
    * are discarded rather than carried over.
    */
   private void recreateNextReadsTable()
   {
      db.execSQL("DROP TABLE IF EXISTS Next_Reads");
      db.execSQL(DbSchema136.CREATE_NEXT_READS_TABLE);
   }

   private void recreateRelatedReading()
   {
      db.execSQL("DROP TABLE IF EXISTS Related_Reading");
      db.execSQL(DbSchema136.CREATE_RELATED_READING_TABLE);
   }

   private void recreateContentViews()
   {
      // The two drops and two creates are grouped in one SQL transaction, which is opened and
      // closed here with raw BEGIN and COMMIT statements.
      db.execSQL("BEGIN TRANSACTION");

      db.execSQL("DROP VIEW IF EXISTS ContentView");
      db.execSQL("DROP VIEW IF EXISTS LibraryContent");
      db.execSQL("CREATE VIEW ContentView AS SELECT contents.*, books.*, magazines.*  FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID ");
      // LibraryContent keeps only rows whose entitlement is not removed, transient or locked and
      // has one of the four accessibility values. For content with no Books row, coalesce turns
      // the null epubtype into 0, and 0 != 5 keeps the row; a Books row with epubtype 5 is
      // filtered out.
      db.execSQL("CREATE VIEW LibraryContent AS SELECT contents.*, books.*, magazines.*  , bmk.*, states.*, entitlements.* FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND  coalesce(books.epubtype, 0) != 5 ");

      db.execSQL("COMMIT");
   }

   private void addKanaFieldsToBooksTable()
   {
      // Each pair names one new column, and all five carry null as the second value.
      List<Pair<String, String>> newColumns = new ArrayList<>(5);
      newColumns.add(new Pair<String, String>("AttributionKana", null));
      newColumns.add(new Pair<String, String>("PublisherKana", null));
      newColumns.add(new Pair<String, String>("SeriesKana", null));
      newColumns.add(new Pair<String, String>("TitleKana", null));
      newColumns.add(new Pair<String, String>("SubtitleKana", null));
      // Books is handed over with its R136 CREATE statement, null as the third argument and the
      // five kana columns above.
      provider.changeTableSchema("Books", DbSchema136.CREATE_BOOKS_TABLE, null, newColumns);
   }
}
