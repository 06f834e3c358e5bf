/*
 * Moves per-volume epub data and kana pronunciations out of Books into the new Volumes and
 * Phonetic_Pronunciations tables. It then rebuilds Books with a shorter column list and redefines
 * both views to join Volumes. Each populate step reads Books with a raw query, buffers every row
 * as ContentValues through collectAllRows and inserts the rows inside the helper's commit block.
 * The order in doMigration matters: both target tables are created and filled while Books still
 * has the old columns, and only after that is Books recreated.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;

import java.util.ArrayList;
import java.util.Collection;

public class DbMigrateR136ToR138 extends DbMigrateHelper
{
   public DbMigrateR136ToR138(SQLiteDatabase db)
   {
      super(db);
   }

   @Override
   public void doMigration()
   {
      removeRssFeedTable();
      createVolumesTable();
      populateVolumesFromBooks();
      createNewPhoneticPronunciationsTable();
      populatePhoneticPronunciationsFromBooks();
      removeColumnsFromBooks();
      recreateContentViews();
   }

   private void removeRssFeedTable()
   {
      db.execSQL("DROP TABLE IF EXISTS RSS_Feed_Entries");
   }

   private void createVolumesTable()
   {
      db.execSQL("DROP TABLE IF EXISTS Volumes");
      db.execSQL(DbSchema138.CREATE_VOLUMES_TABLE);
   }

   private void populateVolumesFromBooks()
   {
      // The column names selected here must match Volumes columns, because each row's
      // ContentValues are inserted into Volumes unchanged.
      String selectSql =
            "SELECT\n" +
            "  ContentID,\n" +
            "  SampleEpubURL,\n" +
            "  TOCEpubURL,\n" +
            "  FullEpubURL,\n" +
            "  NavigationDocumentPath,\n" +
            "  RenditionSpread,\n" +
            "  HasSMILData,\n" +
            "  HasMediaContent,\n" +
            "  HasEpubData,\n" +
            "  EPubType,\n" +
            "  PageProgression,\n" +
            "  EPubViewportWidth,\n" +
            "  EPubViewportHeight,\n" +
            "  ImagesOnlyStatus,\n" +
            "  FullEPubSize,\n" +
            "  SampleEPubSize,\n" +
            "  TOCEPubSize,\n" +
            "  ObfuscationKey\n" +
            "FROM Books";

      final Cursor cursor = db.rawQuery(selectSql, null);
      // collectAllRows reads the whole cursor into a list before the first insert, so the loop
      // runs over rows in memory rather than over the live query; an empty Books table leads to no
      // inserts.
      commit(() ->
      {
         for (ContentValues cv : collectAllRows(cursor))
         {
            db.insert("Volumes", null, cv);
         }
      });
   }

   private void populatePhoneticPronunciationsFromBooks()
   {
      String selectSql =
            "SELECT\n" +
            "  ContentID,\n" +
            "  TitleKana,\n" +
            "  SubtitleKana,\n" +
            "  AttributionKana,\n" +
            "  SeriesKana,\n" +
            "  PublisherKana\n" +
            "FROM Books";

      final Cursor cursor = db.rawQuery(selectSql, null);
      commit(() ->
      {
         for (ContentValues cv : collectAllRows(cursor))
         {
            PhoneticPronunciations pronunciations = new PhoneticPronunciations();
            pronunciations.mTitleKana = cv.getAsString("TitleKana");
            pronunciations.mSubtitleKana = cv.getAsString("SubtitleKana");
            pronunciations.mAttributionKana = cv.getAsString("AttributionKana");
            pronunciations.mSeriesKana = cv.getAsString("SeriesKana");
            pronunciations.mPublisherKana = cv.getAsString("PublisherKana");

            // A row is inserted only when isEmpty() returns false. The inserted ContentValues
            // still carry ContentID plus all five kana columns, including any that are null.
            if (!pronunciations.isEmpty())
            {
               db.insert("Phonetic_Pronunciations", null, cv);
            }
         }
      });
   }

   private void removeColumnsFromBooks()
   {
      // The second argument names eight columns, ContentID among them. The Volumes and kana
      // columns read by the earlier steps are not in this list, which is why those steps run
      // first.
      recreateTable("Books",
                    "ContentID, Series, SeriesId, SeriesNumber, SeriesNumberFloat, Subtitle, ISBN, ApplicableSubscriptions",
                    DbSchema138::createCreateBooksTableSql);
   }

   private void createNewPhoneticPronunciationsTable()
   {
      db.execSQL("DROP TABLE IF EXISTS Phonetic_Pronunciations");
      db.execSQL(DbSchema138.CREATE_PHONETIC_PRONUNCIATIONS_TABLE);
   }

   private void recreateContentViews()
   {
      commit(() ->
      {
         db.execSQL("DROP VIEW IF EXISTS ContentView");
         db.execSQL("DROP VIEW IF EXISTS LibraryContent");
         db.execSQL("CREATE VIEW ContentView AS SELECT contents.*, books.*, magazines.*, volumes.*  FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes               AS volumes      ON contents.ContentID = volumes.ContentID ");
         // The epubtype filter now reads volumes.epubtype, because EPubType was copied into
         // Volumes and is absent from the column list kept for Books. Content with no Volumes row
         // gets coalesce 0 and stays listed.
         db.execSQL("CREATE VIEW LibraryContent AS SELECT contents.*, books.*, magazines.*, volumes.*  , bmk.*, states.*, entitlements.* FROM Contents AS contents  LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes               AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND  coalesce(volumes.epubtype, 0) != 5 ");
      });
   }

   /**
    * Starts from the cursor's current position and copies each remaining row into its own
    * ContentValues, sized to the cursor's column count. For a fresh cursor that covers every row,
    * and zero rows give an empty list.
    */
   private Iterable<ContentValues> collectAllRows(Cursor cursor)
   {
      Collection<ContentValues> values = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
         ContentValues cv = new ContentValues(cursor.getColumnCount());
         DatabaseUtils.cursorRowToContentValues(cursor, cv);
         values.add(cv);
      }
      return values;
   }
}
